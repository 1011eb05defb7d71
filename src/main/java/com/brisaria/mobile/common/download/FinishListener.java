/*
 * Callbacks for a download's end: served from cache, finished with a file, or cancelled.
 */
package com.brisaria.mobile.common.download;

import java.io.File;

public interface FinishListener {
	void onCached(DownloadTask task, File file);

	void onFinished(DownloadTask task, File file);

	void onCancel(DownloadTask task);
}
