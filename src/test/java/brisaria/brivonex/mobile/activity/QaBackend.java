package brisaria.brivonex.mobile.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brivonex.mobile.app.CacheManager;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;

import brisaria.brivonex.server.BackendServer;

/**
 * What the job tests of these screens share: the backend stand-in around each test, nobody signed in at the start,
 * and the other side of a test's story put into the stand-in (a second user's session and actions).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QaBackend {

	private BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = AppTestSupport.startBackend();
		noUser();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	public static void login(String name) throws Exception {
		AppTestSupport.login(name);
	}

	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		return AppTestSupport.waitFor(condition, millis);
	}

	public static String sid() {
		return AppState.getUser().getSessionId();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits for an alert and gives its message. */
	public static String waitAlert() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
		return alertText();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String alertText() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Starts a test with nobody signed in: the app keeps its user in a static field across tests. */
	static void noUser() {
		CacheManager.setAppContext(RuntimeEnvironment.getApplication());
		AppState.setUser(new UserInfo());
	}

	/** The intent the activity started for screen, taken from what it started (a cold start may also send it home). */
	public static Intent started(Activity activity, Class<?> screen) {
		Intent found = null;
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (found == null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
				found = i;
			}
		}
		return found;
	}

	public static String session(String name) throws Exception {
		return AppTestSupport.session(name);
	}

	public static JSONObject call(String sid, int aid, String... keyValues) throws Exception {
		return AppTestSupport.call(sid, aid, keyValues);
	}

	/** Asks content as the session's user; returns the question id. */
	public static String ask(String sid, String content) throws Exception {
		return call(sid, 208, "content", content).getString("data");
	}

	/** Answers a question as the session's user; returns the answer id. */
	public static String answer(String sid, String questionId, String content) throws Exception {
		return call(sid, 209, "questionId", questionId, "content", content).getJSONObject("data").getString("answerId");
	}

	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
