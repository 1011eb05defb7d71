/*
 * Upgrade button of the optional dialog. It starts downloading owner.downloadUrl into a file named
 * from the current time in milliseconds plus .apk, then shows the downloader.
 */
package brisaria.brivonex.mobile.common;

import android.content.DialogInterface;

/**
 * 下载新版本更新包
 */
final class UpgradeDownloadListener implements	DialogInterface.OnClickListener {
	final UpgradeChecker owner;

	UpgradeDownloadListener(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {			
		// 显示下载单独进度对话框
		owner.downloader.start2(System.currentTimeMillis() + ".apk", owner.downloadUrl, owner.title);
		owner.downloader.show();
	}
}
