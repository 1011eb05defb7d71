package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.auth.WeiboParameters;

import java.io.IOException;

/**
 * Stand-in for the Weibo SDK's asynchronous request runner (the SDK and the Weibo server cannot be
 * had): no request leaves the device, and the listener is told, on a worker thread as the SDK does,
 * that the server could not be reached.
 */
public class a {

    public static void a(final String url, final WeiboParameters params, final String httpMethod, final g listener) {
        new Thread() {
            @Override
            public void run() {
                listener.a(new IOException(httpMethod + " " + url + ": the Weibo server cannot be reached"));
            }
        }.start();
    }
}
