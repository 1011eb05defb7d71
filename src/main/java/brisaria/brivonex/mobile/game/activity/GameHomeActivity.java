/*
 * Drives the game's home screen: it draws the background, avatar, stage and percentage labels, and
 * gates the play button on three pending flags (loadPending, requestPending, initPending) that
 * start-up requests clear as their results reach onHomeResponse. When a user is logged in,
 * onCreate shows a loading dialog that cannot be cancelled, disables play, calls checkAndRequest
 * and starts a one-second Timer. Once all three flags are false, tryEnablePlay stops the timer,
 * dismisses the dialog, preloads questions and enables play. onResume stamps GameDataManager.count
 * with this instance's hashCode so excute reacts only to callbacks carrying that id. Failed
 * responses or incomplete local stage data end in leaveGame, which clears game data, stops timers
 * and finishes.
 */
package brisaria.brivonex.mobile.game.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.FitMode;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.database.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GamePreloader;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.SoundManager;

public class GameHomeActivity extends GameBaseActivity {


	/**
	 * True means the muted state: refreshUi and the voice switch show the close icon and stop
	 * audio when it is true, and playBackgroundMusic plays only when it is false.
	 */
	private boolean voiceOn = false;// 音量开关

	private ImageButton voiceButton = null;
	TextView stageNumText = null;// 闯过的关数

	TextView percentageText = null;// 击败的百分比
	private Button playButton = null;
	private ImageView headerImage = null;// 头像

	/**
	 * One of three gates read by tryEnablePlay, which enables play only when all are false; it
	 * holds the result of checkAndRequest and is cleared by response 1508.
	 */
	boolean loadPending = false;

	/**
	 * Cleared by responses 1502 and 1508, or set from requestChallengeStatus in response 1507.
	 */
	boolean requestPending = false;

	/**
	 * Starts true and is cleared only by response 1509, so play stays disabled until that response
	 * arrives even when the other two gates are false.
	 */
	boolean initPending = true;
	/**
	 * Reset to 0 just before the tick timer is scheduled in onCreate.
	 */
	int tickCount = 0;
	private Timer tickTimer = null;

	private TimerTask tickTask = null;

	/**
	 * Message code sent to handler when local stage data is incomplete; appendHandleMessage
	 * matches it to disable GameDataManager and leave the game.
	 */
	int errorMsgId = 1001;

	/**
	 * Set in onResume and cleared in onPause; playBackgroundMusic starts music only while it is
	 * true.
	 */
	private boolean isResumed = false;

	private View crownView = null;// 皇冠

	private TextView challengeNumText = null;// 成功闯过的数量

	boolean pendingFlag;

	private final int inviteDelay;

	private View inviteFriendsView;

	ImageView inviteLeftImage;

	ImageView inviteRightImage;

	private Runnable inviteAnimTask;

	private final int tickPeriod;

	private final int hideDelay;

	{
		pendingFlag = false;
		// Milliseconds before the invite blink task first runs.
		inviteDelay = 1000;
		inviteFriendsView = null;
		inviteLeftImage = null;
		inviteRightImage = null;
		tickPeriod = 2000;// 2s
		hideDelay = 500;
	}

	private View rootView;// 根视图

	private Bitmap backgroundBitmap;// 背景图

	public View.OnClickListener clickHandler = new HomeClickListener(this);

	/**
	 * 邀请好友，当需要时显示。
	 */
	final void refreshInviteFriends() {
		inviteFriendsView = findViewById(R.id.rl_home_invitefriends);
		// The invite entry shows only when the user is logged in, invites are available and the
		// player state grants invite rights; otherwise it is hidden.
		if (AppState.getUser().isLoggedIn() && AppState.getUser().isInviteAvailable()
				&& GameUtils.getPlayerState().isInviteRight()) {
			inviteFriendsView.setVisibility(View.VISIBLE);
			inviteFriendsView.setOnClickListener(clickHandler);
			// The blink task is created and posted once; the null check stops later calls from
			// excute case 0 or response 1507 from stacking tasks, and onDestroy removes and nulls
			// it.
			if (inviteAnimTask == null) {
				inviteLeftImage = (ImageView) inviteFriendsView
						.findViewById(R.id.iv_game_invite_friendh_left);
				inviteRightImage = (ImageView) inviteFriendsView
						.findViewById(R.id.iv_game_invite_friendh_right);
				inviteAnimTask = new InviteImageBlinkTask(this);
				handler.postDelayed(inviteAnimTask, inviteDelay);
			}
		} else {
			inviteFriendsView.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理请求回调的结果
	 */
	final void onHomeResponse(ApiResponse response, int code) {
		// Base handling runs first for every code; the switch then updates this screen according
		// to the request code.
		super.onReceiveBase(response, code);
		response.getData();
		switch (code) {
		// 1500: refresh the stage count (hidden at index 0) and the defeat percentage from the
		// cached player state.
		case 1500: {
			GamePlayerInfo info = GameUtils.getPlayerState();
			if (info.getLastGamePointIndex() == 0) {
				stageNumText.setVisibility(View.GONE);
			} else {
				stageNumText.setVisibility(View.VISIBLE);
				stageNumText.setText("" + info.getLastGamePointIndex());
			}
			stageNumText.setText("" + info.getLastGamePointIndex());
			percentageText.setText(getApplicationContext().getString(
					R.string.game_home_defeattip, info.getGamePercent()));
			break;
		}
		case 1502: {
			DataMap data = response.getData();
			// ret must equal ok; otherwise the server errorMsg is shown and the screen is left.
			if (data.valueEquals("ret", "ok")) {
				DataMap body = data.getChildMap("DATA");
				// A non-empty GAMEPOINTS list ends the case here with requestPending still set, so
				// this response does not enable play.
				if (!CommonUtils.isEmpty(body)
						&& !CommonUtils.isEmpty(body.getList("GAMEPOINTS"))) {
					break;
				}
				// Local stage rows are checked against requestType: with requestType 10, count(ID)
				// 8 gives 9 < 10, so data is cleared and errorMsgId leads to leaveGame; count(ID)
				// 9 gives 10, not below 10, so play is enabled.
				DataMap countData = GameUtils.getGamePointCount();
				if (!CommonUtils.isEmpty(countData)
						&& countData.getInt("count(ID)") + 1 < GameDataManager
								.getInstance().requestType) {
					// 本地关卡数据不完整
					GameDataManager.getInstance().clearGameData();
					handler.sendEmptyMessage(errorMsgId);
					break;
				}
				requestPending = false;
				tryEnablePlay();
			} else {
				Toast.makeText(getApplicationContext(),
						data.getString("errorMsg"), Toast.LENGTH_LONG).show();
				leaveGame();
			}
			break;
		}
		case 1503: {
			GamePlayerInfo info = GameUtils.getPlayerState();
			percentageText.setText(getApplicationContext().getString(
					R.string.game_home_defeattip, info.getGamePercent()));
			break;
		}
		case 1507: {
			DataMap data = response.getData();
			if (data.valueEquals("ret", "ok")) {
				GamePlayerInfo info = GameUtils.getPlayerState();
				if (info.getLastGamePointIndex() == 0) {
					stageNumText.setVisibility(View.GONE);
				} else {
					stageNumText.setVisibility(View.VISIBLE);
					stageNumText.setText("" + info.getLastGamePointIndex());
				}
				if (info.isCrowned()) {
					findViewById(R.id.iv_game_header_crown).setVisibility(
							View.VISIBLE);
				}
				if (info.isInviteRight()) {
					refreshInviteFriends();
				}
				percentageText.setText(getApplicationContext().getString(
						R.string.game_home_defeattip, info.getGamePercent()));
				// requestChallengeStatus reports whether a request was started; when it returns
				// false, the gate is cleared and tryEnablePlay is called right away instead of
				// waiting for another response.
				requestPending = GameDataManager.getInstance()
						.requestChallengeStatus(helper, callbackbase);
				if (!requestPending) {
					requestPending = false;
					tryEnablePlay();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						data.getString("errorMsg"), Toast.LENGTH_LONG).show();
				leaveGame();
			}
			break;
		}
		// 1508 clears both the load and request gates.
		case 1508:
			loadPending = false;
			requestPending = false;
			tryEnablePlay();
			break;
		// 1509 is the only place initPending is cleared.
		case 1509:
			initPending = false;
			tryEnablePlay();
			break;
		case 1510:
			// 1510 stores the response's data child as the current stage point.
			GameUtils.setCurrentGamePoint(response.getData().getChildMap("data"));
			break;
		case 1511: {
			DataMap data = response.getData();
			if (data.valueEquals("ret", "ok")) {
				DataMap body = data.getChildMap("data");
				if (!CommonUtils.isEmpty(body)) {
					DataMap question = body.getChildMap("question");
					// A challenge starts only when the question map and its id are non-empty; the
					// question goes in a Bundle under question, with challengetype 3, to
					// GameChallengeActivity.
					if (!CommonUtils.isEmpty(question)
							&& !CommonUtils.isEmpty(question.getValue("id"))) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("question", question);
						intent.putExtra("bundle", bundle);
						intent.putExtra("challengetype", 3);
						simpleStartActivity(GameChallengeActivity.class, intent);
					}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						data.getString("errorMsg"), Toast.LENGTH_LONG).show();
				leaveGame();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 重置闯关设置。
	 */
	private void resetStageDisplay() {
		// Used when no user is logged in: the stage number is hidden and the defeat text shows 0
		// before the player state is reset.
		stageNumText.setVisibility(View.GONE);
		percentageText.setText(getApplicationContext().getString(
				R.string.game_home_defeattip, 0));
		GameUtils.resetPlayerState();
	}

	/**
	 * 刷新头像
	 */
	private void refreshHeaderAvatar() {
		// Logged-in players get their avatar URL with a 100 radius; otherwise the bundled default
		// image with a 120 radius.
		if (GameDataManager.getInstance().initialized) {
			BitmapUtils
					.displayImageWithListener(headerImage, AppState.getUser().getAvatarUrl(),
							ImageShape.rounded(100.0F));
		} else {
			ViewBinder.bindImage(headerImage, BitmapFactory.decodeResource(
					getResources(), R.drawable.game_user_defualt),
					ImageShape.rounded(120.0F));
		}
	}

	final void leaveGame() {
		// Shared game data is cleared and timers stopped before finishing, so the next entry
		// reloads from scratch.
		GameDataManager.getInstance().clearGameData();
		stopTimers();
		if (initGamePlayerDialog != null) {
			initGamePlayerDialog.dismiss();
			initGamePlayerDialog = null;
		}
		finish();
	}

	/**
	 * 关闭定时器
	 */
	final void stopTimers() {
		// Both fields are nulled after cancelling, so repeat calls do nothing and onCreate can
		// build a fresh Timer and task.
		if (tickTimer != null) {
			tickTimer.cancel();
			tickTimer = null;
		}
		if (tickTask != null) {
			// The task is also removed from handler in case it was posted there as a Runnable.
			handler.removeCallbacks(tickTask);
			tickTask.cancel();
			tickTask = null;
		}
	}

	/**
	 * 尝试启用闯关按钮
	 */
	final void tryEnablePlay() {
		// All three gates must be false; otherwise the call does nothing and a later response
		// retries it.
		if (!loadPending && !requestPending && !initPending) {
			stopTimers();
			if (initGamePlayerDialog != null) {
				initGamePlayerDialog.dismiss();
			}
			dismissDialog();
			// Preloading starts from the last stage index, or stage 1 when that index is 0: index
			// 0 gives 1, index 5 gives 5.
			int l = GameUtils.getPlayerState().getLastGamePointIndex();
			GamePreloader.preloadQuestions(l == 0 ? 1 : l,
					getApplicationContext());
			playButton.setEnabled(true);
		}
	}

	private void refreshUi() {
		voiceOn = GameUtils.isVoiceSwitchOn();
		// Only the muted case sets the icon here.
		if (voiceOn)
			voiceButton.setImageResource(R.drawable.game_home_voice_close_selector);
		playBackgroundMusic();
		GamePlayerInfo info = GameUtils.getPlayerState();
		if (info.getLastGamePointIndex() == 0) {
			stageNumText.setVisibility(View.GONE);
		} else {
			stageNumText.setVisibility(View.VISIBLE);
			stageNumText.setText("" + info.getLastGamePointIndex());
		}
		percentageText.setText(getApplicationContext().getString(
				R.string.game_home_defeattip, info.getGamePercent()));
		// The shared initialized flag follows login state; logged-out users also get the stage
		// display reset.
		if (AppState.getUser().isLoggedIn()) {
			GameDataManager.getInstance().initialized = true;
		} else {
			GameDataManager.getInstance().initialized = false;
			resetStageDisplay();
		}
		refreshHeaderAvatar();
	}

	private void playBackgroundMusic() {
		// 如果开启音量，就播放音乐
		if (!voiceOn && !AppState.isFirstLaunch && isResumed) {
			playAudio(R.raw.caitubgmusic);
			getMediaPlayer().setLooping(true);
		}
	}

	@Override
	protected void appendHandleMessage(final Message msg) {
		// Only errorMsgId is handled: GameDataManager is disabled, an error toast shown and the
		// game left.
		if (msg.what == errorMsgId) {
			GameDataManager.getInstance().enabled = false;
			Toast.makeText(this, R.string.game_common_errortip,
					Toast.LENGTH_LONG).show();
			leaveGame();
		}
	}

	@Override
	public Object excute(final int optCode, final Object objcect,
			final int callId) {
		super.excute(optCode, objcect, callId);
		// Callbacks whose callId differs from GameDataManager.count, which onResume sets to this
		// instance's hashCode, are ignored.
		if (GameDataManager.getInstance().count == callId) {
			switch (optCode) {
			// Case 0: disable play, mark initialized, show the loading dialog and start
			// checkAndRequest, whose result sets loadPending.
			case 0:
				playButton.setEnabled(false);
				GameDataManager.getInstance().initialized = true;
				if (initGamePlayerDialog != null)
					this.handler.post(new ShowGamePlayerDialogTask(this));
				loadPending = GameDataManager.getInstance().checkAndRequest(
						helper, callbackbase);
				stageNumText.setVisibility(View.VISIBLE);
				refreshHeaderAvatar();
				refreshInviteFriends();
				break;
			// 6005 reloads the voice, stage, percentage and avatar display.
			case 6005:
				refreshUi();
				break;

			default:
				break;
			}
		}
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.game_home_layout, null);
		setContentView(rootView);
		AppState.getUser().put("isStartGame", true);
		GameDataManager.getInstance();
		// Tables are created before checkAndRequest runs further down.
		GameDataManager.createTables();

		final View bgView = findViewById(R.id.ll_game_home_bg);
		// The background is decoded at screen size with CROP and kept in a field so onDestroy can
		// recycle it.
		this.backgroundBitmap = BitmapUtils.decodeResourceFitted(
				getApplicationContext(), AppState.getScreenWidth(),
				AppState.getScreenHeight(), FitMode.CROP);

		bgView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

		final ImageView topImageView = (ImageView) findViewById(R.id.iv_game_home_top);
		BitmapUtils.loadResourceIntoView(getApplicationContext(), topImageView,
				R.drawable.game_home_top, AppState.getScreenWidth(),
				AppState.getScreenHeight(), FitMode.FIT);

		final ImageView bottomImageView = (ImageView) findViewById(R.id.iv_game_home_bottom);
		BitmapUtils.loadResourceIntoView(getApplicationContext(),
				bottomImageView, R.drawable.game_map_down,
				AppState.getScreenWidth(), AppState.getScreenHeight(), FitMode.FIT);

		headerImage = (ImageView) findViewById(R.id.iv_game_header);
		headerImage.setOnClickListener(clickHandler);

		final View myInfoTip = findViewById(R.id.tv_game_myinfo_tip);

		myInfoTip.setOnClickListener(clickHandler);

		final View backButton = findViewById(R.id.btn_game_back);
		playButton = (Button) findViewById(R.id.btn_game_play);
		final Button makeCheckpointsButton = (Button) findViewById(R.id.btn_game_makecheckpoints);
		backButton.setOnClickListener(clickHandler);
		voiceButton = (ImageButton) findViewById(R.id.btn_game_voiceswitch);
		voiceButton.setOnClickListener(clickHandler);
		playButton.setOnClickListener(clickHandler);
		makeCheckpointsButton.setOnClickListener(clickHandler);
		findViewById(R.id.btn_game_challenge_friend).setOnClickListener(
				clickHandler);

		stageNumText = (TextView) findViewById(R.id.tv_game_home_guannum);
		percentageText = (TextView) findViewById(R.id.tv_game_home_percentage);
		// Users cannot cancel the loading dialog; tryEnablePlay, onPause and leaveGame dismiss it.
		initGamePlayerDialog = BitmapUtils.createDialogWithResId(this,
				R.string.game_common_lodingtip);
		initGamePlayerDialog.setCancelable(false);

		crownView = findViewById(R.id.iv_game_header_crown);
		challengeNumText = (TextView) findViewById(R.id.tv_game_home_challenge_guannum);

		// callbackbase must be set before checkAndRequest below, which receives it along with
		// helper.
		callbackbase = new HomeRequestCallback(this);

		GameDataManager.getInstance().enabled = true;
		// Logged in: play is disabled until tryEnablePlay clears all gates; logged out: play is
		// not disabled here and the stage display is reset.
		if (AppState.getUser().isLoggedIn()) {
			GameDataManager.getInstance().initialized = true;
			if (initGamePlayerDialog != null)
				this.handler.post(new ShowGamePlayerDialogTask(this));
			playButton.setEnabled(false);
			loadPending = GameDataManager.getInstance().checkAndRequest(
					helper, callbackbase);
			tickCount = 0;
			if (tickTimer == null) {
				tickTimer = new Timer(true);
			}
			if (tickTask == null) {
				tickTask = new HomeCounterTimerTask(this);
			}
			// Timer(true) runs as a daemon; the task first fires after 1 s, then every 1 s, until
			// stopTimers.
			tickTimer.schedule(tickTask, 1000, 1000);// 1秒后开始，每秒执行一次
		} else {
			GameDataManager.getInstance().initialized = false;
			resetStageDisplay();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
		// The pending invite blink is removed from handler before the field is nulled.
		handler.removeCallbacks(inviteAnimTask);
		stopTimers();
		inviteAnimTask = null;
		GameDataManager.getInstance().enabled = false;
		SoundManager.getInstance().release();
		GameUtils.getGamePointCache().clearLists();
		GameUtils.resetPlayerState();
		// The background bitmap is recycled only if not already recycled; GameDataManager is reset
		// last, after the other cleanup.
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled())
			backgroundBitmap.recycle();
		rootView = null;
		GameDataManager.reset();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first back key event is handled here; repeats from a held key go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			goHome();
			setResult(RESULT_OK);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		// Looping stops on pause; stopAudio is called only when voiceOn is true.
		getMediaPlayer().setLooping(false);
		if (voiceOn)
			stopAudio();
		if (initGamePlayerDialog != null)
			initGamePlayerDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		final KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Reused as a lock-screen flag: while input is restricted by the keyguard,
		// playBackgroundMusic will not start music.
		AppState.isFirstLaunch = km.inKeyguardRestrictedInputMode();

		GameDataManager.getInstance().count = hashCode();

		refreshUi();
		GamePlayerInfo info = GameUtils.getPlayerState();
		// A non-zero unchallenged count replaces the crown; with zero and no crown, both views
		// keep their previous visibility.
		if (info.getNoChallengeNum() != 0) {
			challengeNumText.setText("" + info.getNoChallengeNum());
			challengeNumText.setVisibility(View.VISIBLE);
			crownView.setVisibility(View.GONE);
		} else if (info.isCrowned()) {
			crownView.setVisibility(View.VISIBLE);
			challengeNumText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SoundManager.getInstance().ensureSoundsLoaded(getApplicationContext());
	}

	public void onViewClick(final View view) {
		// Every click plays the enter sound first.
		playGameEnter();
		final Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_game_back:
			goHome();
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.rl_home_invitefriends:
			simpleStartActivity(GameInviteFriendActivity.class);
			break;
		case R.id.btn_game_voiceswitch:
			// The toggle saves the new state through setVoiceSwitch, swaps the icon, then either
			// restarts music or stops audio.
			if (voiceOn) {
				GameUtils.setVoiceSwitch(false, helper, callbackbase);
				voiceButton
						.setImageResource(R.drawable.game_home_voice_start_selector);
				voiceOn = false;
				playBackgroundMusic();
			} else {
				GameUtils.setVoiceSwitch(true, helper, callbackbase);
				voiceButton
						.setImageResource(R.drawable.game_home_voice_close_selector);
				voiceOn = true;
				if (voiceOn)
					stopAudio();
			}
			break;
		// The header, profile tip, challenge-friend and stage-making entries need initialized
		// (logged in); otherwise the login dialog opens.
		case R.id.iv_game_header:
		case R.id.tv_game_myinfo_tip:
			if (GameDataManager.getInstance().initialized) {
				intent.putExtra("userId", GameUtils.getPlayerState().getUserId());
				simpleStartActivity(GameUserSelfActivity.class, intent);
			} else {
				showGameLoginDialog();
			}
			break;
		// Play opens the map without a login check.
		case R.id.btn_game_play: {
			simpleStartActivity(GameMapActivity.class);
			break;
		}
		case R.id.btn_game_challenge_friend: {
			if (GameDataManager.getInstance().initialized) {
				simpleStartActivity(GameChallengeFriendActivity.class);
			} else {
				showGameLoginDialog();
			}
			break;
		}
		case R.id.btn_game_makecheckpoints: {
			if (GameDataManager.getInstance().initialized) {
				simpleStartActivity(GameMakesPointActivity.class);
			} else {
				showGameLoginDialog();
			}
			break;
		}
		default:
			break;
		}
	}

}
