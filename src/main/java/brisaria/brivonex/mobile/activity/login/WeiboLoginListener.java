package brisaria.brivonex.mobile.activity.login;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.brivonex.mobile.base.AppContext;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.callback.RequestCallback;
import com.brivonex.mobile.net.http.HttpRequest;

import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

/**
 * One-off inner callback object for delivering the login result from the Weibo
 * SSO login procedure
 */
final class WeiboLoginListener implements WeiboAuthListener {

    /**
     * Strong reference to the activity that initiated the request
     */
    final LoginCommonActivity loginActivity;

    /**
     * creates an authorisation handler
     *
     * @param activity reference to the calling class
     */
    WeiboLoginListener(LoginCommonActivity activity) {
        // The activity is held strongly for the lifetime of this listener.
        loginActivity = activity;
    }

    @Override
    public final void onCancel() {
        // Cancelling does not fall back to web login, unlike the invalid-token and exception
        // paths.
        loginActivity.cancel();
        Toast.makeText(loginActivity.getApplicationContext(),
                "登录取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        final Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);

        // Only a token that parses as a valid session is forwarded; otherwise the user is sent to
        // the web login page.
        if (token.isSessionValid()) {
            // The raw bundle strings are sent, not the values parsed into the token; a missing key
            // puts null into that parameter.
            final String weiboId = values.getString("uid");
            final String accessToken = values.getString("access_token");
            final String expiresDate = values.getString("expires_in");

            // build the session user mapping request
            HttpRequest request = RequestBuilder
                    .buildRequest(ApiAction.SAVE_SESSION_USER_MAPPING);
            request.putParam("weibouid", (Object) weiboId);
            request.putParam("accesstoken", (Object) accessToken);
            request.putParam("expireIn", (Object) expiresDate);

            // hand the request to the data service, if one is available
            final RequestCallback dataService = AppContext.getDataService();
            // With no data service registered the mapping request is not executed here, but the
            // signed URL is still built and handed to the activity's handler.
            if (dataService != null) {
                dataService.execute(request);
            }

            CommonUtils.signParams(request);
            final String url = loginActivity.buildRequestUrl(request);

            loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(115, url));

        } else {
            Toast.makeText(loginActivity, "失败",
                    Toast.LENGTH_SHORT).show();
            loginActivity.goSinaWebLogin();
        }
    }
    @Override
    public final void onWeiboException(WeiboException error) {
        // If the exception has no message, the toast shows "null" after the prefix.
        Toast.makeText(loginActivity.getApplicationContext(),
                "SSO登录失败 : " + error.getMessage(), Toast.LENGTH_LONG).show();

        // Switch to web login
        loginActivity.goSinaWebLogin();
    }
}
