/*
 * Upgrade button of the forced dialog. It starts the same time-named download as the optional
 * path, but calls disableCancel on the downloader before showing it.
 */
package brisaria.brivonex.mobile.common;

import android.content.DialogInterface;

/**
 * 强制升级，安装操作
 */
final class UpgradeInstallListener implements DialogInterface.OnClickListener {
	final UpgradeChecker owner;

	UpgradeInstallListener(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {			
		// 显示下载单独进度对话框，不可取消,以时间戳+.apk命名
		owner.downloader.start2(System.currentTimeMillis() + ".apk", owner.downloadUrl, owner.title);
		owner.downloader.disableCancel();
		owner.downloader.show();
	}
}
