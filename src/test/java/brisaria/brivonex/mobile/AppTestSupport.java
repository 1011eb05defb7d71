package brisaria.brivonex.mobile;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import brisaria.brivonex.mobile.activity.login.SinaWebLoginActivity;
import brisaria.brivonex.server.BackendServer;

/**
 * What the app's tests share: the backend stand-in on the port the app's URL strings name, a sign-in through its
 * sign-in page handed to the app's own web-login screen, another user's client talking to the stand-in, and a wait
 * that lets the app's request threads answer.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static BackendServer startBackend() throws Exception {
		BackendServer server = new BackendServer();
		server.start(BackendServer.DEFAULT_PORT);
		return server;
	}

	/** Signs in as name on the stand-in and hands the callback page to the web-login screen, as its page script does. */
	public static void login(String name) throws Exception {
		String page = get("/login/sina/authorize?name=" + URLEncoder.encode(name, "UTF-8"));
		SinaWebLoginActivity login = Robolectric.buildActivity(SinaWebLoginActivity.class).create().get();
		login.handleLoginCallBack(page);
		waitFor(() -> false, 500);
	}

	/** Signs name in on the stand-in, as that user's own client would, and returns the session id. */
	public static String session(String name) throws Exception {
		return new JSONObject(get("/login/sina/authorize?name=" + URLEncoder.encode(name, "UTF-8")))
				.getJSONObject("data").getString("sessionId");
	}

	/** Sends the main app's action aid (services.ApiAction) for the session sid with key/value pairs; returns the answer. */
	public static JSONObject call(String sid, int aid, String... keyValues) throws Exception {
		StringBuilder query = new StringBuilder("/system/action?aid=" + aid + "&sid=" + sid);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			query.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		return new JSONObject(get(query.toString()));
	}

	private static String get(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Runs the main looper until the condition holds, or for at most millis. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
