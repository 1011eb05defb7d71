/*
 * Tests the screen that lists answered example questions of one type. answered uses two separate
 * sessions, so one user asks with action 208 and another answers with 209. open waits up to five
 * seconds for the screen's overlay, which serves the rows. The tests check that a LIFE listing
 * shows one of the two answered questions with its answer and no picture, and that asking from
 * this screen needs a signed-in user.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.LoginActivity;

public class AboutLoactionActivityTest extends ScreenTestBase {

	private static void answered(String asker, String question, String helper, String answer) throws Exception {
		// 208 returns the new question's id in data, and 209 needs that id as questionId.
		String q = call(session(asker), 208, "content", question).getString("data");
		call(session(helper), 209, "questionId", q, "content", answer);
	}

	private static AboutLoactionActivity open(String type) throws Exception {
		AboutLoactionActivity screen = Robolectric.buildActivity(AboutLoactionActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		// The assertions below read overlay, so the test waits until it is set.
		assertTrue(waitFor(() -> screen.overlay != null, 5000));
		return screen;
	}

	@Test
	public void examplesOfOneKindAreListed() throws Exception {
		answered("a1", "哪家面馆好吃", "h1", "巷口那家牛肉面");
		answered("a2", "去机场坐地铁几号线", "h2", "坐地铁2号线");
		AboutLoactionActivity screen = open("LIFE");
		assertEquals(screen.getString(R.string.l_index_zuoyong_lefe), text(screen, R.id.qustion_title));
		assertEquals(1, screen.overlay.getCount());
		// Builds the first row without a recycled view, with the screen's list as its parent.
		View row = screen.overlay.getView(0, null, screen.infoListView);
		assertEquals("哪家面馆好吃", text(row, R.id.about_Qcontent));
		assertEquals("巷口那家牛肉面", text(row, R.id.about_Acontent));
		// The question was asked without a picture, so its picture view is gone.
		assertEquals(View.GONE, row.findViewById(R.id.about_Qpic).getVisibility());
	}

	@Test
	public void askingFromTheExamplesNeedsLogin() throws Exception {
		AboutLoactionActivity screen = open("TRAFFIC");
		// Before login both entry points are refused: the bottom one with a toast, and the top one
		// with a dialog whose confirmation opens LoginActivity.
		screen.findViewById(R.id.bottomlayout1).performClick();
		assertEquals(screen.getString(R.string.station_login), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.top_button_right).performClick();
		confirm();
		assertOpens(LoginActivity.class, shadowOf(screen).getNextStartedActivity());

		// After signing in, the same screen instance opens AskQuestionActivity from both entry
		// points.
		login("asker");
		screen.findViewById(R.id.bottomlayout1).performClick();
		assertOpens(AskQuestionActivity.class, shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.top_button_right).performClick();
		assertOpens(AskQuestionActivity.class, shadowOf(screen).getNextStartedActivity());
	}
}
