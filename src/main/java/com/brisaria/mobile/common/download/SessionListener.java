/*
 * Callbacks tied to a WebDownloadView: when its session opens, when a task is bound to it, and
 * when a bound task updates with a format and URLs.
 */
package com.brisaria.mobile.common.download;

import com.brisaria.mobile.common.download.cache.WebDownloadView;

/**
 * Listener for a Session
 */
public interface SessionListener {
	void onSessionOpen(WebDownloadView view);

	void onTaskBound(WebDownloadView view, DownloadTask task);

	void onTaskUpdate(WebDownloadView view, DownloadTask task, String format,
			String url, String originalUrl);
}
