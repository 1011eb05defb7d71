package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Message;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class b extends Handler {

    final a a_3;

    b(a request) {
        a_3 = request;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(a_3.b == null)
            return;

        g listener = a_3.b;

        switch (msg.what) {
            case 1:
                listener.a((String)msg.obj);
                break;
            case 2:
                listener.a((ByteArrayOutputStream) msg.obj);
                break;
            case 3:
                listener.a((IOException)msg.obj);
                break;
            case 4:
                listener.a((WeiboException)msg.obj);
                break;
        }
    }
}
