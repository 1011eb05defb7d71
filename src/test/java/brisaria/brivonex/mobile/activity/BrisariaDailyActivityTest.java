/*
 * Drives the daily-paper screens against the backend that call() reaches: the list loads, a tap
 * opens DailyWebView with the row's url and id, a pull gesture reloads page one, the headline
 * waits for login, and the page's buttons start the share and ask screens. Each test builds its
 * activity fresh and compares what the screen shows or starts with the server's JSON fetched
 * alongside. The Intent that tapFirst captures is reused as the launch Intent for DailyWebView and
 * DailyShareActivity, so those screens get exactly the extras the list hands on.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.LoginActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

/** The daily paper: its list, its page and its share to the microblog. */
public class BrisariaDailyActivityTest extends ScreenTestBase {

	/**
	 * Builds and sets up the list, then waits up to 5 seconds for adapter to be set, which marks
	 * the first page as loaded; a timeout fails the test here rather than later on a null adapter.
	 */
	private static BrisariaDailyActivity openList() throws Exception {
		BrisariaDailyActivity list = Robolectric.buildActivity(BrisariaDailyActivity.class).setup().get();
		assertTrue(waitFor(() -> list.adapter != null, 5000));
		return list;
	}

	private static JSONObject dailies() throws Exception {
		// Fetched anew on every use rather than kept, so assertions compare against the server's
		// current data; the tests read uiHolder.dataList for the rows and headLineDaily for the
		// headline.
		return call("", 210).getJSONObject("data");
	}

	/** Taps the first daily of the list; returns what that opens */
	private static Intent tapFirst(BrisariaDailyActivity list) {
		// A fresh row view with no recycled view passed in; getNextStartedActivity consumes the
		// Intent, so a second call would see the next started screen or null.
		list.adapter.getView(0, null, list.listView).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void tappingADailyOpensItsPage() throws Exception {
		JSONObject first = dailies().getJSONObject("uiHolder").getJSONArray("dataList").getJSONObject(0);
		BrisariaDailyActivity list = openList();
		// One row per server entry: the adapter's count must equal dataList's length exactly.
		assertEquals(dailies().getJSONObject("uiHolder").getJSONArray("dataList").length(), list.adapter.getCount());
		assertEquals(first.getString("title"), text(list.adapter.getView(0, null, list.listView), R.id.daily_title));
		Intent next = tapFirst(list);
		assertOpens(DailyWebView.class, next);
		assertEquals(first.getString("url"), next.getStringExtra("url"));
		assertEquals(first.getString("id"), next.getStringExtra("dailyId"));
	}

	@Test
	public void pullingTheListDownReloadsItsFirstPage() throws Exception {
		BrisariaDailyActivity list = openList();
		int rows = list.adapter.getCount();
		long t = SystemClock.uptimeMillis();
		// A synthetic drag: down at y=10, then 19 moves from y=60 to y=960 in steps of 50, each
		// followed by 20 ms of main-looper time, then up at y=1000.
		list.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 1000; y += 50) {
			list.listView.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the header grows
		}
		list.listView.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
		// page is already back at 1 when the finger lifts, before any reply arrives.
		assertEquals(1, list.page);
		// The condition is never true, so this only lets one second pass for the reload's reply to
		// land.
		waitFor(() -> false, 1000);
		assertEquals(rows, list.adapter.getCount()); // replaced, not appended
	}

	@Test
	public void headlineWaitsForLoginThenOpens() throws Exception {
		BrisariaDailyActivity list = openList();
		// Without a user the headline first starts LoginActivity instead of the page.
		list.findViewById(R.id.titleLayout).performClick();
		Intent login = shadowOf(list).getNextStartedActivity();
		assertOpens(LoginActivity.class, login);
		login("reader");
		// Only after the user is signed in and RESULT_OK comes back does the list go on to open
		// the headline's page.
		shadowOf(list).receiveResult(login, Activity.RESULT_OK, null);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertOpens(DailyWebView.class, next);
		assertEquals(dailies().getJSONObject("headLineDaily").getString("url"), next.getStringExtra("url"));
	}

	@Test
	public void dailyPageCountsItsViewsSharesAsksAndClosesOnBackOnly() throws Exception {
		// The Intent started by the list's first row is the page's launch Intent.
		DailyWebView page = Robolectric.buildActivity(DailyWebView.class, tapFirst(openList())).setup().get();
		waitFor(() -> false, 1000);
		// the page's own visit and this one
		assertEquals(2, call("", 213, "id", page.dailyId).getJSONObject("data").getInt("views"));
		// A key other than back must leave the page open; only KEYCODE_BACK below finishes it.
		page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(page.isFinishing());
		page.findViewById(R.id.sharedaily).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertOpens(WXEntryActivity.class, share);
		assertEquals(page.sharedUrl, share.getStringExtra("sharedUrl"));
		// The audio button starts AskQuestionActivity with isAudio set to true.
		page.findViewById(R.id.daily_audio_btn).performClick();
		Intent ask = shadowOf(page).getNextStartedActivity();
		assertOpens(AskQuestionActivity.class, ask);
		assertTrue(ask.getBooleanExtra("isAudio", false));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void sharingADailyPostsItToTheMicroblog() throws Exception {
		// Signed in before the share screen is built, so the post is made under this user's
		// session.
		login("reader");
		Intent daily = tapFirst(openList()); // what the share sheet hands on
		DailyShareActivity share = Robolectric.buildActivity(DailyShareActivity.class, daily).setup().get();
		// The text box opens prefilled with the bracketed prefix followed by the daily's title.
		assertEquals("[示例应用日报]" + daily.getStringExtra("title"), text(share, R.id.contentEdit));
		share.findViewById(R.id.submitText).performClick();
		// The post is asynchronous; the screen finishes with RESULT_OK once it succeeds, within 5
		// seconds.
		assertTrue(waitFor(share::isFinishing, 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		// a WeChat share of the same daily is its second share
		JSONObject again = call(AppState.getUser().getSessionId(), 214, "dailyId", daily.getStringExtra("dailyId"), "type", "1");
		assertEquals(2, again.getJSONObject("data").getInt("shareCount"));
	}
}
