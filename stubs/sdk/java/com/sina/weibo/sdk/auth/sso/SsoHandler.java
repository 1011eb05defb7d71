package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's single sign-on (the SDK and the Weibo app cannot be had). With no
 * Weibo app to sign in through, authorize() reports a WeiboException, on which the app takes its own
 * web-login path. A result that does come back is handed on: its extras to onComplete when it is
 * RESULT_OK, onCancel otherwise.
 */
public class SsoHandler {
    private final WeiboAuth auth;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.auth = auth;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        listener.onWeiboException(new WeiboException("No Weibo app for app key " + auth.getAppKey()));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null)
            return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
