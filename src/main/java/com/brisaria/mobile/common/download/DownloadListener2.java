/*
 * Callbacks for one download: start, progress with byte counts and percent, error, and completion.
 */
package com.brisaria.mobile.common.download;

import java.io.File;

public interface DownloadListener2 {
	void onStart(DownloadTask task);

	void onProgress(DownloadTask task, long startFrom, long downloaded,
			int percent, long timeSpent);

	void onError(DownloadTask task);

	void onComplete(DownloadTask task, File file);
}
