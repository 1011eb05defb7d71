package com.brisaria.mobile.common.download.cache;

import com.brisaria.mobile.common.download.DownloadTask;

public class UrlDownloadRequest extends DownloadTask {

	UrlDownloadRequest(final String url) {
		super(url);
	}

	UrlDownloadRequest(String uri, final String suggestedName) {
		super(uri, suggestedName);
	}

	UrlDownloadRequest(String url, final String suggestedName,
			final long contentLength) {
		super(url, suggestedName, contentLength);
	}
}
