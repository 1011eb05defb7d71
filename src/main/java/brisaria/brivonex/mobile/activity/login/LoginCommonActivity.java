/*
 * Runs the shared steps of social login screens: it chooses between Weibo app SSO and a web login
 * activity, drives a hidden WebView whose page reports back through a JavaScript bridge, and
 * closes the screen with a result. A message with what 115 carries a URL to hiddenLoadWeb, which
 * shows the loading dialog, clears cookies and loads the page. The page then calls
 * handleLoginCallBack1, which stores the user in AppState, notifies the server and ends through
 * ssoLoginSucess or ssoLoginError. layoutId must hold a layout before onCreate runs, and dialog is
 * only created there.
 */
package brisaria.brivonex.mobile.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.constant.StatEvent;

public class LoginCommonActivity extends BaseBrisariaActivity
{

	boolean startLogin;
	protected int layoutId;
	protected Dialog dialog;

	protected SsoHandler mSsoHandler;
	/**
	 * One request code serves both the Sina and the Tencent web login activities, so a result with
	 * this code does not tell which one ran.
	 */
	public static final int REQUEST_WEB_LOGIN = 8888;
	/**
	 * Receives the response of the login-finished request sent from handleLoginCallBack1.
	 */
	Controller callBack = new LoginCommonEmptyCallback(this);

	private void rmCookie()
	{
		CookieSyncManager.createInstance(this);// 清除cookie
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().startSync();
	}

	private void hiddenLoadWeb(String url)
	{
		ssoLoginLoading();
		WebView webView = (WebView) this.findViewById(R.id.login_sina_webview);

		// Cookies are cleared before the load so the page starts without session cookies from an
		// earlier login.
		CookieSyncManager.createInstance(this);// 清除cookie
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().startSync();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// Exposes this activity to page JavaScript as callBackHandler, which is how the page
		// reaches the @JavascriptInterface method handleLoginCallBack1.
		webView.addJavascriptInterface(this, "callBackHandler");
		webView.setWebViewClient(new LoginWebViewClient(this, url, webView));
		webView.loadUrl(url);
	}

	@Override
	protected void appendHandleMessage(Message msg)
	{
		// Only code 115 is handled; msg.obj must be non-null because its toString() is used as the
		// URL.
		if (msg.what == 115)
		{
			hiddenLoadWeb(msg.obj.toString());
		}
	}

	/**
	 * Joins the request parameters in name order as key=value pairs separated by "&". Values are
	 * URL-encoded as UTF-8 and a null value becomes empty, while keys are not encoded. For
	 * example, a=1 and b="x y" give "a=1&b=x+y", which appendQuery then adds to the request URL.
	 */
	protected String buildRequestUrl(HttpRequest request)
	{
		StringBuffer requestParams = new StringBuffer();
		if (request.hasParams())
		{
			int paramLength = request.getParamNames().size();
			for (int i = 0; i < paramLength; i++)
			{
				String key = (String) request.getParamNames().get(i);
				Object value = request.getParams().get(key);
				try
				{
					requestParams.append((i == 0 ? "" : "&") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return com.brivonex.mobile.database.CommonUtils.appendQuery(request.getUrl(), requestParams.toString());
	}

	protected void cancel()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		simpleFinish(RESULT_CANCELED);
	}

	protected void goSinaLogin()
	{
		IWeiboShareAPI shareAPI = new WeiboShareAPIImpl(this, getString(R.string.sina_brisaria_appkey),false);
		// use the Weibo app's SSO when it is available, otherwise the web login
		if (shareAPI.isWeiboAppInstalled() && shareAPI.isWeiboAppSupportAPI())
		{
			WeiboAuth mWeiboAuth = new WeiboAuth(this, getString(R.string.sina_brisaria_appkey), getString(R.string.sina_login_callback_url), getString(R.string.sina_brisaria_scope));
			mSsoHandler = new SsoHandler(this, mWeiboAuth);
			mSsoHandler.authorize(new WeiboLoginListener(this));
		} else
		{
			goSinaWebLogin();
		}
	}

	public void goSinaWebLogin()
	{
		this.mSsoHandler = null;
		simpleStartActivityForResult(SinaWebLoginActivity.class, REQUEST_WEB_LOGIN);
	}

	protected void goTecentLogin()
	{
		simpleStartActivityForResult(TecentWebLoginActivity.class, REQUEST_WEB_LOGIN);
	}

	/**
	 * Called by page JavaScript with a JSON string. Success needs ret equal to "OK" in any case
	 * and a non-empty userId and sessionId under data. For example,
	 * {"ret":"ok","data":{"userId":"7","sessionId":"s","user":{}}} counts as a login.
	 */
	@JavascriptInterface
	public void handleLoginCallBack1(String content)
	{
		boolean logoned = false;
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
					logoned = true;
					UserInfo userInfo = AppState.getUser();
					DataMap user = data.getChildMap("user");
					// The nested user map is merged into the stored user, and then the session and
					// user ids from data are set on top of it.
					userInfo.merge(user);
					userInfo.setSessionId(sessionId);
					userInfo.setUserId(userId);
					AppState.setUser(userInfo);
					HttpRequest request = RequestBuilder.buildRequest(ApiAction.LOGINFINISHED);
					request.putParam("userId", AppState.getUser().getUserId());
					// The response is not awaited: the finally block reports success as soon as
					// the request has been sent.
					helper.sendRequest(request, callBack);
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
		} finally
		{
			if (logoned)
			{
				ssoLoginSucess();
			} else
			{
				ssoLoginError();
			}
			dialog.dismiss();
		}
	}

	protected void loginSucess()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(layoutId);
		dialog = BitmapUtils.createDialogWithResId(this, R.string.title_login_loading);
		// Not cancelable, so the loading dialog closes only through dismiss calls in this class.
		dialog.setCancelable(false);
	}

	protected void ssoLoginError()
	{
		Toast.makeText(this, "登录失败，请稍候重试", Toast.LENGTH_SHORT).show();
		cancel();
	}

	protected void ssoLoginLoading()
	{
		dialog.show();
	}

	/**
	 * Logs a statistics event for weibo type "SINA" or "QQ" only; any other type logs nothing, but
	 * the screen still finishes with RESULT_OK.
	 */
	protected void ssoLoginSucess()
	{
		if ("SINA".equals(AppState.getUser().getWeiboType()))
		{
			CommonUtils.logEvent(this, StatEvent.SinaLogin);
		} else if ("QQ".equals(AppState.getUser().getWeiboType()))
		{
			CommonUtils.logEvent(this, StatEvent.TencentLogin);
		}
		loginSucess();
	}

}
