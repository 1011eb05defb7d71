/*
 * Drives the game's home screen through Robolectric against the game backend. It checks that
 * entering joins the current user as a player and leads to the map, and that a logged-out user is
 * sent to the game login from each protected control. It also checks that game data cleared before
 * any game screen opened is rebuilt on entering, and that turning the voice switch on is stored in
 * the game DB. The helpers enterGame, game and sid come from GameTestBase.
 */
package brisaria.brivonex.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.mobile.game.activity.GameHomeActivity;
import brisaria.brivonex.mobile.game.activity.GameLoginActivity;
import brisaria.brivonex.mobile.game.activity.GameMapActivity;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GameUtils;

public class GameHomeTest extends GameTestBase {

	@Test
	public void enteringTheGameJoinsThePlayerAndOpensTheMap() throws Exception {
		// enterGame hands back the home activity, whose views are checked below.
		GameHomeActivity home = enterGame();
		// the game's requests carried the session: the backend now holds this user as a player
		assertTrue(game(sid(), 121).contains("\"ret\":\"ok\""));
		// The user id in AppState must match the one in the game's player state, so the local
		// player row belongs to the logged-in user.
		assertEquals(AppState.getUser().getUserId(), GameUtils.getPlayerState().getUserId());
		// The percentage label must contain 100 by the time enterGame returns, showing the level
		// data finished loading.
		assertTrue(((TextView) home.findViewById(R.id.tv_game_home_percentage)).getText().toString().contains("100"));
		home.findViewById(R.id.btn_game_play).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(GameMapActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loggedOutMakingAndChallengingAskForTheGameLogin() throws Exception {
		// An empty UserInfo is what these screens see as no logged-in user.
		AppState.setUser(new UserInfo());
		GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
		// getNextStartedActivity removes the intent it returns, so each pass checks only the login
		// screen started by that click.
		for (int id : new int[] { R.id.btn_game_makecheckpoints, R.id.btn_game_challenge_friend, R.id.iv_game_header }) {
			home.findViewById(id).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(GameLoginActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void gameDbOpenedFirstOutsideTheGameStillHoldsTheGame() throws Exception {
		GameDataManager.clearGameData(); // as the settings' logout does, before any game screen
		enterGame();
		// Entering must leave ten levels in the game DB even after it was emptied, and the first
		// level's CURRENTUSERID ties the rows to the current user.
		assertEquals(10, GameUtils.getGamePointCount().getInt("count(ID)"));
		assertEquals(AppState.getUser().getUserId(), GameUtils.findGamePointByIndex("1").getString("CURRENTUSERID"));
	}

	@Test
	public void voiceSwitchTurnedOnIsKeptInTheGameDbForTheNextVisit() throws Exception {
		enterGame().findViewById(R.id.btn_game_voiceswitch).performClick();
		// Polls for up to 5000 ms because the switch state reaches the DB after the click returns.
		// Resetting on each poll makes isVoiceSwitchOn read the player from the DB again.
		assertTrue(waitFor(() -> {
			GameUtils.resetPlayerState(); // the next visit reads the player again
			return GameUtils.isVoiceSwitchOn();
		}, 5000));
	}
}
