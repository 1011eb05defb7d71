package brisaria.brivonex.mobile.activity.login;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * custom handler for WebView that loads the login pages
 */
final class WebLoginClient extends WebViewClient {

    /**
     * Strong reference to the activity that initiated the request
     */
    final WebLoginActivity loginActivity;

    /**
     * Strong reference to the WebView settings object
     */
    final WebSettings webSettings;

    /**
     * Constructor which creates the handler
     *
     * @param activity the parent activity
     * @param settings the webview settings object use to configure the webview
     */
    WebLoginClient(final WebLoginActivity activity, final WebSettings settings) {
        super();

        loginActivity = activity;
        webSettings = settings;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {

        // startLogin works as a one-shot guard. onPageStarted sets it true on every load and it is
        // cleared here, so the callback script runs at most once per callback-page load. Any other
        // page runs auther(true) instead. Images are unblocked after either branch.
        if (url.startsWith(loginActivity.loginCallBackURL)
                && loginActivity.startLogin) {
            loginActivity.startLogin = false;

            // forward the login call back message to the custom
            // application-level callback mechanism
            view.loadUrl("javascript:window.callBackHandler."
                    + "handleLoginCallBack(document.body.innerText);");
        } else {
            // call the page's auther script
            loginActivity.webView.loadUrl("javascript:auther(true);");
        }

        // enable images for the web view
        webSettings.setBlockNetworkImage(false);

        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url,
                                    final Bitmap icon) {
        super.onPageStarted(view, url, icon);

        // hide the web view while the callback URL loads
        if (url.startsWith(loginActivity.loginCallBackURL)
                && loginActivity.startLogin) {
            // The view is hidden only if the flag was already true from an earlier start, so the
            // first load stays visible. This class never makes the view visible again.
            loginActivity.webView.setVisibility(View.INVISIBLE);
        }

        // set the flag
        loginActivity.startLogin = true;
    }

    /**
     * Clearing the flag makes the next onPageFinished run auther(true) rather than inject the
     * login callback.
     */
    @Override
    public final void onReceivedError(final WebView view,
                                      final int errorCode, final String description, final String failingUrl) {

        // disable the login flag
        loginActivity.startLogin = false;
    }

}
