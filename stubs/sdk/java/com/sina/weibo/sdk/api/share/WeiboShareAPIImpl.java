package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's share API (the SDK cannot be had). It sees no Weibo app on the
 * device, so the app takes its own web-login path.
 */
public class WeiboShareAPIImpl implements IWeiboShareAPI {

    public WeiboShareAPIImpl(Context context, String appKey, boolean needDownloadWeibo) {
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return false;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return isWeiboAppInstalled();
    }
}
