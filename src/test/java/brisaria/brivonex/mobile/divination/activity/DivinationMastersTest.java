/*
 * Drives the divination masters list, the master page and the screens they start, against the
 * backend and with Robolectric shadows. Each step taps a view and takes the next started intent
 * with next from DivinationOrderTest, which waits for it and removes it from the queue, so every
 * started screen has to be taken in order. The first test walks from the home entry to the list,
 * the know-more and my-orders buttons, a master page and the certificate picture viewer with its
 * save action. The second opens the face-reading list directly and checks that the list and the
 * master page show that kind.
 */
package brisaria.brivonex.mobile.divination.activity;

import static brisaria.brivonex.mobile.divination.activity.DivinationOrderTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/** The masters list and master page jobs, with the screens they open: know-more, my orders, the picture viewer. */
public class DivinationMastersTest extends AppTestSupport {

	@Test
	public void homeEntryListsMastersAndOpensTheirPageAndPictures() throws Exception {
		login("divmasters");
		ExpertsInaskActivity home = open(ExpertsInaskActivity.class, new Intent());
		// Drops intents started while the home screen opened, so next(home) returns the one
		// started by the tap.
		shadowOf(home).clearNextStartedActivities();
		home.findViewById(R.id.index_xianrenqiu).performClick();
		DivinationListActivity list = open(DivinationListActivity.class, next(home));
		assertTrue(waitFor(() -> list.adapter != null, 8000));
		// The name masters list holds three masters in the backend data these tests use.
		assertEquals(3, list.adapter.getCount());

		list.findViewById(R.id.ib_btn_divination_knowmore).performClick();
		assertEquals(DivinationKnowMoreActivity.class.getName(), next(list).getComponent().getClassName());
		list.findViewById(R.id.ib_divination_top_submit).performClick();
		Intent toOrders = next(list);
		assertEquals(DivinationResultActivity.class.getName(), toOrders.getComponent().getClassName());
		// The "my orders" button opens the result screen for the name-order kind, carried in the
		// typeKey extra.
		assertEquals(DivinationKeys.statusAskName, toOrders.getStringExtra(DivinationKeys.typeKey));

		// Row 1 is the second master; the row view is built straight from the adapter rather than
		// read from the laid-out list.
		View row = list.adapter.getView(1, null, list.listView);
		assertEquals("明月", text(row, R.id.ib_divination_username));
		row.performClick();
		DivinationMasterActivity master = open(DivinationMasterActivity.class, next(list));
		// The master page loads its details after opening, so the wait polls the user name until
		// it matches the tapped row.
		assertTrue(waitFor(() -> text(master, R.id.divination_userName).equals("明月"), 8000));
		assertEquals("价格：128元", text(master, R.id.ib_text_divination_price));
		assertEquals("开始起名", text(master, R.id.ib_btn_divination_qiming));
		assertTrue(text(master, R.id.ib_divination_userinfotitle_detail).startsWith("明月大师"));

		GridView grid = (GridView) master.findViewById(R.id.ib_divination_certificate);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ib_divination_certificate1).performClick();
		Intent toPicture = next(master);
		assertEquals(DivinationImageScaleActivity.class.getName(), toPicture.getComponent().getClassName());
		DivinationImageScaleActivity picture = open(DivinationImageScaleActivity.class, toPicture);
		// The picture viewer hides its loading view only once the image has loaded, so the save
		// button is tapped after that.
		assertTrue(waitFor(() -> picture.findViewById(R.id.image_loadding).getVisibility() == View.GONE, 8000));
		picture.findViewById(R.id.top_button_right).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("图片已经保存在"));
		// The toast is the prefix, then the saved path, then one closing character; the substring
		// removes the prefix and that last character to get the file path.
		File saved = new File(toast.substring("图片已经保存在".length(), toast.length() - 1));
		assertTrue(saved.length() > 0);
		// Removes the saved picture so the test leaves no file behind.
		saved.delete();
	}

	@Test
	public void faceMastersListAndPageTellTheirKind() throws Exception {
		// No one signs in here; the list is opened directly with the face-reading kind in typeKey.
		DivinationListActivity list = open(DivinationListActivity.class,
				new Intent().putExtra(DivinationKeys.typeKey, DivinationKeys.statusLookFace));
		assertTrue(waitFor(() -> list.adapter != null, 8000));
		assertEquals(1, list.adapter.getCount());
		shadowOf(list).clearNextStartedActivities(); // a signed-in user left by another test is sent home first
		// The face-reading list keeps the know-more button invisible, unlike the name list.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.ib_btn_divination_knowmore).getVisibility());
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("玄真", text(row, R.id.ib_divination_username));
		// Tapping the row's button rather than the row still opens the master page.
		row.findViewById(R.id.ib_btn_divination_qiming).performClick();
		DivinationMasterActivity master = open(DivinationMasterActivity.class, next(list));
		assertTrue(waitFor(() -> text(master, R.id.divination_userName).equals("玄真"), 8000));
		assertEquals("开始看相", text(master, R.id.ib_btn_divination_qiming));
	}
}
