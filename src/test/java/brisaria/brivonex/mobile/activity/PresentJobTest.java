/*
 * Checks gifts against the user's love points. After the backend call grants the points, the
 * screen must show the count and four gifts. A gift the points cover gets the "enough" alert, and
 * confirming it starts nothing. A dearer gift gets the "not enough" alert, and confirming it opens
 * AdBrowser, as does the button for earning points.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brisaria.mobile.common.AdBrowser;

import brisaria.brivonex.mobile.R;

/** Gifts: the grid with the user's love points, enough / not enough, and the way to the offers wall. */
public class PresentJobTest extends ScreenTestBase {

	@Test
	public void giftsWeighedAgainstLovePointsAndShortfallLeadsToTheOffersWall() throws Exception {
		login("asker");
		call(sid(), 217); // 100 love points
		PresentActivity activity = open(PresentActivity.class);
		GridView grid = activity.presentGrid;
		assertTrue(waitFor(() -> grid.getAdapter() != null, 3000));
		started(activity, AdBrowser.class); // a logged-in screen opened cold sends the app home first
		// The AdBrowser intent drained just above has to be taken out first, so that the later
		// checks see only intents started by the taps.
		assertEquals("100", activity.pointCountView.getText().toString());
		assertEquals(4, grid.getAdapter().getCount());

		grid.getAdapter().getView(0, null, grid).performClick(); // 30 points
		AlertDialog enough = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.glp_lovepoint_enough), alert());
		enough.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the confirm button posts on the main looper before the started
		// intents are read.
		shadowOf(Looper.getMainLooper()).idle();
		// started drains every intent the activity started so far, so null here means the "enough"
		// confirm opened no AdBrowser at all.
		assertNull(started(activity, AdBrowser.class));

		grid.getAdapter().getView(1, null, grid).performClick(); // 120 points
		AlertDialog short1 = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.glp_lovepoint_notenough), alert());
		short1.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(started(activity, AdBrowser.class));

		activity.findViewById(R.id.getLovePoint).performClick();
		assertNotNull(started(activity, AdBrowser.class));
	}
}
