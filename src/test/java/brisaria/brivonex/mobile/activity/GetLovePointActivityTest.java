/*
 * Exercises the love-point screen for the signed-in user "lover": claiming the check-in and
 * first-use tasks, tasks shown closed when the server already marks them done, the help page and
 * the offers wall switched by AppState.isUpdating, and the side menu. Each test opens the screen
 * through open(), which waits until the count text is filled. It then acts through claim() or
 * direct clicks and checks the shown totals and labels against the server.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public class GetLovePointActivityTest extends ScreenTestBase {

	@Before
	public void signIn() throws Exception {
		// AppState.isUpdating is static and shared by every test, so it is reset before and after
		// each one; otherwise a test that switches it on would leave the offers wall showing in
		// the next test.
		AppState.isUpdating = false;
		login("lover");
	}

	@After
	public void offersOff() {
		AppState.isUpdating = false;
	}

	private static GetLovePointActivity open() throws Exception {
		GetLovePointActivity screen = Robolectric.buildActivity(GetLovePointActivity.class).setup().get();
		TextView count = screen.findViewById(R.id.count);
		// Waits up to 5 seconds; an empty count text means the screen has not finished loading.
		assertTrue(waitFor(() -> count.getText().length() > 0, 5000)); // both requests answered
		return screen;
	}

	/** Taps a task and takes the reward that the dialog then shown offers; returns the dialog's message */
	private static String claim(GetLovePointActivity screen, int task) throws Exception {
		// Cleared first so that the wait sees only the dialog this tap opens, not one left over
		// from an earlier claim.
		ShadowAlertDialog.reset();
		screen.findViewById(task).performClick();
		String message = awaitAlert(screen.getString(R.string.lable_submit_tip));
		// Accepts the dialog, which is what adds the points; the message is kept beforehand
		// because accepting closes the dialog.
		confirm();
		return message;
	}

	@Test
	public void checkInAndFirstUseAddLovePoints() throws Exception {
		GetLovePointActivity screen = open();
		assertEquals("0", screen.lovePointText.getText().toString());
		assertEquals("恭喜你，你得到了5.0个爱心点。", claim(screen, R.id.gpl_btn_t2));
		// The totals go 0, then 5, then 105 (5 + 100), matching the two messages; a claimed task's
		// row stops taking taps.
		assertEquals("5", screen.lovePointText.getText().toString());
		assertFalse(screen.task2Layout.isClickable());
		assertEquals("恭喜你，你得到了100.0个爱心点。", claim(screen, R.id.gpl_btn_t3));
		assertEquals("105", screen.lovePointText.getText().toString());
		// The server agrees with the screen: 105 points and the check-in flag set.
		JSONObject info = call(AppState.getUser().getSessionId(), 215).getJSONObject("data");
		assertEquals(105, info.getInt("loveBenevolence"));
		assertTrue(info.getBoolean("ISCHECKIN"));
	}

	@Test
	public void tasksDoneOrEmptyAreClosedWhenTheScreenOpens() throws Exception {
		String sid = AppState.getUser().getSessionId();
		// Both tasks are completed on the server before the screen opens; the screen then shows
		// the same 105 as two claims would, with both tasks on their inactive labels.
		call(sid, 216);
		call(sid, 217);
		GetLovePointActivity screen = open();
		assertEquals("105", screen.lovePointText.getText().toString());
		assertEquals(screen.getString(R.string.glp_t2_btn_inactive), screen.task2Text.getText().toString());
		assertEquals(screen.getString(R.string.glp_t3_btn_inactive), screen.task3Text.getText().toString());
		assertFalse(screen.task3Layout.isClickable());
		// nobody asked anything yet: answering others is closed for today
		assertEquals("明天再来", text(screen, R.id.glp_btn1_text));
		screen.findViewById(R.id.gpl_btn_t1).performClick();
		// Tapping the closed answer task starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void helpPageAndOffersWallOpen() throws Exception {
		GetLovePointActivity screen = open();
		// Hidden while isUpdating is false.
		assertEquals(View.GONE, screen.findViewById(R.id.relative4).getVisibility());
		screen.findViewById(R.id.glp_what_text).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertOpens(WebViewActivity.class, next);
		// The help page's address carries the current session id as a query parameter.
		assertTrue(next.getStringExtra("url").contains("?sessionId=" + AppState.getUser().getSessionId()));
		AppState.isUpdating = true; // the offers-wall switch
		// Reopened, because the switch is read when the screen loads.
		screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.relative4).getVisibility());
		screen.findViewById(R.id.gpl_btn_t4).performClick();
		assertNotNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void sideMenuSlidesOpenAndTheCoveredContentClosesIt() throws Exception {
		GetLovePointActivity screen = open();
		View menu = screen.findViewById(R.id.app_menu_layout);
		screen.findViewById(R.id.btn_home_menu).performClick();
		assertTrue(screen.g());
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The first child of android.R.id.content is the activity's root view; its last child is
		// drawn on top of the others.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick(); // the layer over the slid-away content
		// Gives the closing slide 400 ms before the state is checked.
		waitFor(() -> false, 400);
		assertFalse(screen.g());
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}
}
