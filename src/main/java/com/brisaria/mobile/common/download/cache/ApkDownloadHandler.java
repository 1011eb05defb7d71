package com.brisaria.mobile.common.download.cache;

import android.content.Context;

import com.brisaria.mobile.common.download.DownloadListener2;
import com.brisaria.mobile.common.download.DownloadTask;

import java.io.File;

public abstract class ApkDownloadHandler extends AbstractDownloader {
	
	public ApkDownloadHandler(Context context) {
		super(context);
	}

	@Override
	protected final void handlePrepare(final DownloadTask request) {
		savePrepare(request);
	}

	@Override
	protected final void handleSuccess(final DownloadTask request,
			final File file) {
		saveSuccess(request, file);
	}

	@Override
	protected final void handleError(final DownloadTask request, final File file) {
		saveError(request, file);
	}

	@Override
	protected final void handleFailure(final DownloadTask request) {
		saveFailure(request);
	}

	@Override
	protected void onProgress(final Object listener,
			final DownloadTask request, final long totalBytes,
			final long downloadedBytes, final int status, final long speed) {
		dispatchProgress((DownloadListener2) listener, request, totalBytes,
				downloadedBytes, status, speed);
	}

	protected void dispatchProgress(final DownloadListener2 listener,
			final DownloadTask request, final long totalBytes,
			final long downloadedBytes, final int status, final long speed) {
		listener.onProgress(request, totalBytes, downloadedBytes, status, speed);
	}

	@Override
	protected void onStart(final Object listener,
			final DownloadTask request) {
		dispatchStart((DownloadListener2) listener, request);
	}

	protected void dispatchStart(final DownloadListener2 listener,
			final DownloadTask request) {
		listener.onError(request);
	}

	@Override
	protected void onPrepare(Object listener, DownloadTask request) {
		dispatchPrepare((DownloadListener2) listener, request);
	}

	protected void dispatchPrepare(final DownloadListener2 listener,
			final DownloadTask request) {
		listener.onStart(request);
	}

	@Override
	protected void onError(Object listener, DownloadTask request,
			File file) {
		dispatchError((DownloadListener2) listener, request, file);
	}

	protected void dispatchError(final DownloadListener2 listener,
			final DownloadTask request, final File file) {
		listener.onComplete(request, file);
	}

	protected abstract void saveError(final DownloadTask request,
			final File file);

	protected abstract void savePrepare(final DownloadTask request);

	protected abstract void saveFailure(final DownloadTask request);

	protected abstract void saveSuccess(final DownloadTask request,
			final File file);

	@Override
	protected void onSuccess(final Object listener,
			final DownloadTask request, final File file) {
		dispatchSuccess((DownloadListener2) listener, request, file);
	}

	protected void dispatchSuccess(final DownloadListener2 listener,
			final DownloadTask request, final File file) {
		listener.onComplete(request, file);
	}
	
	@Override
	protected boolean isApkUrl(String url) {
		try {
			url = url.trim().toLowerCase();
			return url.endsWith(".apk");
		} catch (Throwable t) {
			return false;
		}
	}
}
