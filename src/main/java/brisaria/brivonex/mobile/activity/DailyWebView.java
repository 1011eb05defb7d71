/*
 * Shows a daily item's page in a WebView. On creation it sends the daily-count request with the
 * item's id, enables zoom, UTF-8 default encoding and JavaScript, installs chrome and page clients
 * bound to this activity, and loads the url extra. The id, title and link are kept in package
 * fields that the share listener and the web clients can read. The back key moves through the page
 * history before closing the screen, and onClick routes the back button and the ask entries.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.http.HttpRequest;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class DailyWebView extends BaseBrisariaActivity {
	private WebView webView;
	String title;
	private String url;
	private LinearLayout shareLayout;
	String dailyId;
	String sharedUrl;
	String dailyTitle;
	
	/**
	 * 日报点击数
	 */
	private Controller dailyCountCallback = new DailyWebResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brisaria_dailyinfo);

		webView = (WebView) findViewById(R.id.dailywebview);
		shareLayout = (LinearLayout) findViewById(R.id.sharedaily);
		// dailyId must be read before the count request below, because the request carries it as
		// "id".
		dailyId = getIntent().getStringExtra("dailyId");
		// 点击日报分享
		shareLayout.setOnClickListener(new DailyWebViewShareListener(this));
		
		// 日报点击加1
		RequestHelper requestHelper = this.helper;
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.DAILYCOUNT);
		request.putParam("id", dailyId);
		requestHelper.sendRequest(request, dailyCountCallback);

		webView.requestFocus();

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new DailyWebChromeClient(this));
		webView.setWebViewClient(new DailyWebViewClient(this));

		// url, title and sharedUrl come from the same extras, and the page is loaded last, after
		// both clients are installed.
		url = getIntent().getExtras().getString("url");
		title = getIntent().getExtras().getString("title");
		sharedUrl = getIntent().getExtras().getString("sharedUrl");

		AppState.needsLoginCheck();
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key's down event is consumed: the page goes back in history when it can,
		// otherwise the screen closes with the slide-out animation.
		int action = keyCode == KeyEvent.KEYCODE_BACK ? event.getAction() : -1;
		switch (action) {
		case KeyEvent.ACTION_DOWN:
			if (webView.canGoBack()) {
				webView.goBack();

			} else {
				this.simpleFinish();
			} // 返回前一个页面
			return true; // 已处理
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.system_back:this.simpleFinish();
			break;
		// Both ask entries open AskQuestionActivity. The audio entry adds isAudio=true to its
		// intent, which simpleStartActivity then targets at that class.
		case R.id.daily_editText:
			simpleStartActivity(AskQuestionActivity.class);
			break;
		case R.id.daily_audio_btn:
			Intent viontent = new Intent();
			viontent.putExtra("isAudio", true);
			simpleStartActivity(AskQuestionActivity.class, viontent);
			break;
		default:
			// Any view id not handled here goes to the superclass click handling.
			super.onClick(v);
			break;
		}
	}
}
