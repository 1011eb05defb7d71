/*
 * Tests the level map and the answer screen against levels held in the local game DB. Each answer
 * screen is opened with a level index in answerGuanNum, and letters are entered with the base
 * class's type helper. A right answer shows up as the success screen being started. The tests
 * cover the tutorial at level 0 unlocking level 1, wrong and right answers at level 1 with the
 * pass reaching the server, tips refused without love points and bought with them, and the delayed
 * offer to make a level after level 5.
 */
package brisaria.brivonex.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.activity.GameAnswerActivity;
import brisaria.brivonex.mobile.game.activity.GameAnswerSucessActivity;
import brisaria.brivonex.mobile.game.activity.GameMakeLovePointActivity;
import brisaria.brivonex.mobile.game.activity.GameMakesPointActivity;
import brisaria.brivonex.mobile.game.activity.GameMapActivity;
import brisaria.brivonex.mobile.game.activity.GameMapStarttipActivity;
import brisaria.brivonex.mobile.game.activity.GameTipActivity;
import brisaria.brivonex.mobile.game.activity.GameTipsToMakeCheck;
import brisaria.brivonex.mobile.game.common.GameUtils;

/** The level map and answering a level: letters, right and wrong, tips that cost love points. */
public class GamePlayTest extends GameTestBase {

	private GameAnswerActivity open(int level) {
		// answerGuanNum is the level index the answer screen loads; index 0 is the tutorial.
		Intent intent = new Intent().putExtra("answerGuanNum", level);
		return Robolectric.buildActivity(GameAnswerActivity.class, intent).setup().get();
	}

	private static String answerOf(int level) {
		// Reads the answer from the local game DB, so enterGame must have run first. The index is
		// passed as a string.
		return GameUtils.findGamePointByIndex("" + level).getString("ANSWER");
	}

	@Test
	public void theTutorialUnlocksLevelOneOnTheMap() throws Exception {
		enterGame();
		GameAnswerActivity tutorial = open(0);
		assertFalse(tutorial.findViewById(R.id.btn_game_answer_tip).isEnabled()); // no paid tips in the tutorial
		assertFalse(tutorial.findViewById(R.id.btn_game_answer_delete).isEnabled());
		type(tutorial, "包青天");
		Intent next = shadowOf(tutorial).getNextStartedActivity();
		assertEquals(GameAnswerSucessActivity.class.getName(), next.getComponent().getClassName());
		// Solving the tutorial moves the player's last level index from 0 to 1 locally.
		assertEquals(1, GameUtils.getPlayerState().getLastGamePointIndex());
		GameMapActivity map = Robolectric.buildActivity(GameMapActivity.class).setup().get();
		// The first map number is clicked, and its start tip screen receives guannum 1, the level
		// just unlocked.
		map.findViewById(R.id.tv_game_mapinfofirst_num1).performClick();
		next = shadowOf(map).getNextStartedActivity();
		assertEquals(GameMapStarttipActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("guannum", -1));
	}

	@Test
	public void aRightAnswerPassesTheLevelOnTheServerAndAWrongOneDoesNot() throws Exception {
		enterGame();
		GameAnswerActivity wrong = open(1);
		String answer = answerOf(1);
		// Reversing keeps the same letters, so they can still be typed from the grid, but in the
		// wrong order; no success screen may follow.
		type(wrong, new StringBuilder(answer).reverse().toString());
		assertNull(shadowOf(wrong).getNextStartedActivity());
		// A fresh screen is opened for the right answer rather than reusing the one that holds the
		// wrong letters.
		GameAnswerActivity right = open(1);
		type(right, answer);
		Intent next = shadowOf(right).getNextStartedActivity();
		assertEquals(GameAnswerSucessActivity.class.getName(), next.getComponent().getClassName());
		// Polled up to 3 s until the server's player record shows LASTGAMEPOINTINDEX 1; an
		// exception counts as not yet.
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				return game(sid(), 121).contains("\"LASTGAMEPOINTINDEX\":1");
			} catch (Exception e) {
				return false;
			}
		}, 3000));
	}

	@Test
	public void aTipCostsLovePointsAndWithoutThemOffersToEarnSome() throws Exception {
		enterGame();
		GameAnswerActivity poor = open(1);
		// The delete-a-letter tip first opens GameTipActivity to confirm.
		poor.findViewById(R.id.btn_game_answer_delete).performClick();
		Intent tip = shadowOf(poor).getNextStartedActivity();
		assertEquals(GameTipActivity.class.getName(), tip.getComponent().getClassName());
		// 1801 is the confirming result. With no love points, the answer screen then sends the
		// player to earn some.
		shadowOf(poor).receiveResult(tip, 1801, null);
		assertEquals(GameMakeLovePointActivity.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());

		action(R.string.system_actions_url, sid(), 217); // the first-use reward: 100 love points
		enterGame(); // entering again reads the love points from the server
		GameAnswerActivity rich = open(1);
		ViewGroup grid = (ViewGroup) rich.findViewById(R.id.gb_game_answerlist);
		rich.findViewById(R.id.btn_game_answer_delete).performClick();
		// The same confirmation, now with the 100-point reward, removes a letter instead.
		shadowOf(rich).receiveResult(shadowOf(rich).getNextStartedActivity(), 1801, null);
		// Counting the grid's non-visible buttons checks that exactly one letter was removed.
		int hidden = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			hidden += grid.getChildAt(i).getVisibility() == View.VISIBLE ? 0 : 1;
		}
		assertEquals(1, hidden);
		// The reward of 100 less the tip leaves 80, so the delete tip costs 20.
		assertEquals(80, (int) GameUtils.getPlayerState().getBenevolence());
		// The server must report the same 80 within 3 s.
		assertTrue(AppTestSupport.waitFor(() -> {
			try {
				return game(sid(), 118, "number", "0").contains("\"value\":80");
			} catch (Exception e) {
				return false;
			}
		}, 3000));
		// With enough love points, the answer screen stays open.
		assertFalse(rich.isFinishing());
	}

	@Test
	public void afterLevelFiveTheSuccessScreenOffersToMakeALevelTwoSecondsLater() throws Exception {
		enterGame();
		// The extras are what the success screen receives after level 5, with isMakeCheckTip set
		// so the offer to make a level is due.
		Intent solved = new Intent().putExtra("answerGuanNum", 5).putExtra("isMakeCheckTip", true)
				.putExtra("questionId", GameUtils.findGamePointByIndex("5").getString("ID")).putExtra("currectAnswerStr", answerOf(5));
		GameAnswerSucessActivity success = Robolectric.buildActivity(GameAnswerSucessActivity.class, solved).setup().get();
		success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // leaves as "next" does
		// Nothing is started at once. The offer appears only after the main looper has idled for 2
		// s.
		assertNull(shadowOf(success).getNextStartedActivity());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent tip = shadowOf(success).getNextStartedActivity();
		assertEquals(GameTipsToMakeCheck.class.getName(), tip.getComponent().getClassName());
		GameTipsToMakeCheck offer = Robolectric.buildActivity(GameTipsToMakeCheck.class, tip).setup().get();
		// Accepting the offer leads to the make intro screen.
		offer.findViewById(R.id.iv_game_tips_submit).performClick();
		assertEquals(GameMakesPointActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
	}
}
