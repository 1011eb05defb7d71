/*
 * Runs one APK download behind a horizontal progress dialog and, when the download finishes, opens
 * the file with the package installer. start2 builds the target path and a DownloadTask that
 * reports to a DownloadHandler. show then displays the dialog and starts a DownloadThread only if
 * start2 has already created a task. Messages from the task come back through the handler into
 * handleMessage, which sizes, advances or closes the dialog. pause, cancel and the optional dialog
 * button stop the task; cancel and the button also delete the partial file.
 */
package com.brivonex.mobile.ui.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.download.task.DownloadTask;

import java.io.File;

public final class ApkDownloader {
	ProgressDialog progressDialog;
	Context context;
	DownloadTask dtask = null;
	String apkPath;
	private String title;
	private boolean cancelable = true;

	private Handler handler = null;

	public ApkDownloader(Context context) {
		this.context = context;
		handler = new DownloadHandler(this);
	}

	/**
	 * Uses the SD-card cache path when a card is mounted, otherwise an "apps" folder under the
	 * app's internal files directory, and creates the folder if it is absent; start2 calls this
	 * twice, so the check runs on each call.
	 */
	private String getDownloadDir() {
		String dir;
		if (CacheManager.isSdCardMounted())
			dir = CacheManager.getCachePath();
		else
			dir = this.context.getFilesDir() + "/apps/";

		File pathF = new File(dir);
		if (!pathF.exists())
			pathF.mkdirs();

		if (!CacheManager.isSdCardMounted()) {
			System.out.println("invoke:" + CommonUtils.execCommand(new String[] {}));
		}
		return dir;
	}

	public final void show() {
		progressDialog = new ProgressDialog(context);
		// apk名称
		progressDialog.setTitle(title);
		// 是否可按取消键
		progressDialog.setCancelable(false);
		// 下载类型
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 进度
		progressDialog.setProgress(0);
		// 最大值
		progressDialog.setMax(100);
		// The button is added only if disableCancel was not called before show.
		if (cancelable) {
			progressDialog.setButton("", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dtask != null)
						dtask.stopDownload();
					CommonUtils.deleteFile(apkPath);
				}
			});
		}
		progressDialog.show();

		// Without an earlier successful start2, dtask is null and the dialog appears with no
		// download running.
		if (dtask != null) {
			new DownloadThread(this).start();
		}
	}

	/**
	 * Needs progressDialog, so show must run before the first message arrives. Code 1245 resets
	 * the maximum to arg1 and the progress to 0, 1246 sets the progress to arg1, and 1247 closes
	 * the dialog and starts the installer; any other code is ignored.
	 */
	public final void handleMessage(Message message) {
		if (1245 == message.what) {
			// 下载开始：arg1 为总大小
			progressDialog.setMax(message.arg1);
			progressDialog.setProgress(0);
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else if (1246 == message.what) {
			// 下载进度
			progressDialog.setProgress(message.arg1);
		} else if (1247 == message.what) {
			// 下载完成，启动安装
			progressDialog.dismiss();
			if (!CacheManager.isSdCardMounted()) {
				System.out.println("invoke:" + CommonUtils.execCommand(new String[] {}));
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			context.startActivity(i);

		}
	}

	/**
	 * 准备从服务器端下载安装文件
	 * @param fileName 文件名
	 * @param path 服务器端地址
	 * @param title 对话框标题
	 * @return 下载目录为空时返回 false
	 */
	public final boolean start2(String fileName, String path,
			String title) {
		try {
			if (CommonUtils.isEmpty(getDownloadDir())) {
				return false;
			}
			// For example, with fileName "a.apk" the path is the download directory, a separator,
			// then "a.apk"; the same value is later deleted on cancel and opened for install.
			apkPath = this.getDownloadDir() + File.separator +  fileName;
			// An empty title keeps whatever title was set before.
			if (!CommonUtils.isEmpty(title))
				this.title = title;

			dtask = new DownloadTask(handler, path, apkPath);

		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Only stops the task; the partial file and the dialog are left in place.
	 */
	public final void pause() {
		if (dtask != null) {
			dtask.stopDownload();
		}
	}

	public final void disableCancel() {
		cancelable = false;
	}

	/**
	 * Works even before show, because the dialog is dismissed only when it exists.
	 */
	public final void cancel() {
		try {
		if (dtask != null)
			dtask.stopDownload();
			CommonUtils.deleteFile(apkPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
