/*
 * Asks the server for the latest version and reacts to the reply in one of three ways: a notice
 * that the app is current, an optional upgrade dialog, or a forced one whose buttons either
 * download or exit. The first constructor is interactive and routes the reply through
 * UpgradeRequestCallback to onVersionResponse; the second is silent and leaves the reply to the
 * caller's Controller. In silent mode the notice is never shown, and the optional dialog is
 * limited by a stored reminder time. The dialog listeners read downloadUrl, title, downloader and
 * context from this instance.
 */
package brisaria.brivonex.mobile.common;

import android.app.AlertDialog;
import android.content.Context;

import com.brivonex.mobile.base.activity.BaseActivity;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.download.ApkDownloader;

import java.util.Date;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.constant.Flag;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

/**
 * 软件升级更新检查
 */
public final class UpgradeChecker {
	String downloadUrl; // 最新版本下载地址
	private String description; // 版本描述信息
	private boolean silent = false; // 是否静默
	// 使用时参数
	Context context;
	private Controller callback; // 请求回调
	ApkDownloader downloader; // 独立下载对象
	String title;// 标题

	/** 创建升级检查实例 */
	public UpgradeChecker(Context context) {
		this.context = context;
		silent = false;
		downloader = new ApkDownloader(context);// 初始化下载器
		this.title = context.getString(R.string.lable_system_upgrade);
		this.callback = new UpgradeRequestCallback(this);// 请求回调
	}

	/** 后台检测升级 */
	public UpgradeChecker(Context context, Controller callback) {
		this.context = context;
		silent = true;
		downloader = new ApkDownloader(context);// 初始化下载器
		this.title = context.getString(R.string.lable_system_upgrade);
		this.callback = callback;
	}


	/**
	 * 是否判定弹出升级提醒对话框
	 * @param days  间隔天数
	 */
	private static boolean isReminderDue(int days) {
		// Defaults to due: a missing or unparsable stored time, or one in the future, all allow
		// the dialog. Whole days are counted by integer division. With a stored time 3 days 5
		// hours ago and days = 7, diffDays is 3 and the reminder is not due; days = 0 is always
		// due.
		boolean isDue = true;		
		try {
			String timeStr = AppState.getUser().getString("USER_VERSION_ALERT_TIME");
			
			if (!CommonUtils.isEmpty(timeStr)) {
				Date t1 = CommonUtils.parseDate(timeStr, "");
				Date now = new Date();
				if (now.getTime() > t1.getTime()) { // t1 是过去时间
					long diffDays = (now.getTime() - t1.getTime()) / (24 * 3600 * 1000);
					if (diffDays < days) { // 没到提醒时间
						isDue = false;
					}
				}
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return isDue;
	}

	/** 请求服务端升级检查 */
	public final void requestVersion() {
		// The request is sent only from a BaseBrisariaActivity, under tag 8860, the tag
		// UpgradeRequestCallback checks; from any other context no request is made.
		if (this.context instanceof BaseBrisariaActivity) {
			((BaseBrisariaActivity) this.context).getHelper()
					.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.LATEST_VERSION), callback, 8860);
		}
	}

	/** 处理版本请求结果 */
	public final void onVersionResponse(DataMap data) {

		// The outer catch also covers a failed package lookup; that ends the method with no
		// dialog.
		try {

		if (CommonUtils.isEmpty(data)) {
			//无新版本，非静默检查 提示
			try {
				if (!silent) {
					((BaseActivity) this.context).showMessageAlert(R.string.lable_version_lastest);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			return;
		}

		
		// An empty URL in the reply keeps the previously stored one.
		if (!CommonUtils.isEmpty(data.getString("downloadUrl"))) {
			this.downloadUrl = data.getString("downloadUrl");
		}
		this.description = data.getString("description");
		int reminderTimes = data.getInt("reminderTimes");
		boolean forceUpdate = data.valueEquals("forceUpdate", Flag.Y.name()); // 是否强制更新
		int svrVersion = data.getInt("versionNo");

		// 获取本地版本号
		int localVersion = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		// Versions are compared as integers against the installed versionCode; for example server
		// 12 against local 12 counts as current.
		if (svrVersion <= localVersion) {
			// 无新版本，非静默检查
			try {
				if (!silent) {					
					((BaseActivity) this.context).showMessageAlert(R.string.lable_version_lastest);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			//弹出窗口
			if (forceUpdate) {// 强制更新	
				
				AlertDialog forceDialog = new AlertDialog.Builder(context)//
						.setTitle(R.string.lable_system_upgrade) //
						.setMessage(description) //
						.setPositiveButton(R.string.dialog_upgrade, new UpgradeInstallListener(this))//
						.setNegativeButton(R.string.dialog_exit, new UpgradeExitListener(this))
						.create(); // 单击后退键事件监听							
				// 用户点击后退键，退出应用
				forceDialog.setOnCancelListener(new UpgradeDismissListener(this));
				// Cancelling with the back key exits through UpgradeDismissListener, the same as
				// the exit button.
				forceDialog.show();

			} else {
				boolean toShowDialog = true;  // 默认弹出
				if (this.silent) {//静默模式，传入服务端的时间间隔，判断是否到期
					toShowDialog = isReminderDue(reminderTimes);
				} 
				if (toShowDialog) {
					AlertDialog alertDialog = new AlertDialog.Builder(context)//
							.setTitle(R.string.lable_system_upgrade) //
							.setMessage(description) //
							.setPositiveButton(R.string.dialog_upgrade, new UpgradeDownloadListener(this)) //
							.setNegativeButton(R.string.dialog_cancel, new UpgradeCancelListener(this)) //
							.create();
					alertDialog.show();
					// The time is stored only in silent mode and only after the dialog is shown,
					// so isReminderDue measures from this prompt.
					if (this.silent) { //静默模式,记录提醒时间
						AppState.setUserField("USER_VERSION_ALERT_TIME", CommonUtils.formatDate(new Date(), ""));
					}
				}
			}
		}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


}
