/*
 * Two cases of voice input. The system property sets what the recognizer f hears, tapVoiceButton()
 * runs the whole recognition, and each test checks the text field and the dialog. collectTexts()
 * gathers the dialog's visible texts for the no-voice case.
 */
package cn.gardario.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.TestActivity;

/**
 * Voice input as the app's screens use it: a voice button calls BaseBrisariaActivity.showUSCRecognizerDialog with
 * the text field the words go to. The speech stand-in hears the text of "usc.speech.text".
 */
public class USCRecognizerDialogTest extends AppTestSupport {

	private static TestActivity tapVoiceButton() {
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		screen.findViewById(R.id.test_sound).performClick();
		// Runs all work posted to the main thread, so the recognizer's start, result and end
		// reports have all arrived before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void spokenSentenceReachesTheTextField() {
		// This is set before the tap because f reads it when listening starts; system properties
		// outlive the test, so each test sets its own.
		System.setProperty("usc.speech.text", "明天北京会下雨吗");

		TestActivity screen = tapVoiceButton();

		assertEquals("明天北京会下雨吗", ((EditText) screen.findViewById(R.id.test_ed_text)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void silenceShowsTheNoVoiceAlert() {
		// An empty text makes f post no result, only the end, which this test expects to bring up
		// the no-voice alert.
		System.setProperty("usc.speech.text", "");

		TestActivity screen = tapVoiceButton();

		assertEquals("", ((EditText) screen.findViewById(R.id.test_ed_text)).getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<String> texts = new ArrayList<String>();
		collectTexts(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("没有听到声音"));
		assertTrue(texts.toString(), texts.contains("再说一遍"));
	}

	private static void collectTexts(View view, List<String> texts) {
		// Buttons are TextViews, so the retry button's label is collected too; only each view's
		// own visibility is checked, not its parents'.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
