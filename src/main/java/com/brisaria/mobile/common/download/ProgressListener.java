/*
 * Adds a pending notice and byte-level progress updates to the finish callbacks.
 */
package com.brisaria.mobile.common.download;

public interface ProgressListener extends FinishListener {
	void onPending(DownloadTask task);

	void onProgress(DownloadTask task, long startFrom, long downloaded,
			int percent, long timeSpent);
}
