package com.brisaria.mobile.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brisaria.mobile.common.core.jsbridge.AdPageParam;
import com.brisaria.mobile.common.core.jsbridge.JsHandlerFactory;
import com.brisaria.mobile.common.core.jsbridge.web.script.JsEvaluator;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.jsbridge.handler.JsHandler;
import com.brisaria.mobile.common.offers.display.AdDisplayHost;

/**
 * Stand-in for the offers/points SDK's browser screen (the SDK's own cannot be had). It shows the
 * page of the AdPageParam it is started with and answers the page's commands through the page's
 * handler factory: window.sdk.call(topic, task, params). The SDK's page address stays hidden (it
 * is not decoded), so a page address without a scheme opens the local offers page, with the given
 * query.
 */
public class AdBrowser extends Activity implements AdDisplayHost, CommandContext {
	static final String LOCAL_PAGE = "file:///android_asset/offers.html";

	private WebView page;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		page = new WebView(this);
		setContentView(page);
		AdPageParam param = (AdPageParam) getIntent().getSerializableExtra("aca5522945c72310f9f22b333c68f2b3");
		if (param != null) {
			url = open(page, param, this, this);
		}
	}

	@Override
	protected void onDestroy() {
		JsEvaluator.getInstance().unregister(url, page);
		super.onDestroy();
	}

	/** Shows the page of the param in the view, with the command bridge; gives the address loaded. */
	public static String open(WebView view, AdPageParam param, Object host, CommandContext commands) {
		String url = param.getUrl() == null ? "" : param.getUrl();
		if (Uri.parse(url).getScheme() == null) {
			url = LOCAL_PAGE + url;
		}
		view.getSettings().setJavaScriptEnabled(true);
		view.addJavascriptInterface(new Bridge(view.getContext(), param, url, host, commands), "sdk");
		JsEvaluator.getInstance().register(url, view);
		view.loadUrl(url);
		return url;
	}

	@Override
	public boolean canShowAdNow() {
		return !isFinishing();
	}

	@Override
	public ResultCode js_SDK_Handler_ClearCurrentBrowserHistory() {
		page.clearHistory();
		return ResultCode.Success;
	}

	@Override
	public boolean js_SDK_Handler_RunOnUIThread(Runnable task) {
		runOnUiThread(task);
		return true;
	}

	/** What the page's script reaches as window.sdk. */
	static class Bridge {
		private final Context context;
		private final AdPageParam param;
		private final String url;
		private final Object host;
		private final CommandContext commands;

		Bridge(Context context, AdPageParam param, String url, Object host, CommandContext commands) {
			this.context = context;
			this.param = param;
			this.url = url;
			this.host = host;
			this.commands = commands;
		}

		/** The handler's answer as JSON text, or null for a command no handler takes. */
		@JavascriptInterface
		public String call(int topic, int task, String params) {
			JsHandlerFactory factory = param.getHandlerFactory();
			JsHandler handler = factory == null ? null : factory.createTask(topic, task);
			if (handler == null) {
				return null;
			}
			handler.host = host;
			return handler.handle(new JsRequest(context, param.getId(), url), commands, params);
		}
	}
}
