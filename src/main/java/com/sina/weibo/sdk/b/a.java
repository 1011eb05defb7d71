package com.sina.weibo.sdk.b;

import android.os.Handler;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.net.g;

/**
 * 带参数请求的基类
 */
public abstract class a {

    protected Oauth2AccessToken a_3;

    g b;
    Handler c = new b(this);

    private g d = new c(this);


    public a(Oauth2AccessToken token){
        this.a_3 = token;
    }

    protected final void a(String url, WeiboParameters params, String httpMethod, g listener){
        this.b = listener;

        params.add("access_token", a_3.getToken());
        com.sina.weibo.sdk.net.a.a(url, params, httpMethod, d);
    }
}
