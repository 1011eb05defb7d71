/*
 * Covers the question detail screen, with questions and answers set up through the backend by
 * other sessions. open() starts the screen on a question id and waits for the question text, and
 * answers() returns the layout holding the answer rows. The tests check an appraisal and reward
 * recorded by the backend, and the transfer alert on an outdated help question. They also cover
 * playback of voice on a question and on an answer uploaded by another session, the answer filter
 * picked on the dialog screen and returned as a result, and the answerer's own view with similar
 * questions.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.PeopleFilter;

/** Question detail: the question with its answers, appraisal and reward, the answer filter, similar questions. */
public class QuestionDetailJobTest extends ScreenTestBase {

	static QuestionDetailActivity open(String questionId) throws Exception {
		// Every open here passes qdType "mequestion"; the wait for the question text is bounded at
		// five seconds and its outcome is not checked.
		Intent intent = new Intent().putExtra("questionId", questionId).putExtra("qdType", "mequestion");
		QuestionDetailActivity activity = open(QuestionDetailActivity.class, intent);
		waitFor(() -> ((TextView) activity.findViewById(R.id.tv_qd_problem)).getText().length() > 0, 5000);
		return activity;
	}

	private static LinearLayout answers(QuestionDetailActivity activity) {
		return activity.findViewById(R.id.question_answers_list);
	}

	@Test
	public void askerAppraisesAnswerPositiveAndHandsTheReward() throws Exception {
		String helper = session("helper");
		login("asker");
		String sid = sid();
		call(sid, 217); // first-use love points pay for the reward
		// The question is asked with award "Y"; the question id comes back in data.
		String qid = call(sid, 208, "content", "附近哪里有好吃的面馆", "award", "Y").getString("data");
		answer(helper, qid, "街角那家牛肉面");
		QuestionDetailActivity activity = open(qid);
		assertTrue(waitFor(() -> answers(activity).getChildCount() == 1, 3000));
		View row = answers(activity).getChildAt(0);
		assertEquals("街角那家牛肉面", text(row, R.id.tv_content));

		row.findViewById(R.id.btn_appraise_a).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition never holds, so this only lets one second pass for the appraisal to reach
		// the backend.
		waitFor(() -> false, 1000);
		assertEquals("POSITIVE", call(sid, 227, "questionId", qid).getJSONObject("data").getJSONObject("answers")
				.getJSONArray("dataList").getJSONObject(0).getString("appraiseType"));
		// The helper's benevolence is expected to be 1 + 20 after the positive appraisal.
		assertEquals(1 + 20, call(helper, 238).getJSONObject("data").getInt("benevolence"));
	}

	@Test
	public void outdatedHelpQuestionOffersTheTransferWhichOffersItToEveryone() throws Exception {
		System.setProperty("backend.outdatedHours", "0"); // as if a day had passed without the answer of the user asked
		String helper = session("helper"), other = session("other");
		login("asker");
		// an ordinary question offers no transfer and shows no diamonds
		String plain = ask(sid(), "哪家店可以修手表");
		QuestionDetailActivity activity = open(plain);
		// No alert is expected for the plain question, so the awaitAlert below can only see the
		// transfer tip of the second question.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_qd_diamonds).getVisibility());

		Thread.sleep(3100); // the stand-in keeps 3 s between two questions of one user
		// Naming the helper's id as adviser and offering 8 diamonds makes a question that must
		// show "8" on the detail.
		String qid = call(sid(), 208, "content", "小区附近哪里能配钥匙", "adviserId",
				call(helper, 238).getJSONObject("data").getString("id"), "diamondsNum", "8").getString("data");
		activity = open(qid);
		assertEquals(activity.getString(R.string.l_qd_al_outtime_tip), awaitAlert(null));
		assertEquals("8", text(activity, R.id.tv_qd_diamondsnum));
		// Confirming the transfer tip must put the question where the other user's lookup finds
		// it; eventually retries until the id under data.MATH is this one.
		confirm();
		assertTrue(eventually(() -> qid.equals(call(other, 221).getJSONObject("data").getJSONObject("MATH").getString("id"))));
	}

	@Test
	public void questionVoiceFromAnotherClientPlays() throws Exception {
		login("helper");
		String asker = session("asker");
		// Only the first bytes look like AMR; playback under Robolectric depends on the media info
		// provider set below, not on the uploaded content.
		String voice = upload(asker, "audio", "#!AMR\n voice");
		QuestionDetailActivity activity = open(call(asker, 208, "content", "这首歌叫什么名字", "audioId", voice, "soundLength", "4").getString("data"));
		// soundLength "4" is shown as 4 followed by a double quote.
		assertEquals("4\"", text(activity, R.id.tv_qd_voice_tip));
		// The shadowed MediaPlayer can only prepare a source it has media info for; every source
		// gets 4000 ms and no preparation delay, set before the tap.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		activity.findViewById(R.id.rpb_qd_voiceimg).performClick();
		assertTrue(waitFor(() -> activity.getMediaPlayer().isPlaying(), 5000));
	}

	@Test
	public void voiceAnswerFromAnotherClientPlays() throws Exception {
		String helper = session("helper");
		login("asker");
		String qid = ask(sid(), "这首歌叫什么名字");
		// the helper's client uploads its recording, then answers with it
		String voice = upload(helper, "audio", "#!AMR\n voice");
		call(helper, 209, "questionId", qid, "audioId", voice, "soundLength", "3");
		QuestionDetailActivity activity = open(qid);
		// The helper's voice answer is the only row, so child 0 is its view.
		waitFor(() -> answers(activity).getChildCount() == 1, 3000);
		View player = answers(activity).getChildAt(0).findViewById(R.id.ll_wmq_voicecontainer);
		assertEquals(View.VISIBLE, player.getVisibility());
		assertEquals("3\"", text(player, R.id.iv_qd_al_voice_tip));

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		player.findViewById(R.id.rpb_qd_voiceimg).performClick();
		assertTrue(waitFor(() -> activity.getMediaPlayer().isPlaying(), 5000));
	}

	@Test
	public void filterPickedInDialogReloadsOnlyMatchingAnswers() throws Exception {
		String helper = session("helper");
		login("asker");
		String qid = ask(sid(), "周末去哪儿爬山");
		answer(helper, qid, "香山");
		QuestionDetailActivity activity = open(qid);
		waitFor(() -> answers(activity).getChildCount() == 1, 3000);

		activity.findViewById(R.id.btn_qd_filter).performClick();
		// The filter screen is started for a result; the test builds it itself, taps the celebrity
		// row and passes its result back with request code 8850, as the framework would on return.
		Intent picker = started(activity, QuestionDetailDialogActivity.class);
		QuestionDetailDialogActivity dialog = open(QuestionDetailDialogActivity.class, picker);
		dialog.findViewById(R.id.rl_dialog_celebrity).performClick();
		assertEquals(PeopleFilter.CELEBRITY, shadowOf(dialog).getResultIntent().getExtras().get("filterType"));
		shadowOf(activity).receiveResult(picker, 8850, shadowOf(dialog).getResultIntent());

		// The helper's answer must not match the celebrity filter, so the reload must leave no
		// rows, rename the filter button and show the empty view.
		assertTrue(waitFor(() -> answers(activity).getChildCount() == 0, 3000));
		assertEquals(activity.getString(R.string.l_qd_dialog_celebrity), text(activity, R.id.btn_qd_filter));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.question_answers_list_empty).getVisibility());
	}

	@Test
	public void answererSeesOwnAnswerAnswersAgainAndOpensASimilarQuestion() throws Exception {
		String asker = session("asker");
		String old = ask(asker, "北京哪里的烤鸭好吃");
		answer(session("cook"), old, "前门那家老店");
		Thread.sleep(3100); // the stand-in keeps 3 s between two questions of one user
		String qid = ask(asker, "北京哪里的烤鸭便宜");
		login("helper");
		answer(sid(), qid, "全聚德");
		QuestionDetailActivity activity = open(qid);
		// Logged in as the answerer, their own answer row shows the "me" name instead of their
		// user name.
		assertEquals(activity.getString(R.string.l_qd_user_me_name), text(answers(activity).getChildAt(0), R.id.avatar_info_name));
		ListView similar = activity.findViewById(R.id.lv_simple_question);
		// The earlier, similarly worded question must be the single entry in the similar list.
		assertTrue(waitFor(() -> similar.getAdapter() != null && similar.getAdapter().getCount() == 1, 3000));

		View bottom = activity.findViewById(R.id.ll_qd_bottom);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		bottom.performClick();
		Intent answer = started(activity, AnswerQuestionActivity.class);
		assertEquals(qid, answer.getStringExtra("questionId"));

		// The list is never laid out, so the row is made from the adapter and clicked directly.
		View first = similar.getAdapter().getView(0, null, similar);
		first.performClick();
		Intent simple = started(activity, SimpleQuestionActivity.class);
		SimpleQuestionActivity page = open(SimpleQuestionActivity.class, simple);
		TextView title = page.findViewById(R.id.tv_sq_content);
		assertTrue(waitFor(() -> title.getText().length() > 0, 3000));
		assertEquals("北京哪里的烤鸭好吃", title.getText().toString());
		// The similar question's page must show that question and the answer the cook session gave
		// to it.
		assertEquals("前门那家老店", text(page.findViewById(R.id.wlv_simple_useful_list), R.id.tv_sqi_content));
	}
}
