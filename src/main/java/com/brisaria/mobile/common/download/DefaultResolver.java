/*
 * Lazily created singleton Resolver that ignores the MIME type and returns the task's key, which
 * HashUtils derives from the URL.
 */
package com.brisaria.mobile.common.download;

public class DefaultResolver extends BaseResolver {
	private static DefaultResolver instance = null;

	public static synchronized DefaultResolver getInstance() {
		if (instance == null)
			instance = new DefaultResolver();
		return instance;
	}

	@Override
	public String resolve(DownloadTask downloadTask, String mimeType) {
		String path = null;
		try {
			// A null task throws here, and null is returned.
			path = downloadTask.getKey();
		} catch (Throwable e) {
		}
		return path;
	}
}
