package brisaria.brivonex.mobile.activity.login;

import android.webkit.WebViewClient;

/**
 * Runnable that hands the configured web client to the login activity
 */
final class WebLoginRunnable implements Runnable {

    /**
     * Strong reference to the activity that initiated the request
     */
    final WebLoginActivity loginActivity;

    /**
     * Strong reference to the configured web client
     */
    final WebViewClient client;

    /**
     * Constructor that creates the request handler
     *
     * @param activity
     *            Strong reference to the calling activity
     * @param client
     *            Strong reference to the web client to apply
     */
    WebLoginRunnable(final WebLoginActivity activity,
                     final WebViewClient client) {
        loginActivity = activity;
        this.client = client;
    }

    @Override
    public final void run() {
        // The client is applied when run() executes, not when this object is constructed, so the
        // call can be posted and run later.
        loginActivity.loadLoginUrl(client);
    }

}
