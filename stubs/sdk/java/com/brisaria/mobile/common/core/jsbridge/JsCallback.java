package com.brisaria.mobile.common.core.jsbridge;

import android.webkit.WebView;

/**
 * Stand-in for the offers/points SDK: a script function of a page, named by the page's URL and the
 * function's name; two are the same when both match.
 */
public class JsCallback {
	private final String url;
	private final String method;

	public JsCallback(String url, String method) {
		this.url = url;
		this.method = method;
	}

	public boolean isValid() {
		return url != null && method != null && method.length() > 0;
	}

	public String getUrl() {
		return url;
	}

	public String getJsMethod() {
		return method;
	}

	public String getFunctionName() {
		return method;
	}

	/** Page functions are called without an id of their own. */
	public long getCallbackId() {
		return 0;
	}

	/** The view that shows the page now, or null. */
	public WebView getWebView() {
		return com.brisaria.mobile.common.core.jsbridge.web.script.JsEvaluator.getInstance().getView(url);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JsCallback && String.valueOf(url).equals(String.valueOf(((JsCallback) o).url))
				&& String.valueOf(method).equals(String.valueOf(((JsCallback) o).method));
	}

	@Override
	public int hashCode() {
		return String.valueOf(url).hashCode() * 31 + String.valueOf(method).hashCode();
	}
}
