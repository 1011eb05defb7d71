package com.brisaria.mobile.common.download.cache;

import android.content.Context;

import com.brisaria.mobile.common.util.http.FeatureUtils;
import com.brisaria.mobile.common.util.http.HttpDownloader;

import java.io.File;

public class DownloadThread extends Thread {
	private Context context;
	private HttpDownloader downloader;
	private File targetFile;
	private File tempFile;
	private int startCount;
	private int retryCount;
	private int waitCount;
	private boolean completed;
	private boolean running;
	private int maxRetries;
	private int maxWaitCycles;

	public DownloadThread(final Context context, final String url,
			final long totalBytes, final File tempFile, final File targetFile,
			final int maxRetries) {
		super();
		this.startCount = 0;
		this.retryCount = 0;
		this.waitCount = 0;
		this.completed = false;
		this.running = false;
		this.maxRetries = 8;
		this.maxWaitCycles = 60;
		this.context = context.getApplicationContext();
		this.targetFile = targetFile;
		this.tempFile = tempFile;
		this.downloader = new HttpDownloader(this.context,
				url, this.tempFile, totalBytes);
		if (maxRetries > 0) {
			this.maxRetries = maxRetries;
		}
		this.setRunning(true);
	}

	private void setRunning(final boolean running) {
		this.running = running;
	}

	private void processResult() {
		try {
			final int status = this.downloader.download();
			// 0 means the download finished; the negative codes stop without completing
			switch (status) {
			case 0:
				this.tempFile.renameTo(this.targetFile);
				this.completed = true;
				this.setRunning(false);
				break;
			case -1:
			case -2:
			case -3:
				this.setRunning(false);
				break;
			}
		} catch (final Throwable throwable) {
		}
	}

	public boolean isRunning() {
		return this.running;
	}

	public boolean isCompleted() {
		return this.completed;
	}

	public long getDownloadedBytes() {
		return this.downloader.getDownloadedBytes();
	}

	public long getTotalBytes() {
		return this.downloader.getTotalBytes();
	}

	public int getStatus() {
		return this.downloader.getStatus();
	}

	@Override
	public void run() {
		super.run();
		try {
			while (this.running) {
				++this.waitCount;
				try {
					if (!FeatureUtils.isNetworkAvailable(this.context)) {
						Thread.sleep(10000L);
					}
					if (!FeatureUtils.isNetworkAvailable(this.context)) {
						if (this.waitCount >= this.maxWaitCycles) {
							this.setRunning(false);
							break;
						}
						continue;
					}
				} catch (final Throwable throwable) {
				}
				++this.retryCount;
				try {
					this.processResult();
				} catch (final Throwable throwable) {
				}
				if (this.retryCount >= this.maxRetries) {
					this.setRunning(false);
					break;
				}
			}
		} catch (final Throwable throwable2) {
		}
	}
}
