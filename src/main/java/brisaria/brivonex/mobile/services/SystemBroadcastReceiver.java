/*
 * Listens for system broadcasts only between the enter and exit actions of the app. While
 * listening, any other broadcast, except screen-off and loss of connectivity, triggers a
 * message-state request for a logged-in user. The reply's waitingForAnswer count is dispatched as
 * event 5.
 */
package brisaria.brivonex.mobile.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.common.AppState;

/**
 * 系统广播监听：进入应用（action.system.enter）后开始监听，退出（action.system.exit）后停止；
 * 监听期间，刷新消息、屏幕打开、解锁和网络连上时向服务器取消息状态，
 * 把待回答数以事件 5 发给已注册的界面（首页的角标）。
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Kept on this receiver object, so it holds only while the same instance receives both enter
	 * and later broadcasts.
	 */
	private boolean listening = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("brisaria.brivonex.mobile.action.system.enter".equals(action)) {
			listening = true;
		} else if ("brisaria.brivonex.mobile.action.system.exit".equals(action)) {
			listening = false;
		} else if (listening && !Intent.ACTION_SCREEN_OFF.equals(action)
				&& !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
				&& AppState.getUser().isLoggedIn()) {
			refreshMessageState(context);
		}
	}

	/**
	 * 取消息状态，待回答数以事件 5 分发
	 */
	private void refreshMessageState(Context context) {
		// The application context is used so the request does not hold on to the broadcast's
		// context.
		ResponseHandler handler = new ResponseHandler(context.getApplicationContext());
		new RequestHelper(handler).sendRequest(RequestBuilder.buildRequest(ApiAction.MESSAGESTATE),
				new BaseController() {
					@Override
					public void handleResult(ApiResponse response, int requestCode) {
						DataMap data = response.getData().getChildMap("data");
						// The event is dispatched only when both data and MEMBERS are present;
						// otherwise the badge keeps its last value.
						if (!CommonUtils.isEmpty(data) && !CommonUtils.isEmpty(data.getChildMap("MEMBERS"))) {
							int waiting = data.getChildMap("MEMBERS").getInt("waitingForAnswer");
							AppState.tracker.dispatchEvent(5, String.valueOf(waiting));
						}
					}
				});
	}
}
