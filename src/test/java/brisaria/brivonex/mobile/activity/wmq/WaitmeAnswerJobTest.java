package brisaria.brivonex.mobile.activity.wmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.AnswerQuestionActivity;
import brisaria.brivonex.mobile.activity.ScreenTestBase;

/** Waiting for my answer: the first tab shows one open question, "next" moves on, "answer" opens the answer screen. */
public class WaitmeAnswerJobTest extends ScreenTestBase {

	private static TextView problem(WaitmeAnswerAllActivity activity) {
		AnswerTabFragment tab = (AnswerTabFragment) activity.fragmentCache.get(0);
		return tab == null || tab.getView() == null ? null : (TextView) tab.getView().findViewById(R.id.tv_wqd_problem);
	}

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
		assertTrue(waitFor(() -> shows(activity, "哪里能配钥匙"), 5000));
		assertEquals("全部", activity.pagerAdapter.getPageTitle(0).toString().trim());

		View root = ((AnswerTabFragment) activity.fragmentCache.get(0)).getView();
		root.findViewById(R.id.iv_wqd_next_question).performClick();
		assertTrue(waitFor(() -> shows(activity, "哪里能修自行车"), 3000));

		root.findViewById(R.id.ll_wqd_answer).performClick();
		Intent answer = started(activity, AnswerQuestionActivity.class);
		assertEquals(older, answer.getStringExtra("questionId"));
		assertEquals("MATH", answer.getStringExtra("questionType"));
	}

	/** The Weibo-help tab's rows; the help-group tab builds its rows with the same adapter. */
	@Test
	public void weiboHelpTabRowShowsAskerTimeAndQuestion() throws Exception {
		ask(session("asker"), "哪里能修自行车");
		login("helper");
		WaitmeAnswerAllActivity activity = open(WaitmeAnswerAllActivity.class, new Intent().putExtra("wmq_ishomestart", false));
		assertTrue(waitFor(() -> activity.pagerAdapter != null, 5000));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("微博互助", ((TextView) tabs.getChildAt(1)).getText().toString().trim());
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View root = ((AnswerTabFragment) activity.fragmentCache.get(1)).getView();
		ViewGroup list = (ViewGroup) root.findViewById(R.id.wmq_interest_list);
		assertTrue(waitFor(() -> list.getChildCount() > 0, 5000));
		assertEquals("asker", text(list.getChildAt(0), R.id.tv_wmq_name));
		assertEquals("哪里能修自行车", text(list.getChildAt(0), R.id.tv_wmq_content));
		assertTrue(text(list.getChildAt(0), R.id.tv_wmq_postDateClient).length() > 0);
	}
}
