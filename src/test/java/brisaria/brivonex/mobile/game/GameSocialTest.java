package brisaria.brivonex.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.activity.GameAnswerActivity;
import brisaria.brivonex.mobile.game.activity.GameAnswerSucessActivity;
import brisaria.brivonex.mobile.game.activity.GameChallengeActivity;
import brisaria.brivonex.mobile.game.activity.GameChallengeFriendActivity;
import brisaria.brivonex.mobile.game.activity.GameChallengeSucessActivity;
import brisaria.brivonex.mobile.game.activity.GameFriendList;
import brisaria.brivonex.mobile.game.activity.GameGuanshenListActivity;
import brisaria.brivonex.mobile.game.activity.GameHomeActivity;
import brisaria.brivonex.mobile.game.activity.GameInviteFriendActivity;
import brisaria.brivonex.mobile.game.activity.GameInviteTipsActivity;
import brisaria.brivonex.mobile.game.activity.GameUserInfo;
import brisaria.brivonex.mobile.game.activity.GameUserShare;

/** Challenges from friends, inviting friends, rating levels and players, the makers' ranking, the friend list. */
public class GameSocialTest extends GameTestBase {

	/** The texts of the list's rows that hold a view with that id, in order. */
	private static List<String> texts(ViewGroup list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void aFriendsLevelIsAChallengeUntilItIsSolved() throws Exception {
		String[] maker = otherPlayer("maker", true);
		makeLevel(maker[0], "月饼");
		enterGame();
		GameChallengeFriendActivity friends = Robolectric.buildActivity(GameChallengeFriendActivity.class).setup().get();
		TextView toTake = (TextView) friends.findViewById(R.id.game_daitiaozhan_count);
		assertTrue(AppTestSupport.waitFor(() -> "1关".equals(toTake.getText().toString()), 5000));
		friends.findViewById(R.id.game_not_play_tiaozhan).performClick();
		Intent intent = shadowOf(friends).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("challengetype", 0));
		GameChallengeActivity challenge = Robolectric.buildActivity(GameChallengeActivity.class, intent).setup().get();
		AppTestSupport.waitFor(() -> false, 1500);
		type(challenge, "月饼");
		Intent next = shadowOf(challenge).getNextStartedActivity();
		assertEquals(GameChallengeSucessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(eventually(() -> game(sid(), 124, "listType", "1").contains("\"noChallengeNum\":0")));
	}

	@Test
	public void aFriendsLevelSolvedFromTheirProfileCountsAsTaken() throws Exception {
		String[] maker = otherPlayer("maker", true);
		makeLevel(maker[0], "月饼");
		makeLevel(maker[0], "花生");
		enterGame();
		GameUserInfo profile = Robolectric.buildActivity(GameUserInfo.class, new Intent().putExtra("userId", maker[1])).setup().get();
		ListView notPicked = (ListView) profile.findViewById(R.id.game_listview2);
		assertTrue(AppTestSupport.waitFor(() -> notPicked.getAdapter() != null && notPicked.getAdapter().getCount() > notPicked.getHeaderViewsCount(), 5000));
		notPicked.getAdapter().getView(notPicked.getHeaderViewsCount(), null, notPicked).performClick();
		GameAnswerActivity answer = Robolectric.buildActivity(GameAnswerActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		AppTestSupport.waitFor(() -> false, 1500);
		type(answer, "月饼");
		Intent solved = shadowOf(answer).getNextStartedActivity();
		assertEquals(GameAnswerSucessActivity.class.getName(), solved.getComponent().getClassName());
		assertTrue(eventually(() -> game(sid(), 124, "listType", "2").contains("\"challengeNum\":1")));
		Object shown = notPicked.getAdapter();
		shadowOf(answer).receiveResult(solved, 1604, null); // the success screen left: the profile reloads
		assertTrue(AppTestSupport.waitFor(() -> notPicked.getAdapter() != shown, 5000));
		assertEquals(1, notPicked.getFooterViewsCount());
		GameChallengeFriendActivity friends = Robolectric.buildActivity(GameChallengeFriendActivity.class).setup().get();
		TextView taken = (TextView) friends.findViewById(R.id.game_zhansheng_count);
		assertTrue(AppTestSupport.waitFor(() -> "1关".equals(taken.getText().toString()), 5000));
	}

	@Test
	public void skippingAFriendsChallengeShowsAnotherPendingOne() throws Exception {
		String[] maker = otherPlayer("maker", true);
		makeLevel(maker[0], "月饼");
		makeLevel(maker[0], "花生");
		enterGame();
		GameChallengeActivity challenge = Robolectric.buildActivity(GameChallengeActivity.class, new Intent().putExtra("challengetype", 2)).setup().get();
		ViewGroup grid = (ViewGroup) challenge.findViewById(R.id.gb_game_answerlist);
		assertTrue(AppTestSupport.waitFor(() -> texts(grid, R.id.btn_game_answer_title).contains("饼"), 5000));
		challenge.findViewById(R.id.btn_game_answer_skip).performClick();
		assertTrue(AppTestSupport.waitFor(() -> texts(grid, R.id.btn_game_answer_title).contains("生"), 5000));
		type(challenge, "花生");
		assertEquals(GameChallengeSucessActivity.class.getName(), shadowOf(challenge).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void invitingAFriendWhoDoesNotPlayYet() throws Exception {
		otherPlayer("friend", false);
		enterGame();
		GameInviteFriendActivity invite = Robolectric.buildActivity(GameInviteFriendActivity.class).setup().get();
		ListView list = (ListView) invite.findViewById(R.id.game_invite_list);
		assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > 0, 5000));
		list.performItemClick(list.getChildAt(0), 0, 0);
		invite.findViewById(R.id.submit_btn).performClick();
		Intent[] next = new Intent[1];
		assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(invite).getNextStartedActivity()) != null, 5000));
		assertEquals(GameInviteTipsActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1, next[0].getIntExtra("count", 0));
	}

	@Test
	public void ratingALevelAndItsMaker() throws Exception {
		String[] maker = otherPlayer("maker", true);
		String level = makeLevel(maker[0], "月饼");
		enterGame();
		Intent solved = new Intent().putExtra("questionId", level).putExtra("answerGuanNum", 0).putExtra("currectAnswerStr", "月饼");
		GameAnswerSucessActivity success = Robolectric.buildActivity(GameAnswerSucessActivity.class, solved).setup().get();
		success.findViewById(R.id.btn_game_answersuccess_praise_fun1).performClick();
		assertTrue(eventually(() -> game(sid(), 102, "questionId", level).contains("\"praiseCount\":1")));

		GameUserInfo profile = Robolectric.buildActivity(GameUserInfo.class, new Intent().putExtra("userId", maker[1])).setup().get();
		AppTestSupport.waitFor(() -> false, 1500);
		profile.findViewById(R.id.assess_btn).performClick();
		Intent share = shadowOf(profile).getNextStartedActivity();
		GameUserShare rate = Robolectric.buildActivity(GameUserShare.class, share).setup().get();
		rate.findViewById(R.id.ok_btn).performClick();
		// the maker, not the player, gets the praise
		assertTrue(eventually(() -> new JSONObject(game(sid(), 115, "uid", maker[1])).getJSONObject("data")
				.getJSONObject("GAMEPLAYER").getInt("WORSHIPCOUNT") == 1));
		assertTrue(eventually(() -> rate.isFinishing()));
	}

	@Test
	public void theMakersRankingPutsTheMostPraisedFirst() throws Exception {
		String[] first = otherPlayer("ann", true), second = otherPlayer("bob", true);
		makeLevel(second[0], "月饼");
		String liked = makeLevel(first[0], "花生");
		enterGame();
		game(second[0], 104, "questionId", liked, "agree", "true");
		GameGuanshenListActivity ranking = Robolectric.buildActivity(GameGuanshenListActivity.class).setup().get();
		ViewGroup list = (ViewGroup) ranking.findViewById(R.id.darenlist);
		assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.game_userName).size() >= 2, 5000));
		assertEquals(Arrays.asList("ann", "bob"), texts(list, R.id.game_userName));
	}

	@Test
	public void anInvitationToALevelOpensItAsAChallengeOnEnteringTheGame() throws Exception {
		String[] maker = otherPlayer("maker", true);
		String level = makeLevel(maker[0], "月饼");
		game(maker[0], 130, "friendUIds", "@" + AppState.getUser().getUserId(), "inviteNum", "1", "questionId", level, "type", "game");
		GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 5000));
		assertEquals(GameChallengeActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(3, next[0].getIntExtra("challengetype", 0));
		GameChallengeActivity challenge = Robolectric.buildActivity(GameChallengeActivity.class, next[0]).setup().get();
		type(challenge, "月饼");
		assertEquals(GameChallengeSucessActivity.class.getName(), shadowOf(challenge).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFriendListRanksFriendsByLevelWithThePlayerOnTop() throws Exception {
		String[] ann = otherPlayer("ann", true);
		otherPlayer("bob", true);
		enterGame();
		JSONArray levels = new JSONObject(game(sid(), 105, "startIndex", "0")).getJSONObject("data").getJSONArray("GAMEPOINTS");
		for (int i = 0; i < 2; i++) { // ann passes two levels, the player one
			JSONObject l = levels.getJSONObject(i);
			game(ann[0], 103, "questionId", l.getString("ID"), "answer", l.getString("ANSWER"));
			if (i == 0) {
				game(sid(), 103, "questionId", l.getString("ID"), "answer", l.getString("ANSWER"));
			}
		}
		GameFriendList friends = Robolectric.buildActivity(GameFriendList.class).setup().get();
		ViewGroup list = (ViewGroup) friends.findViewById(R.id.game_firend_list);
		assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.game_userName2).size() >= 2, 5000));
		assertEquals(Arrays.asList("ann", "bob"), texts(list, R.id.game_userName2));
		assertEquals("1", ((TextView) friends.findViewById(R.id.game_user_guanqia)).getText().toString());
		assertEquals(View.VISIBLE, friends.findViewById(R.id.user_paiming).getVisibility()); // second: a medal
	}
}
