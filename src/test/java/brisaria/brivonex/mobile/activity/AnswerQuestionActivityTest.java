/*
 * Tests the answer screen for a question that a separate asker session posts before each test.
 * open signs in the named user, or no one for null, and starts the screen with the question id.
 * answer types the text, taps submit and returns the alert text that follows. The checks read the
 * stored answer back through the asker's session with action 226.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import brisaria.brivonex.mobile.R;

public class AnswerQuestionActivityTest extends ScreenTestBase {

	private String askerSid;
	private String questionId;

	@Before
	public void ask() throws Exception {
		askerSid = session("asker");
		// 208 returns the new question's id in data.
		questionId = call(askerSid, 208, "content", "Which bus goes to the old harbour?").getString("data");
	}

	private AnswerQuestionActivity open(String name) throws Exception {
		// Passing null skips login, so a second screen can run as the user who is already signed
		// in.
		if (name != null) {
			login(name);
		}
		return Robolectric.buildActivity(AnswerQuestionActivity.class, new Intent().putExtra("questionId", questionId)).setup().get();
	}

	private static String answer(AnswerQuestionActivity screen, String text) throws Exception {
		forgetAlert(screen);
		((EditText) screen.findViewById(R.id.answer_content)).setText(text);
		screen.findViewById(R.id.answer_submit).performClick();
		return awaitAlert(screen.getString(R.string.lable_answer_submit_tip));
	}

	@Test
	public void anonymousAnswerWithAGalleryPictureIsStoredAndClosesWith8900() throws Exception {
		// A real PNG in the cache directory, so the gallery result points to a file the screen can
		// decode.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AnswerQuestionActivity screen = open("helper");
		screen.findViewById(R.id.answer_btn_anon).performClick();
		screen.findViewById(R.id.answer_btn_pic).performClick();
		// Item 1 of the picture chooser; the gallery intent the screen started is then answered
		// with the file's uri.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // gallery
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		// The spaces around the text are trimmed before storing, as the content assertion below
		// shows.
		assertEquals(screen.getString(R.string.answer_submit_success), answer(screen, " Take the number 7 bus "));
		confirm();
		assertTrue(screen.isFinishing());
		// The screen finishes with result code 8900 once the answer is stored and the alert is
		// confirmed.
		assertEquals(8900, shadowOf(screen).getResultCode());
		// Reads the question as its asker: dataList[0] is the only answer, marked Y for anon
		// because the anonymous button was tapped.
		JSONObject stored = call(askerSid, 226, "questionId", questionId).getJSONObject("data")
				.getJSONObject("answers").getJSONArray("dataList").getJSONObject(0);
		assertEquals("Take the number 7 bus", stored.getString("content"));
		assertEquals("Y", stored.getString("anon"));
		assertTrue(stored.has("pic"));
	}

	@Test
	public void spokenAnswerIsSentOnceConfirmed() throws Exception {
		// Sets the words recognition yields for this test; stopBackend clears the property
		// afterwards.
		System.setProperty("usc.speech.text", "坐七路公交车");
		AnswerQuestionActivity screen = open("helper");
		screen.findViewById(R.id.audio_answer_btn).performClick();
		confirm(); // nothing written yet: the recognizer listens
		assertEquals("坐七路公交车", text(screen, R.id.answer_content));
		// With text now in the field, the second tap and confirmation send the answer instead of
		// listening again.
		screen.findViewById(R.id.audio_answer_btn).performClick();
		confirm();
		assertEquals(screen.getString(R.string.answer_submit_success), awaitAlert(screen.getString(R.string.lable_answer_submit_tip)));
	}

	@Test
	public void shortOrTooSoonAnswerIsRefusedAndTheScreenStays() throws Exception {
		AnswerQuestionActivity screen = open("helper");
		// "  abcd  " trims to 4 characters and is refused as too short, while the 16 characters of
		// "The number 7 bus" pass.
		assertEquals(screen.getString(R.string.lable_answer_content_length), answer(screen, "  abcd  "));
		assertEquals(screen.getString(R.string.answer_submit_success), answer(screen, "The number 7 bus"));
		// A second screen for the still signed-in helper: the server refuses the answer, and the
		// screen stays open after the alert is confirmed.
		AnswerQuestionActivity again = open((String) null);
		assertEquals(again.getString(R.string.answer_submit_init), answer(again, "Or the tram to the harbour"));
		confirm();
		assertFalse(again.isFinishing());
	}
}
