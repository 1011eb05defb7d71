/*
 * Chrome client whose onReceivedTitle does nothing, so page titles are dropped; every other
 * callback keeps WebChromeClient's default.
 */
package brisaria.brivonex.mobile.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s) {
    }
}
