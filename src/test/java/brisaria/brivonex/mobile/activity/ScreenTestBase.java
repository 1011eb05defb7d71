/*
 * Helpers shared by the screen tests on top of AppTestSupport. They read and confirm the latest
 * Robolectric alert, find a given screen among the intents an activity started, and write one
 * user's questions and answers to the backend through call. The alert helpers read
 * ShadowAlertDialog's latest dialog, and reset is used so that later reads see only new alerts.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import com.brivonex.mobile.base.activity.BaseActivity;

import brisaria.brivonex.mobile.AppTestSupport;

/**
 * What the tests of these screens share, beside the fresh app: the alerts the screens show, the screens they start,
 * and the other side of a test's story put into the stand-in (a second user's questions and answers).
 */
public abstract class ScreenTestBase extends AppTestSupport {

	/** The message of the alert shown last, or null */
	public static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a dialog with no message into the text "null", not into null.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Waits for an alert other than the progress one whose text is progress (null: any alert), and returns its message */
	public static String awaitAlert(String progress) throws Exception {
		// The result of waitFor is ignored; after five seconds the current alert, or null, is
		// returned anyway.
		waitFor(() -> alert() != null && !alert().equals(progress), 5000);
		return alert();
	}

	public static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Drops the screen's kept alert, as Android's showDialog does (Robolectric's would show it again) */
	public static void forgetAlert(BaseActivity screen) {
		// reset clears Robolectric's record of alerts so that alert() gives null until a new one
		// is shown.
		ShadowAlertDialog.reset();
		screen.removeDialog(BaseActivity.DIALOG_ALERT_MESSAGE);
	}

	/** Taps the positive button of the alert shown last; alert() then tells only of later ones */
	public static void confirm() {
		// The dialog is fetched before reset drops the record of it; resetting before the click
		// leaves any alert the click opens as the one alert() reports.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent the activity started for screen, taken from what it started (a cold start may also send it home). */
	public static Intent started(Activity activity, Class<?> screen) {
		Intent found = null;
		// The loop drains the whole queue of started intents, so a second call finds nothing from
		// the same starts. When several intents match, the first one is returned, and intents with
		// no component are skipped.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (found == null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
				found = i;
			}
		}
		return found;
	}

	/** Asks content as the session's user; returns the question id. */
	public static String ask(String sid, String content) throws Exception {
		return call(sid, 208, "content", content).getString("data");
	}

	/** Answers a question as the session's user; returns the answer id. */
	public static String answer(String sid, String questionId, String content) throws Exception {
		// The answer id is read from data.answerId of the backend's reply.
		return call(sid, 209, "questionId", questionId, "content", content).getJSONObject("data").getString("answerId");
	}
}
