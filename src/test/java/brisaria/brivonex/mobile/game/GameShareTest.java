/*
 * Exercises the share screen for a level made by another player. WeChat is tried first and must
 * show an alert asking for it to be installed. Next, the microblog share is opened and submitted
 * with edited or default text, and it must finish with result code 1789 within 5 s. The second
 * test reaches the share screen the way a player would, by solving the level as a friend
 * challenge, and then checks that the server counted one share.
 */
package brisaria.brivonex.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.activity.GameChallengeActivity;
import brisaria.brivonex.mobile.game.activity.GameChallengeSucessActivity;
import brisaria.brivonex.mobile.game.activity.GameWeiboShare;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

/** Sharing a level: WeChat is not installed here, so it says so; the microblog share goes through the game server. */
public class GameShareTest extends GameTestBase {

	@Test
	public void sharingAMadeLevel() throws Exception {
		// makeLevel returns the new level's id. The level is made under the session in element 0
		// of what otherPlayer returns.
		String level = makeLevel(otherPlayer("maker", true)[0], "月饼");
		enterGame();
		// These extras are set by hand to match what the share screen gets after a level is made;
		// questionImgId is left empty.
		Intent made = new Intent().putExtra("gameShareType", "gameShareType_makechecksucess").putExtra("questionId", level)
				.putExtra("questionImgId", "").putExtra("isFromUserself", false).putExtra("questionCategory", "成语");
		WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, made).setup().get();
		share.findViewById(R.id.btn_game_share_weixin).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请安装微信"));

		share.findViewById(R.id.btn_game_share_weibo).performClick();
		Intent intent = shadowOf(share).getNextStartedActivity();
		assertEquals(GameWeiboShare.class.getName(), intent.getComponent().getClassName());
		GameWeiboShare weibo = Robolectric.buildActivity(GameWeiboShare.class, intent).setup().get();
		((EditText) weibo.findViewById(R.id.game_share_edit)).setText("猜猜这道题");
		weibo.findViewById(R.id.btn_submit).performClick();
		// The submit goes through the game server in the background, so the result code is polled
		// for up to 5 s.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(weibo).getResultCode() == 1789, 5000));
	}

	@Test
	public void sharingASolvedChallengeToTheMicroblog() throws Exception {
		String level = makeLevel(otherPlayer("maker", true)[0], "月饼");
		enterGame();
		// challengetype 2 opens a pending friend's level. The letter grid is waited for because
		// the level loads after the screen starts.
		GameChallengeActivity challenge = open(GameChallengeActivity.class, new Intent().putExtra("challengetype", 2));
		ViewGroup grid = (ViewGroup) challenge.findViewById(R.id.gb_game_answerlist);
		assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() > 0, 5000));
		type(challenge, "月饼");
		GameChallengeSucessActivity success = open(GameChallengeSucessActivity.class, shadowOf(challenge).getNextStartedActivity());
		success.findViewById(R.id.btn_game_answersucess_share).performClick();
		WXEntryActivity share = open(WXEntryActivity.class, shadowOf(success).getNextStartedActivity());
		share.findViewById(R.id.btn_game_share_weibo).performClick();
		GameWeiboShare weibo = open(GameWeiboShare.class, shadowOf(share).getNextStartedActivity());
		assertEquals("我正在玩题，你能猜出来吗？", text(weibo, R.id.game_share_edit)); // no category: %s gives ""
		weibo.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(weibo).getResultCode() == 1789, 5000));
		// sharedCount 1 on the level shows the server recorded this one share.
		assertTrue(game(sid(), 102, "questionId", level).contains("\"sharedCount\":1"));
	}
}
