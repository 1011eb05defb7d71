/*
 * Serves as the base for web login screens, in which a WebView loads loginURL and the page reports
 * the result through the callBackHandler bridge. onCreate sets the layout, clears cookies,
 * configures the WebView and posts WebLoginRunnable 200 ms later with a WebLoginClient. Subclasses
 * supply layoutId and loginURL and implement onFinishLogin. On a successful callback, the user
 * data is merged into AppState, a login-finished request is sent, onFinishLogin runs and the
 * activity finishes.
 */
package brisaria.brivonex.mobile.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;

import org.json.JSONObject;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public abstract class WebLoginActivity extends BaseBrisariaActivity
{
	WebView webView;
	boolean startLogin;
	/**
	 * Must be set before loadLoginUrl runs, because that method loads it.
	 */
	protected String loginURL;
	protected String loginCallBackURL;
	protected int layoutId;
	/**
	 * Request code passed with the login-finished request, letting callBack tell that response
	 * apart.
	 */
	public final static int REQUEST_LOGIN_SUCESS = 2100;
	protected Controller callBack = new WebLoginNoOpCallback(this);

	private void rmCookie()
	{
		CookieSyncManager.createInstance(this);// 清除cookie
		android.webkit.CookieManager.getInstance().setAcceptCookie(true);
		android.webkit.CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * Unlike LoginCommonActivity, this merges the whole data map into the stored user rather than
	 * a nested user map. The userId sent is the one AppState holds after that merge. On any
	 * failure it only shows a toast and the screen stays open.
	 */
	@JavascriptInterface
	public void handleLoginCallBack(String content)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(content);
			DataMap dm = com.brivonex.mobile.database.CommonUtils.jsonObjectToMap(jsonObj);
			if (dm != null && "OK".equalsIgnoreCase(dm.getString("ret")))
			{
				DataMap data = dm.getChildMap("data");
				String userId = data.getString("userId");
				String sessionId = data.getString("sessionId");
				if (!com.brivonex.mobile.database.CommonUtils.isEmpty(sessionId) && !com.brivonex.mobile.database.CommonUtils.isEmpty(userId))
				{
					UserInfo userInfo = AppState.getUser();
					userInfo.merge(data);
					AppState.setUser(userInfo);
					HttpRequest request = RequestBuilder.buildRequest(ApiAction.LOGINFINISHED);
					request.putParam("userId", AppState.getUser().getUserId());
					helper.sendRequestWithCode(request, callBack, REQUEST_LOGIN_SUCESS);
					// onFinishLogin runs before the finish, while the activity is still alive; the
					// server response is not awaited.
					onFinishLogin();
					simpleFinish();
				} else
				{
					Toast.makeText(this, this.getString(R.string.error_login), Toast.LENGTH_SHORT).show();
				}
			} else
			{
				Toast.makeText(this, this.getString(R.string.error_login), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e)
		{
			Toast.makeText(this, this.getString(R.string.error_login), Toast.LENGTH_SHORT).show();
		}
	}

	void loadLoginUrl(WebViewClient loginClient)
	{
		// The client is installed before loadUrl so that the first page load already goes through
		// it.
		webView.setWebViewClient(loginClient);
		webView.requestFocus();

		webView.loadUrl(loginURL);
	}

	protected abstract void onFinishLogin();

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.system_back:
			// backing out is no login: the login screen takes RESULT_OK as one
			simpleFinish(RESULT_CANCELED);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(layoutId);
		webView = (WebView) this.findViewById(R.id.login_webview);

		CookieSyncManager.createInstance(this);// 清除cookie
		android.webkit.CookieManager.getInstance().setAcceptCookie(true);
		android.webkit.CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().startSync();

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// WebLoginClient receives these same settings, so it can change them after loading starts.
		webSettings.setBlockNetworkImage(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// Stops the WebView from offering to store passwords typed into the login form.
		webSettings.setSavePassword(false);
		webView.addJavascriptInterface(this, "callBackHandler");

		// the login page is loaded shortly after the activity is set up
		WebLoginClient loginClient = new WebLoginClient(this, webSettings);
		handler.postDelayed(new WebLoginRunnable(this, loginClient), 200);
	}

	@Override
	protected void onDestroy()
	{
		// The WebView is stopped and destroyed before super.onDestroy, so nothing may use webView
		// after this point.
		webView.setVisibility(View.GONE);
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

}
