/*
 * Decides whether a task is already cached and whether a downloaded file is valid.
 */
package com.brisaria.mobile.common.download;

import java.io.File;

public interface FileChecker {
	boolean isCached(DownloadTask task);

	boolean verify(DownloadTask task, File file);
}
