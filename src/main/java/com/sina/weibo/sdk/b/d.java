package com.sina.weibo.sdk.b;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.net.g;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 *  Token失效的请求
 */
public class d extends a{

    private static final String b = d.class.getName();

    public d(Oauth2AccessToken token) {
        super(token);
    }

    public final void a(g listener){
        if(a_3 == null || !a_3.isSessionValid() || listener == null){
            LogUtil.e(b, "Logout args error!");
            return;
        }

        WeiboParameters params = new WeiboParameters();
        params.add("access_token", a_3.getToken());

        a("https://api.weibo.com/oauth2/revokeoauth2", params, "POST", listener);
    }
}
