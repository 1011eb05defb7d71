package com.brisaria.mobile.common.download.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.FileChecker;
import com.brisaria.mobile.common.download.ImageListener;
import com.brisaria.mobile.common.download.ProgressListener;
import com.brisaria.mobile.common.util.event.ListenerRegistry;
import com.brisaria.mobile.common.util.storage.CacheDirectory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class BitmapLoader extends ListenerRegistry implements
		FileChecker, ProgressListener {
	private HashMap bitmapCache;
	private Context appContext;
	private HashSet pendingUrls;
	private CacheDirectory cacheStore;

	public BitmapLoader(final Context context, final CacheDirectory cache)
			throws IOException {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		appContext = context.getApplicationContext();
		if (cache == null) {
			throw new IOException("Cache Directory is null");
		}
		cacheStore = cache;
		bitmapCache = new HashMap();
		pendingUrls = new HashSet();
		DownloadTaskManager.getInstance().register(this);
	}

	protected Bitmap getCachedBitmap(final DownloadTask url) {
		try {
			if (bitmapCache.containsKey(url)) {
				final SoftReference ref = (SoftReference) bitmapCache
						.get(url);
				if (ref != null) {
					final Bitmap bmp = (Bitmap) ref.get();
					if (bmp != null) {
						if (!bmp.isRecycled()) {
							return bmp;
						}
					}
				}
				bitmapCache.remove(url);
			}
		} catch (final Throwable e) {
		}
		return null;
	}

	protected Bitmap decodeFile(final File f) {
		Bitmap bmp = null;
		try {
			if (f != null) {
				if (f.exists()) {
					bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
					if (bmp != null) {
						if (bmp.isRecycled()) {
							bmp = null;
						}
					}
				}
			}
		} catch (final Throwable e) {
		}
		return bmp;
	}

	public Bitmap load(final String url) {
		Bitmap result = null;
		try {
			final UrlDownloadRequest request = new UrlDownloadRequest(url);
			if (request.isValid()) {
				final Bitmap bmp = getCachedBitmap(request);
				if (bmp != null) {
					result = bmp;
				} else {
					final File file = cacheStore.getFile(request
							.getKey());
					pendingUrls.add(request);
					if (!DownloadTaskManager.getInstance()
							.enqueue(appContext, request, file, this)) {
						pendingUrls.remove(request);
					}
				}
			}
		} catch (final Throwable err) {
		}
		return result;
	}

	@Override
	public final void onProgress(final DownloadTask task, final long totalBytes,
			final long downloadedBytes, final int status, final long speed) {
	}

	protected boolean cacheBitmap(final DownloadTask url, final Bitmap bmp) {
		boolean result = false;
		try {
			result = getCachedBitmap(url) != null;
			if (bmp != null) {
				if (!bmp.isRecycled()) {
					if (bitmapCache.put(url, new SoftReference(
							bmp)) == null) {
						result = false;
					}
				}
			}
		} catch (final Throwable e) {
			result = false;
		}
		return result;

	}

	@Override
	public boolean verify(final DownloadTask task, final File f) {
		boolean result = false;
		try {
			// optimistically decode
			final Bitmap bmp = decodeFile(f);
			if (bmp != null) {
				// decoding succeed
				result = true;
			}
			// cache the decoded bitmap, if any
			this.cacheBitmap(task, bmp);
		} catch (final Throwable err) {
		}
		return result;
	}

	@Override
	public final void onFinished(final DownloadTask task, final File file) {
		if (task != null) {
			try {
				if (!pendingUrls.contains(task)) {
					return;
				}
			} catch (final Throwable err) {
			}
			try {
				Bitmap bmp = this.getCachedBitmap(task);
				if (bmp == null) {
					try {
						bmp = this.decodeFile(file);
						this.cacheBitmap(task, bmp);
					} catch (final Throwable err) {
					}
				}
				if (bmp != null) {
					final List listeners = getListeners();
					for (int i = 0; i < listeners.size(); ++i) {
						try {
							((ImageListener) listeners.get(i)).onImageLoaded(
									task.getUrl(), bmp);
						} catch (final Throwable err) {
						}
					}
				}
			} catch (final Throwable err) {
			}
		}
	}

	@Override
	public void onCached(final DownloadTask task, final File file) {
		this.onFinished(task, file);
	}

	@Override
	public boolean isCached(final DownloadTask task) {
		return false;
	}

	@Override
	public final void onPending(final DownloadTask task) {
	}

	@Override
	public final void onCancel(final DownloadTask task) {
		if (task != null) {
			try {
				if (!pendingUrls.contains(task)) {
					return;
				}
			} catch (final Throwable err) {
			}

			try {
				final List listeners = getListeners();
				for (int i = 0; i < listeners.size(); ++i) {
					try {
						((ImageListener) listeners.get(i))
								.onImageFailed(task.getUrl());
					} catch (final Throwable err) {
					}
				}
			} catch (final Throwable err) {
			}
		}
	}
}
