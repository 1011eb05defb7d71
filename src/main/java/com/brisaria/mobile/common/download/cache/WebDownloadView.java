package com.brisaria.mobile.common.download.cache;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.SessionListener;

public class WebDownloadView extends WebView implements DownloadListener,
		Runnable {
	private String url;
	private String fileName;
	private boolean finished;
	private SessionListener listener;

	public WebDownloadView(final Context context,
			final SessionListener listener, final String targetUrl,
			final String suggestedName) {
		super(context);
		this.finished = false;
		this.setDownloadListener(this);
		this.listener = listener;
		this.configureSettings();
		this.setWebChromeClient(new SilentChromeClient());
		this.setWebViewClient(new DefaultWebViewClient());
		this.url = targetUrl;
		this.fileName = suggestedName;
	}

	public void configureSettings() {
		try {
			final WebSettings settings = this.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(false);
			settings.setCacheMode(-1);
		} catch (Throwable throwable) {
		}
	}

	public void load() {
		this.loadUrl(this.url);
	}

	@Override
	public void onDownloadStart(final String url, final String useragent,
			final String contentDisposition, final String mimeType,
			final long contentLength) {
		try {
			if (this.listener != null) {
				final DownloadTask request = new UrlDownloadRequest(url,
						this.fileName, contentLength);
				request.setDisplayUrl(this.url);
				this.listener.onTaskUpdate(this, request, useragent,
						contentDisposition, mimeType);
			}
		} catch (Throwable throwable) {
		}
		this.finished = true;
	}

	@Override
	public void run() {
		// gives the page one minute to start a download
		try {
			Thread.sleep(60000L);
		} catch (Throwable throwable) {
		}
		try {
			if (this.listener != null) {
				if (this.finished) {
					this.listener.onSessionOpen(this);
				} else {
					final UrlDownloadRequest request = new UrlDownloadRequest(
							this.url, this.fileName);
					this.listener.onTaskBound(this, request);
				}
			}
		} catch (Throwable throwable2) {
		}
	}
}
