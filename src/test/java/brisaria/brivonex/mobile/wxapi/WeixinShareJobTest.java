/*
 * Opens the share screen with a daily paper's extras and checks that both WeChat buttons give the
 * install message. It then checks that the Weibo button forwards the extras to DailyShareActivity
 * and closes the screen.
 */
package brisaria.brivonex.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.DailyShareActivity;
import brisaria.brivonex.mobile.activity.ScreenTestBase;
import brisaria.brivonex.server.BackendServer;

/** WeChat share of a daily paper: without a WeChat app the app's own message shows; Weibo goes to the daily share. */
public class WeixinShareJobTest extends ScreenTestBase {

	@Test
	public void dailyShareSaysInstallWeixinAndOffersWeibo() throws Exception {
		Intent share = new Intent().putExtra("gameShareType", "shareType_dailypaper")
				.putExtra("sharedUrl", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/daily/1008")
				.putExtra("title", "下雨天出门带什么").putExtra("dailyId", "1008");
		WXEntryActivity activity = open(WXEntryActivity.class, share);
		activity.findViewById(R.id.btn_game_share_weixin).performClick();
		assertEquals("请安装微信软件！", alert());
		// Clears the recorded dialog, so the next assert sees the friend button's own alert and
		// not the one shown above.
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.btn_game_share_friend).performClick();
		assertEquals("请安装微信软件！", alert());

		activity.findViewById(R.id.btn_game_share_weibo).performClick();
		Intent weibo = started(activity, DailyShareActivity.class);
		assertEquals("1008", weibo.getStringExtra("dailyId"));
		assertEquals(share.getStringExtra("sharedUrl"), weibo.getStringExtra("sharedUrl"));
		// The share screen finishes itself once it has handed off to the Weibo flow.
		assertTrue(activity.isFinishing());
	}
}
