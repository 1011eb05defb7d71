package com.brisaria.mobile.common.download.cache;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SilentChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(final WebView view, final String url,
			final String message, final JsResult result) {
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(final WebView view, final String url,
			final String message, final JsResult result) {
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsPrompt(final WebView view, final String url,
			final String message, final String defaultValue,
			final JsPromptResult result) {
		result.cancel();
		return true;
	}

}
