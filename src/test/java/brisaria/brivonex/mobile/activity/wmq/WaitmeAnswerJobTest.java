/*
 * Runs the "waiting for my answer" screen against the backend, with the asker's questions created
 * through a separate session and the helper signed in. The helpers read the first tab's fragment
 * from the activity's fragment cache, so the tests can poll the shown question while the pager and
 * fragment are still being built. The tests cover stepping from question to question, a help
 * question addressed to the signed-in user that comes first with its diamonds, and the second
 * tab's list rows.
 */
package brisaria.brivonex.mobile.activity.wmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.AnswerQuestionActivity;
import brisaria.brivonex.mobile.activity.ScreenTestBase;
import brisaria.brivonex.mobile.common.AppState;

/** Waiting for my answer: the first tab shows one open question, "next" moves on, "answer" opens the answer screen. */
public class WaitmeAnswerJobTest extends ScreenTestBase {

	/**
	 * Returns null until the first tab's fragment exists and has a view, so waitFor can poll it
	 * safely from the moment the screen opens.
	 */
	private static TextView problem(WaitmeAnswerAllActivity activity) {
		AnswerTabFragment tab = (AnswerTabFragment) activity.fragmentCache.get(0);
		return tab == null || tab.getView() == null ? null : (TextView) tab.getView().findViewById(R.id.tv_wqd_problem);
	}

	/**
	 * Looks the view up twice; both lookups return the same view once the fragment is built, so
	 * the null check guards the second one.
	 */
	private static boolean shows(WaitmeAnswerAllActivity activity, String text) {
		return problem(activity) != null && text.equals(problem(activity).getText().toString());
	}

	@Test
	public void nextQuestionThenAnswerIt() throws Exception {
		String asker = session("asker");
		String older = ask(asker, "哪里能修自行车");
		Thread.sleep(3100); // the stand-in keeps 3 s between two questions of one user
		ask(asker, "哪里能配钥匙");
		login("helper");
		WaitmeAnswerAllActivity activity = open(WaitmeAnswerAllActivity.class, new Intent().putExtra("wmq_ishomestart", false));
		// The newer of the two questions is shown first, so the wait expects the second one asked.
		assertTrue(waitFor(() -> shows(activity, "哪里能配钥匙"), 5000));
		assertEquals("全部", activity.pagerAdapter.getPageTitle(0).toString().trim());

		View root = ((AnswerTabFragment) activity.fragmentCache.get(0)).getView();
		root.findViewById(R.id.iv_wqd_next_question).performClick();
		// "next" moves from the newer question to the older one, which is the one whose id the
		// answer screen must receive.
		assertTrue(waitFor(() -> shows(activity, "哪里能修自行车"), 3000));

		root.findViewById(R.id.ll_wqd_answer).performClick();
		Intent answer = started(activity, AnswerQuestionActivity.class);
		assertEquals(older, answer.getStringExtra("questionId"));
		assertEquals("MATH", answer.getStringExtra("questionType"));
	}

	@Test
	public void helpQuestionAskingMeComesFirstWithItsDiamondsAndTakesMyAnswer() throws Exception {
		// A question from another user is posted first, so the help question has to come before an
		// earlier open question.
		ask(session("other"), "哪里能修自行车");
		login("helper");
		String asker = session("asker");
		// Posts the help question with adviserId set to the signed-in helper's user id and 5
		// diamonds; the response's data holds the new question id, used at the end to read back
		// the answer.
		String qid = call(asker, 208, "content", "帮我看看这个字怎么读", "adviserId", AppState.getUser().getUserId(),
				"diamondsNum", "5").getString("data");
		WaitmeAnswerAllActivity activity = open(WaitmeAnswerAllActivity.class, new Intent().putExtra("wmq_ishomestart", false));
		assertTrue(waitFor(() -> shows(activity, "帮我看看这个字怎么读"), 5000));
		View root = ((AnswerTabFragment) activity.fragmentCache.get(0)).getView();
		assertEquals(activity.getString(R.string.l_wmq_help_title), text(root, R.id.tv_wmq_tip_title));
		assertEquals("5", text(root, R.id.tv_wqd_diamondsnum));
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_wqd_myCaller).getVisibility());

		root.findViewById(R.id.ll_wqd_answer).performClick();
		// Opens the answer screen from the intent the tab started, so it gets the same question
		// extras a real tap would pass.
		AnswerQuestionActivity answer = open(AnswerQuestionActivity.class, started(activity, AnswerQuestionActivity.class));
		((EditText) answer.findViewById(R.id.answer_content)).setText("这个字读作鑫");
		answer.findViewById(R.id.answer_submit).performClick();
		// awaitAlert waits for the alert with the given title and returns its message, which must
		// be the submit-success text.
		assertEquals(answer.getString(R.string.answer_submit_success), awaitAlert(answer.getString(R.string.lable_answer_submit_tip)));
		// Reads the question back through the asker's session; the first answer in its list must
		// be the text that was just submitted.
		assertEquals("这个字读作鑫", call(asker, 226, "questionId", qid).getJSONObject("data").getJSONObject("answers")
				.getJSONArray("dataList").getJSONObject(0).getString("content"));
	}

	/** The Weibo-help tab's rows; the help-group tab builds its rows with the same adapter. */
	@Test
	public void weiboHelpTabRowShowsAskerTimeAndQuestion() throws Exception {
		ask(session("asker"), "哪里能修自行车");
		login("helper");
		WaitmeAnswerAllActivity activity = open(WaitmeAnswerAllActivity.class, new Intent().putExtra("wmq_ishomestart", false));
		assertTrue(waitFor(() -> activity.pagerAdapter != null, 5000));
		// The indicator's first child holds one view per tab title, so child 1 is the second tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("微博互助", ((TextView) tabs.getChildAt(1)).getText().toString().trim());
		tabs.getChildAt(1).performClick();
		// Running the main looper lets the tab switch and the fragment's creation finish before
		// fragmentCache.get(1) is read.
		shadowOf(Looper.getMainLooper()).idle();
		View root = ((AnswerTabFragment) activity.fragmentCache.get(1)).getView();
		ViewGroup list = (ViewGroup) root.findViewById(R.id.wmq_interest_list);
		// The rows are filled in from a backend load, so the test waits until the list has at
		// least one child.
		assertTrue(waitFor(() -> list.getChildCount() > 0, 5000));
		assertEquals("asker", text(list.getChildAt(0), R.id.tv_wmq_name));
		assertEquals("哪里能修自行车", text(list.getChildAt(0), R.id.tv_wmq_content));
		assertTrue(text(list.getChildAt(0), R.id.tv_wmq_postDateClient).length() > 0);
	}
}
