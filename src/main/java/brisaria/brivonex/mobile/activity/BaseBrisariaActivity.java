/*
 * Shared base for the app's screens: on creation it either sends a logged-in user home or
 * registers the screen with AppState.tracker, and it fills in screen metrics and location when
 * AppState lacks them. It wraps activity start and finish so each transition plays a slide
 * animation, builds the voice-record and photo-source dialogs, and turns a camera or gallery Uri
 * into a File that submitPic scales to three sizes and uploads, reporting through handler messages
 * 6001, 6002 and 6003. Login state flows through AppState: a successful login result under request
 * 8666 dispatches 0 to the tracker, while logout, session expiry and invalid-session messages
 * clear the session and dispatch 1. onDestroy unregisters from the tracker.
 */
package brisaria.brivonex.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.gardario.basic.USCRecognizerDialog;

import com.umeng.analytics.MobclickAgent;
import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.activity.BaseActivity;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.database.HttpUploader;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.LoginActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.Callback;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.constant.ErrorCode;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.game.activity.GameBaseActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.MapLocator;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.RoundProgressBar;

/**
 * 功能介绍：通用Activity类，集成了加载中，显示Toast，以及点击返回按钮的事件
 */
public class BaseBrisariaActivity extends BaseActivity implements Callback {
	// 相应标签定义
	protected static final int DIALOG_CAMERA_MENUS = 8863;
	/**
	 * The DIALOG_* ids select a case in onCreateDialog, and the REQUEST_* codes are what goCamera
	 * and goGellery pass to startActivityForResult.
	 */
	protected static final int DIALOG_CAMERA_MENUS2 = 8864;
	protected static final int DIALOG_VOICERECORD_MENUS = 8865;
	protected static final int REQUEST_CAMERAPIC = 8861;
	protected static final int REQUEST_GELLERYPIC = 8862;
	/** app控制菜单项整合 */
	protected IndexMenu appMenuControl = null;

	/** 退出登录请求的回调 */
	private Controller callback = new BaseBrisariaEmptyCallback(this);

	/**
	 * Item 0 runs the login action and then broadcasts a refresh intent, and item 1 runs logout.
	 * Any other item does nothing, and so does any call made while appMenuControl is still null.
	 * The return value is null in every case.
	 */
	@Override
	public Object excute(int menuItem, Object object, int position) {
		if (appMenuControl == null)
			return null;
		switch (menuItem) {
		case 0:// 登录
			appMenuControl.onLogin(this);
			this.sendBroadcast(new Intent("brisaria.brivonex.mobile.action.message.refersh"));
			break;

		case 1:// 注销
			appMenuControl.onLogout(this);
			break;
		}

		return null;
	}

	/**
	 * 云知声语音识别
	 */
	private static final String CLOUD_KNOW_KEY = "YOUR_USC_APP_KEY";
	private USCRecognizerDialog recognizer;

	/**
	 * The dialog is created on first use and then reused, so each call to showUSCRecognizerDialog
	 * sets a new listener on the same instance.
	 */
	private USCRecognizerDialog getUSCRecognizerDialog() {
		if (recognizer == null)
			recognizer = new USCRecognizerDialog(this, CLOUD_KNOW_KEY);
		return recognizer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A logged-in user whose tracker status is 0 is sent home instead of this screen
		// registering, except on the init and experts screens. Every other case registers this
		// screen with the tracker.
		if (AppState.isLoggedIn()
				&& AppState.tracker.getStatus() == 0
				&& !(this instanceof SystemInitActivity)
				&& !(this instanceof ExpertsInaskActivity)) {
			goHome();
		} else {
			AppState.tracker.register(this);
		}
		// 加载所需资源数据
		initRelatedInfo();

	}

	/**
	 * Screen metrics are measured only while AppState still holds a zero width or height, and
	 * location is requested only while city or address is empty, so later screens reuse the stored
	 * values. A logged-in user also sets isOffline, which isMessageActivity reads on destroy.
	 */
	private void initRelatedInfo() {
		// 手机尺寸未获取时，需获取
		if (AppState.getScreenWidth() == 0 || AppState.getScreenHeight() == 0)
			loadScreen();
		// 当前位置的城市---------未获取时进行定位
		if (CommonUtils.isEmpty(AppState.city)
				|| CommonUtils.isEmpty(AppState.address))
			loadLocation();

		if (AppState.isLoggedIn())
			AppState.isOffline = true;

	}

	/**
	 * 开始定位
	 */
	private void loadLocation() {
		// The locator reports back through this activity's handler.
		new MapLocator(handler).requestLocation();
	}

	/**
	 * Message 7777 is a plain session expiry. Message 7778 does the same session clearing and
	 * tracker dispatch, but its toast shows the text carried in obj, or
	 * ErrorCode.REQUEST_USER_INVALIDATE when obj is null.
	 */
	@Override
	protected void appendHandleMessage(Message msg) {
		super.appendHandleMessage(msg);
		if (msg.what == 7777) {
			loginHasExpired();
		} else if (msg.what == 7778) {
			AppState.getUser().clearSession();
			AppState.tracker.dispatch(1, null);
			Toast.makeText(this,
					msg.obj == null ? ErrorCode.REQUEST_USER_INVALIDATE
							.toString() : (String) msg.obj, Toast.LENGTH_LONG).show();
			goHome();
		}
	}

	/**
	 * The user may pick any image through ACTION_GET_CONTENT. The choice comes back under
	 * REQUEST_GELLERYPIC as a Uri that getFile can resolve.
	 */
	protected void goGellery() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, REQUEST_GELLERYPIC);
	}

	/**
	 * 获取相机生成的照片的文件名
	 * 
	 * @return 文件名
	 */
	protected String getPhotoFileName() {
		// The quoted ASK is literal text, so names take the form ASK_yyyyMMdd_HHmmss.jpg at
		// one-second resolution; two photos taken within the same second get the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'ASK'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * No output Uri is supplied, so the result arrives under REQUEST_CAMERAPIC with whatever data
	 * the camera app returns.
	 */
	protected void goCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_CAMERAPIC);
	}

	/**
	 * 跳转主页
	 */
	public void goHome() {
		IndexMenu.openHome(this);
	}

	/**
	 * All start helpers funnel into the three-argument overload, where a request code of -1 means
	 * a plain startActivity with no result expected.
	 */
	public void simpleStartActivity(Class activity) {
		simpleStartActivityForResult(activity, -1);
	}

	public void simpleStartActivity(Class activity, Intent intent) {
		simpleStartActivityForResult(activity, -1, intent);
	}

	public void simpleStartActivityForResult(Class activity, int requestCode) {
		simpleStartActivityForResult(activity, requestCode, new Intent());
	}

	/**
	 * The caller's Intent keeps its extras but has its target class set to the given activity. The
	 * push-left animation plays after every start.
	 */
	public void simpleStartActivityForResult(Class activity, int requestCode,
			Intent intent) {
		intent.setClass(this, activity);
		if (requestCode != -1) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		pushPushAnim(this, R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 提供动画定义
	 * 
	 * @param activity
	 * @param inanim
	 * @param outanim
	 */
	public void pushPushAnim(Activity activity, int inanim, int outanim) {
		// Transitions are skipped on SDK level 4 and below, because overridePendingTransition
		// exists only from API level 5.
		if (android.os.Build.VERSION.SDK_INT <= 4)// 2.0
			return;
		ActivityHolder holder = new ActivityHolder(this);
		activity.overridePendingTransition(inanim, outanim);
	}

	/**
	 * Starts an intent that is already targeted, with the same push-left animation.
	 */
	public void simpleStartActivity(Intent intent) {
		startActivity(intent);
		pushPushAnim(this, R.anim.push_left_in, R.anim.push_left_out);
	}

	public void simpleFinish() {
		simpleFinish(Activity.RESULT_OK);
	}

	/**
	 * The result is set before finish so the calling screen receives it, and the push-right
	 * animation plays on the way out.
	 */
	public void simpleFinish(int resultCode) {
		setResult(resultCode);
		finish();
		pushPushAnim(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	public void simpleFinish(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
		pushPushAnim(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 加载屏幕信息
	 */
	private void loadScreen() {
		// Stores the density and pixel size of the default display in AppState. initRelatedInfo
		// tests these values for zero to decide whether to measure again.
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displaysMetrics);

		AppState.setScreenDensity(displaysMetrics.density);
		AppState.setScreenWidth(displaysMetrics.widthPixels);
		AppState.setScreenHeight(displaysMetrics.heightPixels);
	}

	/**
	 * Called from onDestroy. When the user is neither logged in nor offline, closing any screen
	 * other than the init, guide or game screens reopens home.
	 */
	private void isMessageActivity() {
		// 非登录且非离线状态下退出时返回主页
		if (!AppState.isLoggedIn()
				&& !AppState.isOffline
				&& !(this instanceof SystemInitActivity)
				&& !(this instanceof SystemGuideActivity)
				&& !(this instanceof GameBaseActivity)) {
			goHome();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void pausedAudio(boolean clear) {
		super.pausedAudio(clear);
	}

	/**
	 * 开始播放某个语音文件
	 * 
	 * @param audioPath
	 */
	@Override
	public void playAudio(String audioPath) {
		super.playAudio(audioPath);
	}

	/**
	 * 播放已下载好的语音文件
	 */
	@Override
	protected void playAudioFileName(String filename) {
		super.playAudioFileName(filename);
	}

	/**
	 * 退出弹出窗口
	 * */
	public void showLogonDialog() {
		// The confirm button gets the logout listener and the cancel button gets a dismiss
		// listener. Both button ids come from the dialog layout.
		CustomDialog logoutDialog = new CustomDialog(
				R.layout.logout_dialog_content, this);

		logoutDialog.setButtonListener(R.id.logout_confirm_btn,
				new BaseBrisariaLogonListener(this));

		logoutDialog.setButtonListener(R.id.logout_cancel_btn,
				new BaseBrisariaDismissListener(this));

		logoutDialog.show();
	}

	/***
	 * 登陆
	 */
	public void showLoginDialog() {
		// Login opens as a result request with code 8666, and onActivityResult checks for that
		// code to notify the tracker.
		simpleStartActivityForResult(LoginActivity.class,
				8666);
	}

	/**
	 * 提示用户，Session过期，需要重新登陆
	 */
	protected void loginHasExpired() {
		// Used for message 7777 and available to subclasses. Unlike the 7778 path, its toast text
		// is fixed.
		AppState.getUser().clearSession();
		AppState.tracker.dispatch(1, null);
		Toast.makeText(this, "用户登录过期请重新登录", Toast.LENGTH_LONG).show();
		goHome();
	}

	/**
	 * 显示消息提示
	 * 
	 * @param text 显示的内容
	 * @param duration Toast.LENGTH_SHORT短文Toast.LENGTH_LONG长文
	 */
	public void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	protected void showToast(int resId, int duration) {
		Toast.makeText(this, resId, duration).show();
	}

	/**
	 * The voice-button event is logged even when showView is null, but the recognizer opens only
	 * for a non-null view. resultText is created or emptied before each session, so every session
	 * starts from an empty buffer.
	 */
	public void showUSCRecognizerDialog(final View showView) {
		brisaria.brivonex.mobile.common.CommonUtils.logEvent(this, StatEvent.ClickVoiceButton);

		USCRecognizerDialog recognizer = null;
		if (showView != null) {
			recognizer = getUSCRecognizerDialog();
			recognizer.setListener(new BaseBrisariaSpeechResultListener(this,
					showView));
			if (resultText == null)
				resultText = new StringBuilder();
			else
				resultText.delete(0, resultText.length());

			recognizer.show();
		}
	}

	/**
	 * Buffer that showUSCRecognizerDialog resets to empty at the start of each recognizer session.
	 */
	StringBuilder resultText;

	/**
	 * The framework builds a managed dialog once per id and caches it, so each menu is constructed
	 * only the first time it is shown. Ids not handled here go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id) {
		case DIALOG_VOICERECORD_MENUS:
			String[] gameVoiceItems = getResources().getStringArray(
					R.array.game_voicerecord_items);
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.game_common_chiocetip);
			builder.setItems(gameVoiceItems, new ActionDialogListener(this));
			dialog = builder.create();
			break;
		case DIALOG_CAMERA_MENUS:
			builder = new AlertDialog.Builder(this);
			String[] cameraMenuItems = getResources().getStringArray(
					R.array.ask_choose_items);
			builder.setTitle(R.string.lable_ask_choose_pic);
			builder.setItems(cameraMenuItems, new PhotoPickDialogListener(this));
			dialog = builder.create();
			break;
		// This case uses the same title as DIALOG_CAMERA_MENUS but a different item array and
		// listener.
		case DIALOG_CAMERA_MENUS2:
			builder = new AlertDialog.Builder(this);
			String[] cameraMenuItems2 = getResources().getStringArray(
					R.array.ask_choose_items_2);
			builder.setTitle(R.string.lable_ask_choose_pic);
			builder.setItems(cameraMenuItems2, new PhotoSourceDialogListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the login screen, with a user now logged in, dispatches 0
		// to the tracker. Every result is still passed on to the superclass.
		if (requestCode == 8666
				&& resultCode == Activity.RESULT_OK
				&& AppState.getUser().isLoggedIn()) {
			AppState.tracker.dispatch(0, null);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The screen leaves the tracker and runs the return-home check before the superclass
		// teardown.
		AppState.tracker.unregister(this);
		isMessageActivity();

		super.onDestroy();
	}

	/**
	 * 退出登陆
	 */
	final void logon() {
		// The session id is read into the logout request before clearSession runs at the end. The
		// tracker is sent 1 and the exit broadcast goes out before this screen finishes.
		UserInfo user = AppState.getUser();
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.LOGOUT);
		request.putParam("sid", AppState.getUser().getSessionId());
		helper.sendRequest(request, callback);
		AppState.tracker.dispatch(1, null);
		Intent intent = new Intent("brisaria.brivonex.mobile.action.system.exit");
		sendBroadcast(intent);
		user.clearSession();
		finish();
	}



	/**
	 * 获得照片的本地文件
	 */
	protected File getFile(Uri uri) {
		// Only file and content schemes give a file, and any other scheme returns null. For
		// content, the first row's DATA column is taken as the path.
		File f = null;
		String scheme = uri.getScheme();
		if (scheme.equalsIgnoreCase("file")) {
			String filePath = uri.getPath();
			f = new File(filePath);
		} else if (scheme.equalsIgnoreCase("content")) {
			Cursor cursor = this.getContentResolver().query(uri,
					null, null, null, null);
			cursor.moveToFirst();
			String picturePath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			f = new File(picturePath);
		}
		return f;
	}

	/**
	 * 上传图片
	 * 
	 * @param file
	 */
	protected void submitPic(File file) {
		// Runs entirely on the calling thread, through scaling and upload. Message 6001 marks the
		// start, 6002 marks failure and 6003 marks success, with the image id as obj.
		handler.sendEmptyMessage(6001);
		String imageId = "";
		try {
			// The three fixed file names are deleted first, so each call replaces the copies from
			// the previous upload. The source image is then scaled with limits of 120, 240 and
			// 516.
			String imageDir = CacheManager.getImageDir();
			CommonUtils.deleteFile(imageDir + File.separator + "120.jpg");
			CommonUtils.deleteFile(imageDir + File.separator + "240.jpg");
			CommonUtils.deleteFile(imageDir + File.separator + "516.jpg");
			File destFile_120 = BitmapUtils.saveScaledFile(file, 120, 120,
					imageDir + File.separator + "120.jpg");
			File destFile_240 = BitmapUtils.saveScaledFile(file, 240, 240,
					imageDir + File.separator + "240.jpg");
			File destFile_516 = BitmapUtils.saveScaledFile(file, 516, 516,
					imageDir + File.separator + "516.jpg");
			StringBuffer url = new StringBuffer();
			url.append(getResources().getString(R.string.aqa_uploadImageUrl));
			url.append("?sid=" + AppState.getUser().getSessionId());
			url.append("&clientType=mobile");
			url.append("&picType=jpg");
			// Each copy's byte length is sent beside its size name; a 30000-byte large copy, for
			// example, adds &pic_516=30000 to the query.
			url.append("&pic_516=" + destFile_516.length());
			url.append("&pic_240=" + destFile_240.length());
			url.append("&pic_120=" + destFile_120.length());
			String responseString = HttpUploader.uploadFiles(destFile_516,
					destFile_240, destFile_120, url.toString());
			DataMap dto = CommonUtils.parseJsonString(responseString);
			imageId = dto.getString("id");
			// If no id is found, the response is parsed again wrapped in braces, which handles a
			// body sent as bare key-value pairs without an outer object.
			if (CommonUtils.isEmpty(imageId)) {
				dto = CommonUtils.parseJsonString("{" + responseString + "}");
				imageId = dto.getString("id");
			}
			imageId = dto.getString("id");
		} catch (Exception e) {
			Log.e("AskQuestionActivity", e.toString());
		}
		if (CommonUtils.isEmpty(imageId)) {
			handler.sendEmptyMessage(6002);
		} else {
			handler.sendMessage(handler.obtainMessage(
					6003, imageId));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An Exception thrown by the analytics SDK is logged instead of propagating out of the
		// lifecycle callback.
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			Log.e("MobclickAgent", "onResume", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			Log.e("MobclickAgent", "onPause", e);
		}
	}


	/**
	 * The progress bar whose clip is playing now, or null when nothing is playing.
	 * voicePreparePlay uses it to tell a second tap on the same bar from a tap on a different one.
	 */
	RoundProgressBar mRoundProgressBar = null;
	/**
	 * Play time passed to the most recent voicePreparePlay call.
	 */
	int playLength = 0;
	/**
	 * 设置播放监听
	 */
	protected void voicePlayCallback() {
		// The listener is bound to this activity and set on the media player returned by
		// getMediaPlayer.
		getMediaPlayer().setListener(new VoicePlayCallback(this));
	}

	/**
	 * 播放语音，再次点击同一进度条时停止
	 * 
	 * @param playTime
	 * @param roundProgressBar
	 * @param audioPath
	 */
	public void voicePreparePlay(int playTime,
			RoundProgressBar roundProgressBar, String audioPath) {
		playLength = playTime;

		// 先停止当前播放的声音
		if (mRoundProgressBar != null) {
			// 重置当前进度条并停止播放
			mRoundProgressBar
					.setBackgroundResource(R.drawable.voice_play_bg_selector);
			mRoundProgressBar.reset();
			this.stopAudio();
			
			// A tap on the bar that is already playing stops playback and leaves nothing playing.
			// For example, tapping A plays A, tapping B stops A and plays B, and tapping B again
			// stops B.
			if (mRoundProgressBar == roundProgressBar) {
				mRoundProgressBar = null;
				return;
			}
		}
		// A different bar, or the first tap when nothing is playing, becomes the current bar,
		// switches to the pause background and starts its clip.
		mRoundProgressBar = roundProgressBar;
		// 开始播放
		mRoundProgressBar
		.setBackgroundResource(R.drawable.voice_pause_bg_selector);
		playAudio(audioPath);
	}

}
