package brisaria.brivonex.mobile.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.ScreenTestBase;
import brisaria.brivonex.mobile.activity.QuestionDetailActivity;

/** Follow-up questions on an answer: opened from the question detail, submitted, limited to three in a row. */
public class AppendQuestionJobTest extends ScreenTestBase {

	@Test
	public void askerFollowsUpFromTheDetailAndTheDetailHearsOfIt() throws Exception {
		String helper = session("helper");
		login("asker");
		String sid = sid();
		String qid = ask(sid, "哪里能修自行车");
		String aid = answer(helper, qid, "小区门口");
		Intent open = new Intent().putExtra("questionId", qid).putExtra("qdType", "mequestion");
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, open);
		LinearLayout answers = detail.findViewById(R.id.question_answers_list);
		assertTrue(waitFor(() -> answers.getChildCount() == 1, 3000));
		answers.getChildAt(0).findViewById(R.id.btn_asked).performClick();
		Intent follow = started(detail, AppendQuetionActivity.class);
		assertEquals("aq_qd", follow.getStringExtra("paramType"));

		AppendQuetionActivity page = open(AppendQuetionActivity.class, follow);
		assertTrue(waitFor(() -> "小区门口".equals(text(page, R.id.append_answer_content)), 3000));
		page.appendEditText.setText("几点开门");
		page.findViewById(R.id.ask_append_submit).performClick();
		ListView thread = page.findViewById(R.id.append_list);
		assertTrue(waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 1, 3000));
		assertEquals(page.getString(R.string.append_ask_success), alert());

		page.findViewById(R.id.system_back).performClick();
		assertEquals(9000, shadowOf(page).getResultCode());
	}

	@Test
	public void fourthFollowUpInARowIsRefusedBeforeSending() throws Exception {
		String helper = session("helper");
		login("asker");
		String sid = sid();
		String aid = answer(helper, ask(sid, "哪里能修自行车"), "小区门口");
		for (String q : new String[] { "几点开门", "贵不贵", "要排队吗" }) {
			call(sid, 235, "answerId", aid, "subQuest", q);
		}
		AppendQuetionActivity page = open(AppendQuetionActivity.class, new Intent().putExtra("answerId", aid));
		assertTrue(waitFor(() -> page.consecutiveSameUser == 3, 3000));
		page.appendEditText.setText("还在吗");
		page.findViewById(R.id.ask_append_submit).performClick();
		assertEquals(page.getString(R.string.append_adk_count), alert());
		waitFor(() -> false, 500);
		assertEquals(3, call(sid, 234, "answerId", aid).getJSONObject("data").getJSONArray("subQuests").length());
	}

	@Test
	public void anonymousAskerAndAnswererOpenNoProfile() throws Exception {
		String asker = session("asker");
		login("helper");
		String qid = call(asker, 208, "content", "哪里能修自行车", "anon", "Y").getString("data");
		String aid = call(sid(), 209, "questionId", qid, "content", "小区门口", "anon", "Y").getJSONObject("data").getString("answerId");
		AppendQuetionActivity page = open(AppendQuetionActivity.class, new Intent().putExtra("answerId", aid));
		assertTrue(waitFor(() -> "小区门口".equals(text(page, R.id.append_answer_content)), 3000));
		page.findViewById(R.id.append_ask_user_img).performClick();
		page.findViewById(R.id.append_name).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
