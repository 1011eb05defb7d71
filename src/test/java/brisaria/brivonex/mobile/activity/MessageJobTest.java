/*
 * Checks the message inbox against real server traffic: one user answers or follows up on another
 * user's question, then MessageActivtiy is opened for the asker. An answer yields one message, and
 * tapping it opens QuestionDetailActivity with the question id. Two follow-up posts yield two
 * messages; choosing the follow-up type in the filter dialog narrows the list to one, which opens
 * AppendQuetionActivity with the answer id.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.question.AppendQuetionActivity;

/** Messages: the inbox, its type filter and where a row leads. */
public class MessageJobTest extends ScreenTestBase {

	private static MessageActivtiy open() throws Exception {
		MessageActivtiy activity = open(MessageActivtiy.class);
		// Loading ends either with an adapter or with the empty layout showing; the wait's outcome
		// is not asserted, so the callers' checks on messages catch a load that never came.
		waitFor(() -> activity.adapter != null || activity.nullLayout.getVisibility() == View.VISIBLE, 3000);
		return activity;
	}

	@Test
	public void answerMessageOpensTheQuestion() throws Exception {
		// The helper's session is made before the asker logs in, so the app's current user is the
		// asker.
		String helper = session("helper");
		login("asker");
		String qid = ask(sid(), "哪里能修自行车");
		answer(helper, qid, "小区门口");
		MessageActivtiy activity = open();
		assertEquals(1, activity.messages.size());
		ListView list = activity.messageListView;
		// Rows start after any header views, so the first message sits at the header count.
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("helper回答了你的问题：哪里能修自行车", text(row, R.id.message_content));

		list.performItemClick(row, first, 0);
		Intent next = started(activity, QuestionDetailActivity.class);
		assertEquals(qid, next.getStringExtra("questionId"));
	}

	@Test
	public void followUpTypeShowsOnlyFollowUpsAndOpensTheThread() throws Exception {
		String helper = session("helper");
		login("asker");
		String sid = sid();
		String qid = ask(sid, "哪里能修自行车");
		String aid = answer(helper, qid, "小区门口");
		// Both sides post on the answer, the asker and then the helper, which leaves two messages
		// in the asker's inbox.
		call(sid, 235, "answerId", aid, "subQuest", "几点开门");
		call(helper, 235, "answerId", aid, "subQuest", "八点");
		MessageActivtiy activity = open();
		assertEquals(2, activity.messages.size());

		activity.findViewById(R.id.message_type).performClick();
		// relative3 in the type dialog picks the follow-up type; the list reloads and is awaited
		// for up to 3 seconds.
		ShadowDialog.getLatestDialog().findViewById(R.id.relative3).performClick();
		assertEquals(activity.getString(R.string.msg_type_append), activity.typeTextView.getText().toString());
		assertTrue(waitFor(() -> activity.messages.size() == 1, 3000));
		assertEquals("回答者回复了你的追问", activity.messages.get(0).getString("content"));

		ListView list = activity.messageListView;
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = started(activity, AppendQuetionActivity.class);
		assertEquals(aid, next.getStringExtra("answerId"));
	}
}
