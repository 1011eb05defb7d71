package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share API (the SDK cannot be had; see WeiboShareAPIImpl).
 */
public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();
}
