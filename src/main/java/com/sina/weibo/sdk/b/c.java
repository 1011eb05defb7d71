package com.sina.weibo.sdk.b;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class c implements g {

    final a a_3;

    c(a request) {
        a_3 = request;
    }

    @Override
    public final void a(WeiboException e) {
        a_3.c.obtainMessage(4, e).sendToTarget();
    }

    @Override
    public final void a(ByteArrayOutputStream response) {
        a_3.c.obtainMessage(2, response).sendToTarget();
    }

    @Override
    public final void a(IOException e) {
        a_3.c.obtainMessage(3, e).sendToTarget();
    }

    @Override
    public final void a(String response) {
        a_3.c.obtainMessage(1, response).sendToTarget();
    }
}
