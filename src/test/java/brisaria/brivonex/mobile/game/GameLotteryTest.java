/*
 * Plays the love-point lottery end to end. Ten levels are first passed directly on the backend to
 * earn a draw, then the draw screen is built. Leaving before drawing must ask first, and
 * dismissing that dialog keeps the screen open. One card is then drawn, and its prize must equal
 * both the local player's love points and the value the backend reports. Once a card is drawn,
 * back closes the screen without asking.
 */
package brisaria.brivonex.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.activity.GameLotteryDrawActivity;
import brisaria.brivonex.mobile.game.common.GameUtils;

/** The lottery after every tenth level: one card wins 10/20/40/90 love points, on the server too. */
public class GameLotteryTest extends GameTestBase {

	@Test
	public void drawingACardWinsItsLovePoints() throws Exception {
		enterGame();
		// The level list fetched with startIndex 0 supplies each level's ID and ANSWER, which are
		// posted back unchanged as right answers.
		JSONArray levels = new JSONObject(game(sid(), 105, "startIndex", "0")).getJSONObject("data").getJSONArray("GAMEPOINTS");
		for (int i = 0; i < 10; i++) { // the player passes ten levels, which earns one draw
			JSONObject level = levels.getJSONObject(i);
			game(sid(), 103, "questionId", level.getString("ID"), "answer", level.getString("ANSWER"));
		}
		GameLotteryDrawActivity lottery = Robolectric.buildActivity(GameLotteryDrawActivity.class).setup().get();
		lottery.findViewById(R.id.btn_game_draw_back).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing()); // leaving undrawn asks first
		ask.dismiss();
		assertFalse(lottery.isFinishing());

		TextView card = (TextView) lottery.findViewById(R.id.tv_game_draw_img1);
		card.performClick();
		// Advancing the main looper by three seconds lets whatever the card posts with a delay run
		// before its text is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		String prize = card.getText().toString();
		// The prize is the first two characters of the card text: a card starting with 40 gives
		// won = 40. Every allowed prize has two digits.
		int won = Integer.parseInt(prize.substring(0, 2));
		assertTrue(prize, won == 10 || won == 20 || won == 40 || won == 90);
		// The player's love points must equal won exactly, so the player has none before the draw.
		assertEquals(won, GameUtils.getPlayerState().getBenevolence());
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				// Polled for up to 3 s because the server learns the prize after the local change.
				// An exception counts as not yet.
				return game(sid(), 118, "number", "0").contains("\"value\":" + won);
			} catch (Exception e) {
				return false;
			}
		}, 3000));
		lottery.findViewById(R.id.btn_game_draw_back).performClick();
		assertTrue(lottery.isFinishing());
	}
}
