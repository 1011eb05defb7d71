/*
 * Base screen for game activities: it can make the window fullscreen, closes a loading dialog on
 * back and destroy, dispatches game API responses by request code, plays sounds, wraps audio
 * recording, and uploads a level picture. onReceiveBase is the core: codes 1500 to 1507 read a
 * response's "ret" and "DATA", update the global player state from GameUtils.getPlayerState() or
 * the game-point cache, and some of them chain further requests through helper. Those chained
 * requests all report to callbackbase, which this class never assigns. The first-load chain is
 * 1500 (store player and game points), then 1508, then GameDataManager.requestQuestionList; login
 * (1507) instead ends in requestInitialData.
 */
package brisaria.brivonex.mobile.game.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.audio.AudioRecorder;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.database.HttpUploader;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.net.response.data.ErrorResponse;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.io.File;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.ErrorCode;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GameSql;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.SoundManager;

/**
 * @category 闯关游戏Activity基类
 */
public class GameBaseActivity extends BaseBrisariaActivity {

	/**
	 * Loading dialog that subclasses create; this class only dismisses it, on back press and on
	 * destroy.
	 */
	protected Dialog initGamePlayerDialog = null;
	protected Controller callbackbase = null;

	public void dismissDialog() {
		// Skips dismissal once the activity is finishing.
		if (isFinishing())
			return;

		if (initGamePlayerDialog != null && initGamePlayerDialog.isShowing())
			initGamePlayerDialog.dismiss();
	}

	/**
	 * @category 调用本类的onReceiveError
	 * @param apiResponse
	 * @param errorResponse
	 * @param iRequestCode
	 */
	protected void excuseParentOnReceiveError(ApiResponse apiResponse,
			ErrorResponse errorResponse, int iRequestCode) {
		// The call is virtual, so a subclass override of onReceiveError runs here instead of the
		// version in this class.
		this.onReceiveError(apiResponse, errorResponse, iRequestCode);
	}

	/**
	 * @category 读取本地关卡数量
	 */
	protected void isVerification() {

		// Reads the local level count; nothing is read from an empty result.
		DataMap datapoint = GameUtils.getGamePointCount();

		if (!CommonUtils.isEmpty(datapoint)) {

			datapoint.getInt("count(ID)");
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; the dialog check follows it.
		super.onBackPressed();
		if (initGamePlayerDialog != null && initGamePlayerDialog.isShowing()) {
			dismissDialog();
		}
	}

	/**
	 * @category 游戏Activity的OnCreate函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Plain onCreate always asks for fullscreen; subclasses call the two-argument form to stay
		// windowed.
		onCreate(savedInstanceState, true);
	}

	protected void onCreate(Bundle savedInstanceState, boolean fullscreen) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is set, so subclasses must call
		// setContentView after this returns, as GameChallengeFriendActivity does.
		if (fullscreen) {
			// 设置全屏
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (initGamePlayerDialog != null && initGamePlayerDialog.isShowing()) {
			dismissDialog();
		}
	}

	/**
	 * 游戏基础请求的回调
	 * 
	 * @param iRequestCode
	 */
	public void onReceiveBase(ApiResponse apiResponse, int iRequestCode) {

		DataMap datamap = null;
		// Request codes not matched below are ignored; no case here handles 1509.
		switch (iRequestCode) {

		// 获取个人玩游戏信息回调
		case 1500:

			datamap = apiResponse.getData();
			// On failure, a SESSION_TIMEOUT errorKey leads to loginHasExpired, any other error
			// shows errorMsg, and the screen closes either way.
			if (datamap.valueEquals("ret", "ok")) {

				datamap = datamap.getChildMap("DATA");

				DataMap playerData = datamap.getChildMap("GAMEPLAYER");// game完成度内的人物状态

				// Same object as playerData, so the three puts below also change the GAMEPLAYER
				// child map.
				DataMap gamedata = playerData;// 游戏人物

				GamePlayerInfo playerState = GameUtils.getPlayerState();// 读取全局人物信息表

				gamedata.put("Gameurl", datamap.getString("gameurl"));
				gamedata.put("weixinShareType",
						datamap.getString("weixinShareType"));
				gamedata.put("friendShareType",
						datamap.getString("friendShareType"));

				playerState.merge(gamedata);
				// The empty branch leaves the index alone only for a new player: guide not shown
				// and index 0 stays 0. A shown guide with index 3 becomes 4, and an unshown guide
				// with index 2 becomes 3.
				if (playerState.getGameGuideShown() == 0
						&& playerState.getLastGamePointIndex() <= 0) {
				} else {
					playerState.setLastGamePointIndex(playerState
							.getLastGamePointIndex() + 1);
				}

				// Values are positional, so the argument order must follow the GAMEPLAYER table's
				// column order; the fixed "0" and "" entries fill columns this response does not
				// carry.
				DbRequest insertRequest = new DbRequest(
						"INSERT INTO GAMEPLAYER VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						"game.db");
				insertRequest.setArgs(new String[] {
						gamedata.getString("USERID"),
						gamedata.getString("WEIBOUID"),
						gamedata.getString("WEIBOTYPE"),
						gamedata.getString("BEGINDATETIME"),
						gamedata.getString("LASTGAMEPOINTINDEX"),
						gamedata.getString("PHOTOPICURL"),
						gamedata.getString("GRADE"),
						gamedata.getString("WEIBONICKNAME"),
						gamedata.getString("LARGEPHOTOPICURL"),
						gamedata.getString("DESPISECOUNT"),
						gamedata.getString("GAMEPOINTSCOUNT"),
						gamedata.getString("CREATEQCOUNT"),
						gamedata.getString("WORSHIPCOUNT"), "0",
						"0", "", "0",
						gamedata.getString("gameurl"),
						gamedata.getString("weixinShareType"),
						gamedata.getString("friendShareType"),
						"0", "0", "0" });
				helper.sendRequest(insertRequest, callbackbase);

				// Uses code 1508 so the question list is requested only after the level rows are
				// written.
				helper.sendRequestWithCode(
						GameSql.insertGamePoints(datamap.getList("GAMEPOINTS")),
						callbackbase, 1508);
			} else {

				// 会话超时
				if (datamap.valueEquals("errorKey", "SESSION_TIMEOUT")) {
					loginHasExpired();
				} else {
					Toast.makeText(this, datamap.getString("errorMsg"),
							Toast.LENGTH_LONG).show();
				}
				this.simpleFinish();
			}

			break;
		// 获取关卡类型列表回调
		case 1501:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				List<DataMap> glist = datamap.getList("DATA");
				if (!CommonUtils.isEmpty(glist)) {
					// A synthetic "全部" entry with TYPE 0 goes first, and only when the server list
					// is non-empty, so an empty list leaves the cache unchanged.
					DataMap allmap = new DataMap();// 加一个“全部” 传type=0
					allmap.put("TYPE", 0);
					allmap.put("NAME", "全部");
					glist.add(0, allmap);
					GameUtils.getGamePointCache().setTempList(glist);
				}
			}
			break;

		// 玩家可见关卡更新回调
		case 1502:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				datamap = datamap.getChildMap("DATA");
				// A missing DATA map or an empty GAMEPOINTS list ends the case without sending the
				// 1508 request.
				if (CommonUtils.isEmpty(datamap)) {
					break;
				}
				if (CommonUtils.isEmpty(datamap.getList("GAMEPOINTS"))) {
					break;
				}

				helper.sendRequestWithCode(
						GameSql.insertGamePoints(datamap.getList("GAMEPOINTS")),
						callbackbase, 1508);

			}
			break;
		// 更新游戏完成度回调
		case 1503:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				datamap = datamap.getChildMap("DATA");
				String gamePercent = datamap.getString("percent");
				GameUtils.getPlayerState().setGamePercent(gamePercent);
			}
			break;
		// 更新慈悲度数回调
		case 1504:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				datamap = datamap.getChildMap("DATA");
				GameUtils.getPlayerState().setBenevolence(
						datamap.getInt("value"));
			}
			break;
		// 更新游戏关卡回调
		case 1505:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				List<DataMap> glist = datamap.getList("DATA");
				if (!CommonUtils.isEmpty(glist))
					GameUtils.getGamePointCache().setAllPoints(glist);
			}
			break;
		// 获取好友数量回调
		case 1506:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				DataMap countMap = datamap.getChildMap("DATA");
				GameUtils.getPlayerState().setLeadFriendCount(
						countMap.getString("COUNT"));
			}
			break;
		// 游戏Login回调
		case 1507:
			datamap = apiResponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				datamap = datamap.getChildMap("DATA");
				GamePlayerInfo playerState = GameUtils.getPlayerState();
				playerState.merge(datamap);

				if (playerState.getGameGuideShown() == 0
						&& playerState.getLastGamePointIndex() <= 0) {
				} else {
					playerState.setLastGamePointIndex(playerState
							.getLastGamePointIndex() + 1);

				}

				// requestType becomes one past the larger of the online count and the player's
				// count: online 10 with count 12 gives 13, and online 12 with count 12 also gives
				// 13.
				int totalOnlineQ = datamap.getInt("totalOnlineQCount");

				if (totalOnlineQ < playerState.getGamePointsCount()) {
					GameDataManager.getInstance().requestType = playerState
							.getGamePointsCount() + 1;
				} else {
					GameDataManager.getInstance().requestType = 1 + totalOnlineQ;
				}
				// Writes the merged player, with its adjusted index, back to the local database.
				helper.sendRequestWithCode(GameSql.updatePlayer(playerState),
						callbackbase, 1509);

				GameDataManager.getInstance().requestInitialData(helper,
						callbackbase);

			}

			break;
		// 初始化本地关卡回调
		case 1508:
			// Reached after the 1508 level insert completes.
			GameDataManager.getInstance().requestQuestionList(helper,
					callbackbase);
			break;

		}
	}

	public void onReceiveError(ApiResponse apiResponse, ErrorResponse errorResponse,
			int iRequestCode) {
		// Only 404 errors are handled; with no message the text comes from
		// ErrorCode.REQUEST_USER_INVALIDATE.
		if (!CommonUtils.isEmpty(errorResponse) && errorResponse.getErrorCode() == 404) {
			Toast.makeText(
					this,
					errorResponse.getErrorMessage() == null ? ErrorCode.REQUEST_USER_INVALIDATE
							.toString() : errorResponse.getErrorMessage(),
					Toast.LENGTH_LONG).show();
			if (this instanceof GameBaseActivity) {
				goHome();
			}
		}
	}

	/**
	 * @category 播放硬币音效
	 */
	protected void playGameCoin() {

		// The coin sound plays only when isVoiceSwitchOn returns false; the same check gates the
		// enter sound.
		if (!GameUtils.isVoiceSwitchOn()) {
			SoundManager.getInstance().playCoinSound(GameBaseActivity.this);
		}
	}

	/**
	 * @category 播放游戏开始音效
	 */
	protected void playGameEnter() {
		if (!GameUtils.isVoiceSwitchOn()) {
			SoundManager.getInstance().playEnterSound(GameBaseActivity.this);
		}
	}

	/**
	 * 获取录音文件的大小(字节数)，文件不存在时返回-1
	 */
	protected long recordFileSize() {

		AudioRecorder.getInstance();
		// The file name is fixed, so this measures whatever FinalAudio.amr is in the cache root
		// now.
		String recordFilePath = CacheManager.getCacheRoot() + File.separator
				+ "FinalAudio.amr";
		File recordFile = new File(recordFilePath);
		if (!recordFile.exists()) {
			return -1;
		}
		return recordFile.length();
	}

	protected void recordStartAudio() {
		AudioRecorder.getInstance().startRecording();
	}

	protected void recordStopAudio() {
		AudioRecorder.getInstance().stopRecording();
	}

	/**
	 * 在游戏中，需要登录时
	 */
	public void showGameLoginDialog() {

		// Request code 8666 reaches the subclass's onActivityResult when the login screen returns.
		simpleStartActivityForResult(GameLoginActivity.class, 8666);
	}

	/**
	 * 上传关卡的图片
	 */
	protected void submitGamePic(File picFile) {
		// Handler messages report progress: 6001 at start, 6002 on failure, and 6003 with the
		// picture id on success.
		handler.sendEmptyMessage(6001);
		String picId = "";
		try {
			String strCacheDir = CacheManager.getImageDir();
			String str135 = strCacheDir + File.separator + "135" + ".jpg";
			String str270 = strCacheDir + File.separator + "270" + ".jpg";
			String str540 = strCacheDir + File.separator + "540" + ".jpg";
			// Old scaled files are removed first, so a failed scale cannot leave an earlier
			// picture to be uploaded.
			CommonUtils.deleteFile(str135);
			CommonUtils.deleteFile(str270);
			CommonUtils.deleteFile(str540);

			// One source picture is scaled three times, with arguments 135/90, 270/180 and
			// 540/360.
			File file135 = BitmapUtils.saveScaledFile(picFile, 135, 90, str135);
			File file270 = BitmapUtils
					.saveScaledFile(picFile, 270, 180, str270);
			File file540 = BitmapUtils
					.saveScaledFile(picFile, 540, 360, str540);

			String picUrl = getResources().getString(R.string.aqa_uploadImageUrl);
			StringBuffer url = new StringBuffer();
			url.append(picUrl);
			// The query carries the session id and the byte length of each file, in the same 540,
			// 270, 135 order that uploadFiles receives them.
			url.append("?sid=" + AppState.getUser().getSessionId());
			url.append("&clientType=mobile");
			url.append("&picType=jpg");
			url.append("&pic_540=" + file540.length());
			url.append("&pic_270=" + file270.length());
			url.append("&pic_135=" + file135.length());
			String result = HttpUploader.uploadFiles(file540, file270, file135,
					url.toString());
			DataMap data = CommonUtils.parseJsonString(result);

			picId = data.getString("id");

			// If no id parses, the raw reply is wrapped in braces and parsed once more.
			if (CommonUtils.isEmpty((Object) picId)) {
				result = "{" + result + "}";
				data = CommonUtils.parseJsonString(result);
				picId = data.getString("id");
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(6002);

		}

		// Any exception leaves picId empty, so the failure path is taken here as well.
		if (!CommonUtils.isEmpty((Object) picId)) {
			handler.sendMessage(handler.obtainMessage(6003, picId));
		} else {
			handler.sendEmptyMessage(6002);
		}

	}

}
