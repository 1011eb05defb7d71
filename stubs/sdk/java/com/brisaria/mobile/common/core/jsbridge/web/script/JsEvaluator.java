package com.brisaria.mobile.common.core.jsbridge.web.script;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the offers/points SDK: runs a "javascript:" line in the page that a URL names, if a
 * screen shows it now. The SDK's browser screens register their page while they show it.
 */
public class JsEvaluator {
	private static JsEvaluator instance;
	private final Map<String, WebView> pages = new HashMap<String, WebView>();

	public static synchronized JsEvaluator getInstance() {
		if (instance == null) {
			instance = new JsEvaluator();
		}
		return instance;
	}

	public synchronized void register(String url, WebView view) {
		pages.put(url, view);
	}

	public synchronized void unregister(String url, WebView view) {
		if (pages.get(url) == view) {
			pages.remove(url);
		}
	}

	public synchronized WebView getView(String url) {
		return pages.get(url);
	}

	public void evaluate(String url, String script) {
		com.brisaria.mobile.common.core.jsbridge.web.eval.JsEvaluator.getInstance().evaluate(getView(url), script);
	}
}
