/*
 * Keeps navigation inside the WebView: each requested URL is loaded in the same view, and
 * returning true marks the request as handled.
 */
package brisaria.brivonex.mobile.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {

    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity1) {
        activity = activity1;
    }

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
