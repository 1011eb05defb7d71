package cn.gardario.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.gardario.common.USCError;

/**
 * The voice-input dialog as BaseBrisariaActivity.showUSCRecognizerDialog uses it: the dialog with
 * the app key, a listener, show(). The speech stand-in hears the text of "usc.speech.text".
 */
@RunWith(RobolectricTestRunner.class)
public class USCRecognizerDialogTest {

	private final StringBuilder heard = new StringBuilder();
	private final List<USCError> ends = new ArrayList<USCError>();

	@After
	public void clearSetting() {
		System.clearProperty("usc.speech.text");
	}

	private USCRecognizerDialog showDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		USCRecognizerDialog dialog = new USCRecognizerDialog(activity, "YOUR_USC_APP_KEY");
		dialog.setListener(new USCRecognizerDialogListener() {
			@Override
			public void onResult(String result, boolean isLast) {
				heard.append(result);
			}

			@Override
			public void onEnd(USCError error) {
				ends.add(error);
			}
		});
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void spokenSentenceReachesTheListener() {
		System.setProperty("usc.speech.text", "明天北京会下雨吗");

		USCRecognizerDialog dialog = showDialog();

		assertEquals("明天北京会下雨吗", heard.toString());
		assertEquals(1, ends.size());
		assertNull(ends.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void silenceShowsTheNoVoiceAlert() {
		System.setProperty("usc.speech.text", "");

		USCRecognizerDialog dialog = showDialog();

		assertEquals("", heard.toString());
		assertEquals(1, ends.size());
		assertNull(ends.get(0));
		assertTrue(dialog.isShowing());
		List<String> texts = new ArrayList<String>();
		collectTexts(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("没有听到声音"));
		assertTrue(texts.toString(), texts.contains("再说一遍"));
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
