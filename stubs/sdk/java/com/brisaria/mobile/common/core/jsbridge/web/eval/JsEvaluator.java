package com.brisaria.mobile.common.core.jsbridge.web.eval;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Stand-in for the offers/points SDK: runs a "javascript:" line in a web view, on the main thread.
 */
public class JsEvaluator {
	private static JsEvaluator instance;

	public static synchronized JsEvaluator getInstance() {
		if (instance == null) {
			instance = new JsEvaluator();
		}
		return instance;
	}

	public void evaluate(final WebView view, final String script) {
		if (view == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(script);
			}
		});
	}
}
