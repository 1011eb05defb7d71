/*
 * Tests the ask screen against the BackendServer: attaching a picture, syncing to the asker's
 * shares, spoken input, length limits, the reward cost and a refusal from the server. open signs
 * the user in through the web-login screen before building the screen. submit types the text, taps
 * submit and waits up to five seconds for either a started activity or an alert other than the
 * progress tip. question reads a new question back with action 226 under the app's current
 * session.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.server.BackendServer;

public class AskQuestionActivityTest extends ScreenTestBase {

	private static AskQuestionActivity open(String name) throws Exception {
		login(name);
		return Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
	}

	/** Sends text; returns the screen then opened, or null when an alert came instead */
	private static Intent submit(AskQuestionActivity ask, String text) throws Exception {
		((EditText) ask.findViewById(R.id.ask_content)).setText(text);
		ask.findViewById(R.id.btn_ask_submit).performClick();
		// A one-element array, because the lambda can only write into an effectively final holder.
		Intent[] next = new Intent[1];
		String progress = ask.getString(R.string.lable_ask_submit_tip);
		// getNextStartedActivity removes the intent it returns, so the intent is captured on the
		// very call that finds it; the progress tip alert is passed over while the request is in
		// flight.
		waitFor(() -> (next[0] = shadowOf(ask).getNextStartedActivity()) != null
				|| alert() != null && !alert().equals(progress), 5000);
		// Null when an alert came instead of a screen, or when five seconds passed with neither.
		return next[0];
	}

	private static JSONObject question(Intent detail) throws Exception {
		return call(AppState.getUser().getSessionId(), 226, "questionId", detail.getStringExtra("questionId")).getJSONObject("data");
	}

	@Test
	public void askingWithACameraPhotoOpensTheNewQuestion() throws Exception {
		AskQuestionActivity ask = open("asker");
		ask.findViewById(R.id.ask_pic).performClick();
		// Item 0 of the picture chooser; the camera result carries the bitmap in the data extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // camera
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Drops the chooser dialog, so that submit only watches alerts raised after it.
		ShadowAlertDialog.reset();
		Intent next = submit(ask, "  Where is the nearest library?  ");
		assertOpens(QuestionDetailActivity.class, next);
		assertEquals("askquestion", next.getStringExtra("qdType"));
		assertTrue(ask.isFinishing());
		// The surrounding spaces are trimmed before the question is stored.
		assertEquals("Where is the nearest library?", question(next).getString("content"));
		assertTrue(question(next).has("pic"));
	}

	/** What the stand-in posted to its users' microblogs (its store's record of shares) */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> posts() throws Exception {
		// Reads the server's private store and its shares list by reflection, taking the field's
		// type from store so the class never has to be named.
		Field store = BackendServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Field shares = store.getType().getDeclaredField("shares");
		shares.setAccessible(true);
		return (List<Map<String, Object>>) shares.get(store.get(server));
	}

	@Test
	public void questionAskedWithSyncIsPostedToTheAskersMicroblog() throws Exception {
		AskQuestionActivity ask = open("asker");
		ask.findViewById(R.id.ask_syn).performClick();
		Intent next = submit(ask, "Where can I recycle old batteries?");
		assertOpens(QuestionDetailActivity.class, next);
		// The first and only share; its channel, targetId and content tie it to this question.
		Map<String, Object> post = posts().get(0);
		assertEquals("SINA", post.get("channel"));
		assertEquals(next.getStringExtra("questionId"), post.get("targetId"));
		assertEquals("Where can I recycle old batteries?", post.get("content"));
	}

	@Test
	public void spokenQuestionIsSentOnceConfirmed() throws Exception {
		System.setProperty("usc.speech.text", "明天北京会下雨吗");
		login("asker");
		// The isAudio extra makes the screen show its voice prompt immediately, and the next line
		// confirms it.
		AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class,
				new Intent().putExtra("isAudio", true)).setup().get();
		confirm(); // the voice prompt: nothing written yet, so the recognizer listens
		// Extra pumping, so the recognized words reach the text field.
		waitFor(() -> false, 300);
		assertEquals("明天北京会下雨吗", text(ask, R.id.ask_content));
		ask.findViewById(R.id.audio_ask_btn).performClick();
		confirm(); // now the words are there: they are sent
		assertTrue(waitFor(() -> shadowOf(ask).getNextStartedActivity() != null, 5000));
	}

	@Test
	public void contentLengthCountsTrimmedText() throws Exception {
		AskQuestionActivity ask = open("asker");
		// "  abc   " trims to 3 characters and is refused as too short.
		assertNull(submit(ask, "  abc   "));
		assertEquals(ask.getString(R.string.lable_ask_content_length), alert());
		forgetAlert(ask);
		// One space plus 141 x's trims to 141 characters and is refused as too long, so both
		// limits count the trimmed text.
		assertNull(submit(ask, " " + "x".repeat(141)));
		assertEquals(ask.getString(R.string.lable_ask_content_max_length), alert());
	}

	@Test
	public void rewardNeedsTwentyPointsAndCostsThem() throws Exception {
		// poor has not received the bonus, so the reward toggle is refused with a toast and stays
		// off.
		AskQuestionActivity poor = open("poor");
		poor.findViewById(R.id.ask_reward).performClick();
		assertEquals(poor.getString(R.string.lable_ask_not_enough_weath_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(poor.reward);

		String sid = session("rich");
		call(sid, 217); // the first-use bonus: 100 points
		// Resets the app's signed-in user, as freshApp does, before signing rich in through the
		// web-login screen.
		AppState.setUser(new UserInfo());
		AskQuestionActivity rich = open("rich");
		rich.findViewById(R.id.ask_reward).performClick();
		assertTrue(rich.reward);
		submit(rich, "Who fixes bicycles near the station?");
		// 100 points minus the 20-point reward leaves 80, both in the app's user and on the
		// server.
		assertEquals(80.0, AppState.getUser().getBalance("benevolence"), 0.0);
		assertEquals(80, call(sid, 215).getJSONObject("data").getInt("loveBenevolence"));
	}

	@Test
	public void serverRefusalShowsItsReason() throws Exception {
		// The first question goes through; a second screen for the same user, submitted right
		// after, is refused with the server's reason as the alert.
		submit(open("asker"), "First question of the morning");
		AskQuestionActivity again = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
		assertNull(submit(again, "Second question right after"));
		assertEquals(again.getString(R.string.lable_ask_in_time_tip), alert());
	}
}
