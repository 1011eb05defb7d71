/*
 * Tests the web login. The Weibo button on LoginActivity starts SinaWebLoginActivity, which must
 * load the sign-in URL. Its WebViewClient is fed the callback address by hand and must then load a
 * script that calls the JavaScript bridge with the page text. The test calls handleLoginCallBack
 * itself with text fetched from the backend. Success must log the user in and finish both screens
 * with RESULT_OK, while a refused token must only toast an error and leave the login panel
 * showing.
 */
package brisaria.brivonex.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.ScreenTestBase;
import brisaria.brivonex.mobile.common.AppState;

/** Login: with no Weibo app, through the web login on the stand-in's sign-in page, back to the caller. */
public class WebLoginJobTest extends ScreenTestBase {

	private static SinaWebLoginActivity openWebLogin(LoginActivity login) {
		login.findViewById(R.id.sina_login_btn).performClick();
		Intent web = started(login, SinaWebLoginActivity.class);
		SinaWebLoginActivity page = open(SinaWebLoginActivity.class, web);
		// A short idle lets the page's posted load run before the loaded URL is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(page.getString(R.string.sina_login_url), shadowOf(page.webView).getLastLoadedUrl());
		return page;
	}

	@Test
	public void signInOnTheWebPageLogsInAndReturnsToTheCaller() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		SinaWebLoginActivity page = openWebLogin(login);
		// the user submits the sign-in form; the stand-in answers on the callback address, where the bridge is called
		String callback = fetch(page.getString(R.string.sina_login_url) + "/authorize?name=reader");
		WebView webView = page.webView;
		WebViewClient client = shadowOf(webView).getWebViewClient();
		String callbackUrl = page.getString(R.string.sina_login_callback_url) + "?uid=1";
		// Only the page events are fired; Robolectric's WebView runs no script, so the bridge
		// method is called directly below.
		client.onPageStarted(webView, callbackUrl, null);
		client.onPageFinished(webView, callbackUrl);
		assertEquals("javascript:window.callBackHandler.handleLoginCallBack(document.body.innerText);",
				shadowOf(webView).getLastLoadedUrl());
		page.handleLoginCallBack(callback);

		assertTrue(AppState.getUser().isLoggedIn());
		assertEquals("reader", AppState.getUser().getString("weiboNickName"));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
		// A backend call with the new session id must succeed.
		assertEquals("ok", call(sid(), 238).getString("ret"));
		// Passing the page's RESULT_OK back to the login screen must make it finish with RESULT_OK
		// as well.
		shadowOf(login).receiveResult(new Intent(login, SinaWebLoginActivity.class), Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void refusedTokenOrBackingOutIsNoLogin() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		SinaWebLoginActivity page = openWebLogin(login);
		// The fetched callback carries a token the login must refuse.
		String callback = fetch(page.getString(R.string.sina_login_callback_url) + "?uid=5000000&access_token=forged");
		page.handleLoginCallBack(callback);
		assertEquals(page.getString(R.string.error_login), ShadowToast.getTextOfLatestToast());
		assertFalse(AppState.getUser().isLoggedIn());

		page.findViewById(R.id.system_back).performClick();
		// Whatever result code back left on the page is passed on, and the login screen must stay
		// open with its panel visible.
		shadowOf(login).receiveResult(new Intent(login, SinaWebLoginActivity.class), shadowOf(page).getResultCode(), null);
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_panel).getVisibility());
	}
}
