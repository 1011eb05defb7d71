/*
 * Friend-challenge screen with two tabbed lists: tabMode 1 (left) shows a challenge button on each
 * friend, and tabMode 2 (right) shows a win image. onCreate binds the views, registers one loading
 * dialog for request codes 1579 and 4908, initialises the ChallengeFriendCallback controller,
 * loads page 1 of the left tab and attaches a paging listener to the right list. Tab clicks change
 * tabMode and reload the list; the callback object and the static helpers that take the activity
 * as an argument read that shared state. An invite-friends entry is shown only under user and
 * player conditions and then starts an arrow animation.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.GameViewHolder;
import brisaria.brivonex.mobile.game.common.RequestFactory;

public class GameChallengeFriendActivity extends GameBaseActivity {

	Runnable inviteArrowRunnable;
	BindingListAdapter leftAdapter;
	BindingListAdapter rightAdapter;
	GameViewHolder titleBar = null; // 标题布局
	int pageNo = 1; // 页码
	int tabMode = 1; // 列表Tab标签的左右模式(1左，2右)
	SimpleListView leftListView = null; // 左边列表view
	SimpleListView rightListView = null;
	boolean isLoading;
	boolean needRefresh = true;
	List leftItems = new ArrayList();

	DataMap pendingData = null;

	boolean leftLoaded = false;
	boolean rightLoaded = false;
	LinearLayout notInLayout = null;
	LinearLayout notPlayLayout = null;
	LinearLayout playLayout = null;
	int leftPage = 0;
	int rightPage = 0;
	LinearLayout nullLeftLayout = null; // 左侧列表为空时的布局
	LinearLayout nullRightLayout = null; // 右侧列表为空时的布局


	private LinearLayout leftTabLayout = null;
	private LinearLayout rightTabLayout = null;

	List rightItems = new ArrayList();
	// 头像
	ImageView userImage1 = null;
	ImageView userImage2 = null;
	ImageView userImage3 = null;
	ImageView userImage4 = null;
	ImageView userImage5 = null;

	View inviteLayout = null;
	ImageView inviteLeftArrow = null;
	ImageView inviteRightArrow = null;

	private final int pollIntervalMs = 2000;
	private final int retryDelayMs = 500;
	boolean inviteShown = false;

	public GameChallengeFriendActivity() {

	}

	/**
	 * 初始化邀请好友入口，满足条件时显示并启动箭头动画
	 */
	static void initInviteFriendsView(GameChallengeFriendActivity activity) {
		// The entry shows only if the user is logged in, the user has invite access and the player
		// state allows invites; otherwise it is hidden and no animation is posted.
		activity.inviteLayout = activity.findViewById(R.id.rl_home_invitefriends);
		if (AppState.getUser().isLoggedIn() && AppState.getUser().isInviteAvailable()
				&& GameUtils.getPlayerState().isInviteRight()) {
			activity.inviteLayout.setVisibility(View.VISIBLE);
			activity.inviteLayout.setOnClickListener(activity.inviteClickListener);
			activity.inviteLeftArrow = (ImageView) activity.inviteLayout
					.findViewById(R.id.iv_game_invite_friendh_left);
			activity.inviteRightArrow = (ImageView) activity.inviteLayout
					.findViewById(R.id.iv_game_invite_friendh_right);
			activity.inviteArrowRunnable = new InviteArrowAnimRunnable(activity);
			// The animation starts one second later on the activity's handler; the runnable is
			// kept in inviteArrowRunnable.
			activity.handler.postDelayed(activity.inviteArrowRunnable, 1000L);
		} else {
			activity.inviteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定好友列表项
	 */
	static void bindFriendView(GameChallengeFriendActivity activity,
			DataMap item, View view, int position) {
		ImageView playerImage = (ImageView) view.findViewById(R.id.playerImage);
		Button challengeButton = (Button) view
				.findViewById(R.id.game_tiaozhan_guanqia);
		ImageView winImage = (ImageView) view.findViewById(R.id.win_image);
		((TextView) view.findViewById(R.id.userName)).setText(GameUtils
				.abbreviate(item.getString("userName")));
		// Tab 1 rows get a challenge button tied to the row position, and tab 2 rows show the win
		// image instead, so a row's look depends on tabMode when it is bound.
		if (activity.tabMode == 1) {
			challengeButton.setVisibility(View.VISIBLE);
			winImage.setVisibility(View.GONE);
			challengeButton.setOnClickListener(new DealChallengeClickListener(
					activity, position));
		} else {
			challengeButton.setVisibility(View.GONE);
			winImage.setVisibility(View.VISIBLE);
		}
		// Expects each item to carry a "pic" child map; the avatar is loaded only when sPicId is
		// non-empty.
		String picId = item.getChildMap("pic").getString("sPicId");
		if (!CommonUtils.isEmpty((Object) picId)) {
			BitmapUtils.displayImage(playerImage, picId);
		}
	}

	/**
	 * Returns the value it stores, so a caller can reset and use the page number in one step.
	 */
	static int resetPageNo(GameChallengeFriendActivity activity) {
		activity.pageNo = 1;
		return 1;
	}

	/**
	 * 挑战好友列表
	 */
	public final void loadChallengeFriends() {
		// Results arrive on the callback under code 5909.
		helper.sendRequestWithCode(
				RequestFactory.getGameChallengeFriendRequest(), callback, 5909);

	}

	/**
	 * Uses the current tabMode, so the page loads for whichever tab is active; code 4908 shares
	 * the loading dialog.
	 */
	public final void loadPage(int idx) {
		helper.sendRequestWithCode(
				RequestFactory.getChallengeListRequest(tabMode, idx),
				callback, 4908);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// When the screen opened with request code 1223 returns, page 1 of the current tab is
		// reloaded and a new paging listener replaces the old one on the right list.
		case 1223: {
			int actionCode = 1579;
			helper.sendRequestWithCode(
					RequestFactory.getChallengeListRequest(tabMode, 1),
					callback, actionCode);

			rightListView.setListener(new FriendListPagingCallback(this));

		}

			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_toSystem:
			simpleFinish();
			break;
		// Opens the challenge screen in "gameChallengeDeal" mode at position 0.
		case R.id.game_yizhan_btn: {
			Intent intent = new Intent();
			intent.putExtra("gameChallengeType", "gameChallengeDeal");
			intent.putExtra("gameChallengePosition", 0);
			simpleStartActivity(GameChallengeActivity.class, intent);
			break;
		}
		case R.id.game_middle_zhizuo:
		case R.id.game_not_in_zhizuo:
		case R.id.game_not_play_zhizuo:
			simpleStartActivity(GameMakeCheckActivity.class);
			break;
		// All three buttons open the challenge screen with challengetype 2.
		case R.id.game_huangguan_feiyou:
		case R.id.game_not_in_feiyou:
		case R.id.game_not_play_tiaozhan:
			Intent data = new Intent();
			data.putExtra("challengetype", 2);
			simpleStartActivity(GameChallengeActivity.class, data);
			break;
		case R.id.leftlayout:
			// 点击左侧
			if (tabMode == 2) {
				// Runs only when the right tab is active, so tapping the left tab while it is
				// already active sends no request.
				leftTabLayout
						.setBackgroundResource(R.drawable.game_left_on);
				rightTabLayout
						.setBackgroundResource(R.drawable.game_right_off);

				tabMode = 1;
				// The left tab always reloads page 1 with code 1579, while the right tab asks for
				// the stored pageNo with code 4908.
				int actionCode = 1579;
				helper.sendRequestWithCode(
						RequestFactory.getChallengeListRequest(tabMode, 1),
						callback, actionCode);

			}

			break;
		case R.id.rightlayout:
			if (tabMode == 1) {
				leftTabLayout
						.setBackgroundResource(R.drawable.game_left_off);
				rightTabLayout
						.setBackgroundResource(R.drawable.game_right_on);

				tabMode = 2;
				int actionCode = 4908;
				helper.sendRequestWithCode(
						RequestFactory.getChallengeListRequest(tabMode, pageNo),
						callback, actionCode);
			}
			break;
		case R.id.rl_home_invitefriends:
			simpleStartActivity(GameInviteFriendActivity.class);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs GameBaseActivity's fullscreen setup before setContentView, which window features
		// require.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_challenge);
		titleBar = new GameViewHolder(this);
		titleBar.title.setText("挑战朋友");
		titleBar.submitButton.setVisibility(View.GONE);

		leftListView = (SimpleListView) findViewById(R.id.list_left);
		rightListView = (SimpleListView) findViewById(R.id.list_right);
		notInLayout = (LinearLayout) findViewById(R.id.layout_not_in);
		notPlayLayout = (LinearLayout) findViewById(R.id.layout_not_play);
		playLayout = (LinearLayout) findViewById(R.id.layout_play);
		nullLeftLayout = (LinearLayout) findViewById(R.id.layout_null_left);
		nullRightLayout = (LinearLayout) findViewById(R.id.layout_null_right);
		leftTabLayout = (LinearLayout) findViewById(R.id.leftlayout);
		rightTabLayout = (LinearLayout) findViewById(R.id.rightlayout);
		userImage1 = (ImageView) findViewById(R.id.userImage1);
		userImage2 = (ImageView) findViewById(R.id.userImage2);
		userImage3 = (ImageView) findViewById(R.id.userImage3);
		userImage4 = (ImageView) findViewById(R.id.userImage4);
		userImage5 = (ImageView) findViewById(R.id.userImage5);

		// The same dialog is registered for both list codes, so it also serves as the dialog the
		// base class dismisses.
		initGamePlayerDialog = BitmapUtils
				.createDialogWithResId(this,R.string.game_getdata);
		callback.setView(1579,
				initGamePlayerDialog);
		callback.setView(4908, initGamePlayerDialog);
		// The callback is set up before the first request below is sent.
		callback.init(this, handler);

		int actionCode = 1579;

		helper.sendRequestWithCode(
				RequestFactory.getChallengeListRequest(tabMode, 1),
				callback, actionCode);

		// Only the right list gets a paging listener; the left list loads just the first page
		// here.
		rightListView.setListener(new FriendListPagingCallback(this));
	}

	/*
	 * 邀请好友入口的点击监听
	 */
	public View.OnClickListener inviteClickListener = new FriendClickDelegate(this);

	/**
	 * 挑战好友、接受好友callback
	 */
	private Controller callback = new ChallengeFriendCallback(this);

}
