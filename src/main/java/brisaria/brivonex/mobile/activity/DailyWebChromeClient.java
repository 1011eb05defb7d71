/*
 * Holds the daily web view but takes no action when a page title arrives.
 */
package brisaria.brivonex.mobile.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DailyWebChromeClient extends WebChromeClient {
	final DailyWebView webView;

	DailyWebChromeClient(DailyWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
	}
}
