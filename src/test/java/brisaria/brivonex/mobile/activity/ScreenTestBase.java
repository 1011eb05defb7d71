package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.activity.BaseActivity;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.server.BackendServer;

/**
 * What the tests of these screens share: the backend stand-in, a logged-out user with no screen registered yet
 * (the app's state is static, so it would outlive a test) and a running home, and the alerts the screens show.
 */
@RunWith(RobolectricTestRunner.class) // inherited by the tests
abstract class ScreenTestBase {

	private BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = AppTestSupport.startBackend();
		CacheManager.setAppContext(RuntimeEnvironment.getApplication());
		AppState.setUser(new UserInfo());
		AppState.tracker.release();
		AppState.setActive(true);
	}

	@After
	public void stopBackend() {
		System.clearProperty("usc.speech.text"); // what the speech stand-in hears
		server.stop();
	}

	/** The message of the alert shown last, or null */
	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Waits for an alert other than the progress one whose text is progress, and returns its message */
	static String awaitAlert(String progress) throws Exception {
		AppTestSupport.waitFor(() -> alert() != null && !alert().equals(progress), 5000);
		return alert();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Drops the screen's kept alert, as Android's showDialog does (Robolectric's would show it again) */
	static void forgetAlert(BaseActivity screen) {
		ShadowAlertDialog.reset();
		screen.removeDialog(BaseActivity.DIALOG_ALERT_MESSAGE);
	}

	/** Taps the positive button of the alert shown last; alert() then tells only of later ones */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
