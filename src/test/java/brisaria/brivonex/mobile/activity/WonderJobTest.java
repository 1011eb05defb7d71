/*
 * Checks that the Wonderful Q&A screen lists what the backend holds after one question and one
 * answer: the helper as the only expert with one answer, and the question with its asker's name.
 * The bottom bar must start the ask screen.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import brisaria.brivonex.mobile.R;

/** Wonderful Q&A: the experts and the local questions, and the way to ask. */
public class WonderJobTest extends ScreenTestBase {

	private static String text(ListView list, int position, int id) {
		// The list is never laid out, so a row view is built from the adapter and the text view
		// with the given id is read from it.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	@Test
	public void expertsAndQuestionsListedFromTheServer() throws Exception {
		String asker = session("asker");
		String qid = ask(asker, "哪里能修自行车");
		answer(session("helper"), qid, "小区门口");
		WonderActivity activity = open(WonderActivity.class);
		assertTrue(waitFor(() -> activity.expertAdapter != null && activity.bottomAdapter != null, 3000));
		assertEquals(1, activity.expertListView.getAdapter().getCount());
		assertEquals("helper", text(activity.expertListView, 0, R.id.tv_expert_name));
		assertEquals("1", text(activity.expertListView, 0, R.id.tv_expert_answercount));
		assertEquals("哪里能修自行车", text(activity.bottomListView, 0, R.id.tv_wq_title));
		assertEquals("asker", text(activity.bottomListView, 0, R.id.tv_wq_name));

		activity.findViewById(R.id.wonder_bottom_layout).performClick();
		assertNotNull(started(activity, AskQuestionActivity.class));
	}
}
