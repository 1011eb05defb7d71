/*
 * Keeps every link inside the WebView by loading it in the same view and returning true, which
 * marks the navigation as handled.
 */
package brisaria.brivonex.mobile.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DailyWebViewClient extends WebViewClient {
	final DailyWebView webView;

	DailyWebViewClient(DailyWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
