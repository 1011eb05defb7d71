/*
 * Base for the game's tests: before each test the game's static state is cleared and a player is
 * logged in. enterGame() then opens the home screen and waits until it has loaded. The static
 * helpers drive the backend directly. action() builds a request URL from a string resource and
 * game() points it at the game URL. otherPlayer() and makeLevel() use game() to add a second user
 * or a level, and type() taps letters on a screen that is already open.
 */
package brisaria.brivonex.mobile.game;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.activity.GameHomeActivity;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GameUtils;

/** What the game's tests share, beside the fresh app: a signed-in player, sounds that play, the game entered. */
public abstract class GameTestBase extends AppTestSupport {

	@Before
	public void signInPlayer() throws Exception {
		// Every data source gets a 1000 ms duration and no preparation delay, so the sounds the
		// game plays can be prepared and played under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// the game's state is kept in statics too
		GameDataManager.reset();
		GameUtils.resetPlayerState();
		GameUtils.getGamePointCache().clearLists();
		login("player");
	}

	/** Enters the game as the app does and waits until play is enabled (the player and the levels are stored). */
	protected GameHomeActivity enterGame() throws Exception {
		GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
		// waitFor returns false if play is still disabled after 8000 ms; the latest toast's text
		// is put into the error to help show why.
		if (!waitFor(() -> home.findViewById(R.id.btn_game_play).isEnabled(), 8000)) {
			throw new AssertionError("the game did not load: " + ShadowToast.getTextOfLatestToast());
		}
		return home;
	}

	/** One game action on the backend as the signed-in user (or another session), read back as text. */
	protected static String game(String sid, int aid, String... params) throws Exception {
		return action(R.string.game_app_url, sid, aid, params);
	}

	protected static String action(int urlRes, String sid, int aid, String... params) throws Exception {
		StringBuilder url = new StringBuilder(RuntimeEnvironment.getApplication().getString(urlRes));
		// Picks ? or & by whether the resource URL already has a query: a URL without one gets
		// ?aid=112&sid=S, a URL with one gets &aid=112&sid=S.
		url.append(url.indexOf("?") < 0 ? "?" : "&").append("aid=").append(aid).append("&sid=").append(sid);
		// params are key, value pairs; only the values are URL-encoded, and a trailing key with no
		// value is ignored.
		for (int i = 0; i + 1 < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		}
		return fetch(url.toString());
	}

	/** Another user, signed in and joined to the game; answers {sid, userId}. */
	protected static String[] otherPlayer(String name, boolean joins) throws Exception {
		String port = RuntimeEnvironment.getApplication().getString(R.string.game_app_url).split("[:/]")[4];
		JSONObject data = new JSONObject(fetch("http://127.0.0.1:" + port + "/login/sina/authorize?name=" + name)).getJSONObject("data");
		if (joins) {
			// The 101 action is sent only when joins is true, using the new user's session.
			game(data.getString("sessionId"), 101);
		}
		return new String[] { data.getString("sessionId"), data.getString("userId") };
	}

	/** A level made on the backend by the holder of sid: a picture upload, then the make action; answers its id. */
	protected static String makeLevel(String sid, String answer) throws Exception {
		String picId = upload(sid, "pic1", "picture");
		return new JSONObject(game(sid, 112, "picId", picId, "content", answer, "category", "1")).getJSONObject("data").getString("id");
	}

	/** Taps the answer grid's letters of text, in order. */
	protected static void type(Activity screen, String text) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.gb_game_answerlist);
		for (char c : text.toCharArray()) {
			View cell = null;
			for (int i = 0; i < grid.getChildCount() && cell == null; i++) {
				View child = grid.getChildAt(i);
				Button b = (Button) child.findViewById(R.id.btn_game_answer_title);
				// Takes the first visible cell whose button shows the letter; if none does, cell
				// stays null and the click below throws, failing the test.
				cell = child.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c)) ? child : null;
			}
			cell.findViewById(R.id.ll_game_answer_title).performClick();
			// The condition is never true, so this simply waits the full 300 ms after each tap.
			waitFor(() -> false, 300);
		}
	}
}
