package com.sina.weibo.sdk.a;

import com.sina.weibo.sdk.exception.WeiboException;

public final class a extends WeiboException{
    private final int a;

    public a(String message, int code) {
        super(message);
        a = code;
    }
}
