/*
 * Calls owner's dtask.download on this thread when started, so the download runs off the caller's
 * thread.
 */
package com.brivonex.mobile.ui.download;

/**
 * 在新线程中执行ApkDownloader的下载任务
 */
final class DownloadThread extends Thread {
	final ApkDownloader owner;

	DownloadThread(ApkDownloader apkDownloader) {
		this.owner = apkDownloader;
	}

	@Override
	public final void run() {
		owner.dtask.download();
	}
}
