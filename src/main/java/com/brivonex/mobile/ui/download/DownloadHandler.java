/*
 * Passes messages from the download task to its ApkDownloader. Code 3245 shows an alert when the
 * context is a BaseActivity and then cancels the download; every other code goes to
 * ApkDownloader.handleMessage.
 */
package com.brivonex.mobile.ui.download;

import android.os.Handler;
import android.os.Message;

import com.brivonex.mobile.base.activity.BaseActivity;

final class DownloadHandler extends Handler {
	final ApkDownloader owner;
	DownloadHandler(ApkDownloader apkDownloader) {
		this.owner = apkDownloader;
	}

	@Override
	public final void handleMessage(Message message) {
		if (3245 == message.what) {
			// 提示并取消下载
			if (owner.context != null && owner.context instanceof BaseActivity)
			((BaseActivity) owner.context).showMessageAlert("");
			this.owner.cancel();
		} else {
			this.owner.handleMessage(message);
		}
	}
}
