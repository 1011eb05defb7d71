/*
 * Shared setup and helpers for the app's Robolectric tests. Before each test it starts a
 * BackendServer on its default port and points CacheManager's static context at this test's
 * application. It then resets the signed-in user and the tracker and marks the app active. After
 * each test it clears the system properties the server reads, resets the database creation script
 * and stops the server. Tests sign in either through the app's web-login screen (login) or
 * directly as another client (session). They then drive the server over plain HTTP with call, post
 * and upload, and use waitFor to pump the main looper while the app's request threads answer.
 */
package brisaria.brivonex.mobile;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.AppConfig;

import brisaria.brivonex.mobile.activity.login.SinaWebLoginActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.server.BackendServer;

/**
 * What the app's tests share: a fresh app around each test (the backend stand-in on the port the app's URL strings
 * name, and the app's static state, which outlives a test, reset), a sign-in through the stand-in's sign-in page
 * handed to the app's own web-login screen, another user's client talking to the stand-in, and a wait that lets the
 * app's request threads answer.
 */
@RunWith(RobolectricTestRunner.class) // inherited by the tests
public abstract class AppTestSupport {

	/**
	 * Replaced in every freshApp; subclasses reach the server's state through it.
	 */
	protected BackendServer server;

	/** Nobody signed in, the home screen running with no screen registered, the app's context this test's one. */
	@Before
	public void freshApp() throws Exception {
		server = startBackend();
		// A new Application exists for each test, so without this the static field would still
		// hold the previous test's application.
		Field context = CacheManager.class.getDeclaredField("appContext"); // the app sets it only once
		context.setAccessible(true);
		context.set(null, RuntimeEnvironment.getApplication());
		// Signs out by installing an empty user; sid() and the tests' session checks read this
		// user until login replaces it.
		AppState.setUser(new UserInfo());
		AppState.tracker.release();
		AppState.setActive(true);
	}

	@After
	public void stopBackend() {
		System.clearProperty("usc.speech.text"); // what the speech stand-in hears
		System.clearProperty("backend.outdatedHours"); // when the stand-in counts an open question as outdated
		AppConfig.setCreateScript(""); // the next app sets its databases' creation script itself
		server.stop();
	}

	public static BackendServer startBackend() throws Exception {
		BackendServer server = new BackendServer();
		// Always the default port, since get and post build their URLs from that same port.
		server.start(BackendServer.DEFAULT_PORT);
		return server;
	}

	/** Signs in as name on the stand-in and hands the callback page to the web-login screen, as its page script does. */
	public static void login(String name) throws Exception {
		// The authorize response is passed whole to handleLoginCallBack for parsing; session reads
		// the same response as JSON instead.
		String page = get("/login/sina/authorize?name=" + URLEncoder.encode(name, "UTF-8"));
		SinaWebLoginActivity login = Robolectric.buildActivity(SinaWebLoginActivity.class).create().get();
		login.handleLoginCallBack(page);
		// The condition never holds, so this just pumps the looper for half a second, letting the
		// login request finish and post its result back.
		waitFor(() -> false, 500);
	}

	/** Signs name in on the stand-in, as that user's own client would, and returns the session id. */
	public static String session(String name) throws Exception {
		// Calling authorize directly yields a session without touching AppState, so the app's
		// signed-in user stays unchanged.
		return new JSONObject(get("/login/sina/authorize?name=" + URLEncoder.encode(name, "UTF-8")))
				.getJSONObject("data").getString("sessionId");
	}

	/** The session id of the user signed in to the app. */
	public static String sid() {
		return AppState.getUser().getSessionId();
	}

	/** Sends the main app's action aid (services.ApiAction) for the session sid with key/value pairs; returns the answer. */
	public static JSONObject call(String sid, int aid, String... keyValues) throws Exception {
		// The session goes in the query string and is not encoded; for example, call(s, 208,
		// "content", "x y") requests /system/action?aid=208&sid=s&content=x+y.
		StringBuilder query = new StringBuilder("/system/action?aid=" + aid + "&sid=" + sid);
		// Pairs are read two at a time; a trailing key without a value is dropped by the i + 1
		// bound, and keys are appended unencoded.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			query.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		return new JSONObject(get(query.toString()));
	}

	private static String get(String path) throws Exception {
		return fetch("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + path);
	}

	/** Posts body to the stand-in at path, as another client or the backend's people do; returns the answer. */
	public static String post(String path, String type, byte[] body) throws Exception {
		// No request method is set, because calling getOutputStream after setDoOutput(true) makes
		// HttpURLConnection send a POST.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", type);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body);
		}
		// getInputStream throws for an error status, so a refused post surfaces here as an
		// exception.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Uploads data in one multipart part (pic1, audio) as the holder of sid, as its client does; returns its id. */
	public static String upload(String sid, String part, String data) throws Exception {
		// The part carries no Content-Type header, and its file name equals the field name; only
		// the reply's id field is returned.
		return new JSONObject(post("/upload?sid=" + sid, "multipart/form-data; boundary=b0", ("--b0\r\nContent-Disposition: form-data; name=\""
				+ part + "\"; filename=\"" + part + "\"\r\n\r\n" + data + "\r\n--b0--\r\n").getBytes(StandardCharsets.UTF_8))).getString("id");
	}

	public static String fetch(String url) throws Exception {
		// try-with-resources closes the stream even when the read fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Whether the check, which may fail on the way (e.g. a request), holds within five seconds. */
	public static boolean eventually(java.util.concurrent.Callable<Boolean> check) throws Exception {
		// An exception counts as not yet, so a check that fails while the server or the app is
		// still catching up is tried again until the deadline.
		return waitFor(() -> {
			try {
				return check.call();
			} catch (Exception e) {
				return false;
			}
		}, 5000);
	}

	/** Runs the main looper until the condition holds, or for at most millis. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		// A wall-clock deadline with one check per round and a 20 ms sleep between rounds, so 500
		// ms allows at most about 25 rounds; returns false when time runs out.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Runs the work queued on the main looper, where the app's threads post their results;
			// the condition is checked only after this step.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	public static <T extends Activity> T open(Class<T> screen) {
		// setup takes the activity through create, start and resume and makes it visible before
		// returning it.
		return Robolectric.buildActivity(screen).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String text(View root, int id) {
		// Throws if the view is missing or is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}
}
