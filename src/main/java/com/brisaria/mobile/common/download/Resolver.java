/*
 * Maps a download task and its MIME type to a resolved path string.
 */
package com.brisaria.mobile.common.download;

public interface Resolver {
	String resolve(DownloadTask downloadTask, String mimeType);
}
