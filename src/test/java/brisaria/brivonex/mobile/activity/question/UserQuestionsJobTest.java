/*
 * Runs the asker's and helper's own question screens against the backend through the shared screen
 * test base. Each test creates questions and answers with backend calls made under separate
 * session ids, signs one user in, opens the screen and waits for its list to load before reading
 * any rows. The first test checks the default order and the order after the sort radio is clicked.
 * The second checks that an answered question's row shows its appraisal and where tapping the row
 * leads.
 */
package brisaria.brivonex.mobile.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivonex.mobile.net.response.data.DataMap;

import org.junit.Test;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.ScreenTestBase;
import brisaria.brivonex.mobile.activity.QuestionDetailActivity;

/** My questions (two sort orders) and my answers, each row leading to the question. */
public class UserQuestionsJobTest extends ScreenTestBase {

	/**
	 * Reads the content field of the loaded list item at index; it fails if the list is shorter,
	 * so callers wait for loading first.
	 */
	private static String content(UserQuestinsActivtiy activity, int index) {
		return ((DataMap) activity.questionList.get(index)).getString("content");
	}

	@Test
	public void myQuestionsByPostDateThenByLastAnswer() throws Exception {
		// The helper's session is taken before login so that the asker stays signed in; the helper
		// only answers through its own session id.
		String helper = session("helper");
		login("asker");
		String sid = sid();
		String first = ask(sid, "第一个问题");
		Thread.sleep(3100); // the stand-in keeps 3 s between two questions of one user
		ask(sid, "第二个问题");
		answer(helper, first, "回答第一个");
		UserQuestinsActivtiy activity = open(UserQuestinsActivtiy.class);
		assertTrue(waitFor(() -> activity.adapter != null, 3000));
		assertEquals("第二个问题", content(activity, 0));
		ListView list = activity.listView;
		// Rows are counted past the list headers, so header count + 1 is the second row: the older
		// question, which holds the one answer.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("1", text(row, R.id.answer_count));

		activity.radioMine.performClick();
		// The click reloads the list, so the wait polls row 0 until the answered question moves to
		// the top.
		assertTrue(waitFor(() -> "第一个问题".equals(content(activity, 0)), 3000));
		assertEquals(2, activity.questionList.size());
		// Clicks the first row after the headers, which is now the answered first question, so the
		// detail intent must carry its id.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = started(activity, QuestionDetailActivity.class);
		assertEquals(first, detail.getStringExtra("questionId"));
		assertEquals("mequestion", detail.getStringExtra("qdType"));
	}

	@Test
	public void myAnswersShowTheAppraisalAndOpenTheQuestion() throws Exception {
		String asker = session("asker");
		String qid = ask(asker, "哪里能修自行车");
		login("helper");
		String aid = answer(sid(), qid, "小区门口");
		// The asker's call on the helper's answer id, with type 1, is what the visible pingjia
		// layout checked below relies on.
		call(asker, 228, "answerId", aid, "type", "1");
		UserAnswerActivtiy activity = open(UserAnswerActivtiy.class);
		ListView list = activity.findViewById(R.id.myanswer_listview);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 3000));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(row.findViewById(R.id.pingjia_layout).getVisibility() == View.VISIBLE);

		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent detail = started(activity, QuestionDetailActivity.class);
		assertEquals(qid, detail.getStringExtra("questionId"));
		assertEquals("answerquestion", detail.getStringExtra("qdType"));
	}
}
