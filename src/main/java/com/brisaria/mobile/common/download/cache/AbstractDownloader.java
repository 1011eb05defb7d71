package com.brisaria.mobile.common.download.cache;

import android.content.Context;
import android.net.Uri;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.FileChecker;
import com.brisaria.mobile.common.download.ProgressListener;
import com.brisaria.mobile.common.download.Resolver;
import com.brisaria.mobile.common.download.SessionListener;
import com.brisaria.mobile.common.util.crypto.HashUtils;
import com.brisaria.mobile.common.util.event.ListenerRegistry;
import com.brisaria.mobile.common.util.storage.CacheDirectory;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractDownloader extends ListenerRegistry
		implements FileChecker, ProgressListener, SessionListener {
	private HashMap urlMap;
	private HashSet finishedRequests;
	private HashSet pendingWebViews;
	private HashMap activeTasks;

	public Context context;

	public AbstractDownloader(final Context context) {
		this.activeTasks = new HashMap();
		this.pendingWebViews = new HashSet();
		this.urlMap = new HashMap();
		this.context = context.getApplicationContext();
		this.finishedRequests = new HashSet();
		DownloadTaskManager.getInstance().register(this);
	}

	protected abstract CacheDirectory getStore(final DownloadTask request);

	protected abstract Resolver getNamer();

	protected File getTargetFile(final DownloadTask request, final String contentDisposition) {
		File result = null;
		try {
			result = this.getStore(request).getFile(
					this.getNamer().resolve(request, contentDisposition));
		} catch (final Throwable err) {
		}
		return result;
	}

	@Override
	public void onSessionOpen(WebDownloadView session) {
		try {
			if (pendingWebViews != null) {
				if (session != null) {
					pendingWebViews.remove(session);
				}
			}
		} catch (final Throwable err) {
		}
	}

	@Override
	public void onTaskBound(WebDownloadView session, DownloadTask request) {
		try {
			if (pendingWebViews != null) {
				if (session != null) {
					pendingWebViews.remove(session);
				} else {
					return;
				}
			} else {
				return;
			}
		} catch (final Throwable err) {
		}
		try {
			this.onCancel(request);
		} catch (final Throwable err) {
		}
	}

	@Override
	public final void onTaskUpdate(WebDownloadView session, DownloadTask request,
			String useragent, String contentDisposition, String contentType) {
		try {
			if (request != null) {
				if (request.isValid()) {
					if (DownloadTaskManager.getInstance().enqueue(
							context,
							request,
							this.getTargetFile(request, contentDisposition),
							this)) {
						finishedRequests.add(request);
						activeTasks.put(request.getDisplayUrl(), request);
						urlMap.put(request.getDisplayUrl(), request.getUrl());
					}
				}
			}
		} catch (final Throwable err) {
		}
		try {
			this.pendingWebViews.remove(session);
		} catch (final Throwable err) {
		}
	}

	@Override
	public final void onProgress(DownloadTask request, long totalBytes,
			long downloadedBytes, int progress, long speed) {
		if (request != null) {
			try {
				if (!finishedRequests.contains(request)) {
					return;
				}
			} catch (final Throwable err) {
			}

			try {
				final List listeners = getListeners();
				for (int i = 0; i < listeners.size(); ++i) {
					try {
						final Object listener = listeners.get(i);
						if (listener != null) {
							this.onProgress(listener, request, totalBytes,
									downloadedBytes, progress, speed);
						}
					} catch (final Throwable err) {
					}
				}
			} catch (final Throwable err) {
			}
		}
	}

	protected abstract void onProgress(Object listener,
			DownloadTask request, long totalBytes, long downloadedBytes,
			int progress, long speed);

	protected abstract void onSuccess(final Object listener,
			final DownloadTask request, final File file);

	public boolean startDownload(final String url) {
		return startDownloadNamed(url, null);
	}

	public boolean startDownloadNamed(final String url,
			final String contentDisposition) {
		boolean result = false;
		try {
			if (url != null) {
				String temp = url.trim();
				if (temp.length() > 0) {
					if (this.activeTasks.containsKey(temp)) {
						result = true;
					} else if (this.isBrowserUrl(temp)) {
						// the page is opened in a hidden web view that waits for a download to start
						WebDownloadView session = new WebDownloadView(this.context,
								this, temp, contentDisposition);
						this.pendingWebViews.add(session);
						try {
							new Thread(session).start();
						} catch (final Throwable err) {
						}
						session.load();
						result = true;
					} else {
						UrlDownloadRequest request = new UrlDownloadRequest(
								temp, contentDisposition);
						if (DownloadTaskManager.getInstance().enqueue(
								this.context,
								request,
								this.getTargetFile(request, null), this)) {
							finishedRequests.add(request);
							activeTasks.put(temp, request);
							urlMap.put(temp, temp);
							result = true;
						}
					}
				}
			}
		} catch (final Throwable err) {
		}
		return result;
	}

	protected abstract void onPrepare(Object listener, DownloadTask request);

	protected abstract void onError(Object listener, DownloadTask request, File file);

	protected abstract boolean isApkUrl(String url);

	public Context getContext() {
		return this.context;
	}

	@Override
	public boolean verify(final DownloadTask request, final File file) {
		boolean result = false;
		try {
			if (request != null) {
				if (file != null) {
					if (file.exists()) {
						if (request.getContentType() != null) {
							result = HashUtils.verify(file,
									request.getContentType());
						} else if (request.getTotalBytes() > 0) {
							if (request.getTotalBytes() == file.length()) {
								result = true;
							}
						}
					}
				}
			}
		} catch (final Throwable err) {
		}
		return result;
	}

	protected boolean isBrowserUrl(final String url) {
		boolean result = true;
		try {
			Uri uri = Uri.parse(url);
			result = !(uri.getQuery() == null && uri.getFragment() == null && this
					.isApkUrl(url));
		} catch (final Throwable e) {
			result = true;
		}
		return result;
	}
	
	@Override
	public final void onFinished(final DownloadTask request, final File file) {
		if (request != null) {
			try {
				if (this.activeTasks.containsKey(request.getDisplayUrl())) {
					this.activeTasks.remove(request.getDisplayUrl());
				}
			} catch (final Throwable err) {
			}
			try {
				if (!finishedRequests.contains(request)) {
					return;
				}
			} catch (final Throwable err) {
			}

			try {
				this.handleSuccess(request, file);
			} catch (final Throwable err) {
			}

			try {
				final List listeners = getListeners();
				for (int i = 0; i < listeners.size(); ++i) {
					try {
						final Object listener = listeners.get(i);
						if (listener != null) {
							this.onSuccess(listener, request, file);
						}
					} catch (final Throwable err) {
					}
				}
			} catch (final Throwable err) {
			}
		}
	}

	protected abstract void handleSuccess(final DownloadTask request,
			final File file);

	protected abstract void handleError(final DownloadTask request,
			final File file);

	@Override
	public final void onCached(final DownloadTask request, final File file) {
		if (request != null) {
			try {
				if (this.activeTasks.containsKey(request.getDisplayUrl())) {
					this.activeTasks.remove(request.getDisplayUrl());
				}
			} catch (final Throwable err) {
			}
			try {
				if (!finishedRequests.contains(request)) {
					return;
				}
			} catch (final Throwable err) {
			}

			try {
				this.handleSuccess(request, file);
			} catch (final Throwable err) {
			}

			try {
				final List listeners = getListeners();
				for (int i = 0; i < listeners.size(); ++i) {
					try {
						final Object listener = listeners.get(i);
						if (listener != null) {
							this.onSuccess(listener, request, file);
						}
					} catch (final Throwable err) {
					}
				}
			} catch (final Throwable err) {
			}
		}
	}

	@Override
	public boolean isCached(final DownloadTask request) {
		boolean result = false;
		if (request != null) {
			try {
				if (request.getContentType() != null) {
					result = false;
				} else if (request.getTotalBytes() > 0) {
					result = false;
				} else {
					result = true;
				}
			} catch (final Throwable err) {
				result = true;
			}
		}
		return result;
	}

	protected abstract void handlePrepare(final DownloadTask request);

	@Override
	public final void onPending(final DownloadTask request) {
		if (request != null) {
			try {
				if (!finishedRequests.contains(request)) {
					return;
				}
			} catch (final Throwable err) {
			}
			try {
				this.handlePrepare(request);
			} catch (final Throwable err) {
			}
			try {
				final List listeners = getListeners();
				for (int i = 0; i < listeners.size(); ++i) {
					try {
						final Object listener = listeners.get(i);
						if (listener != null) {
							this.onPrepare(listener, request);
						}
					} catch (final Throwable err) {
					}
				}
			} catch (final Throwable err) {
			}
		}
	}

	protected abstract void handleFailure(final DownloadTask request);

	@Override
	public final void onCancel(final DownloadTask request) {
		if (request != null) {
			try {
				if (this.activeTasks.containsKey(request.getDisplayUrl())) {
					this.activeTasks.remove(request.getDisplayUrl());
				}
			} catch (final Throwable err) {
			}
			try {
				if (!finishedRequests.contains(request)) {
					return;
				}
			} catch (final Throwable err) {
			}

			try {
				this.handleFailure(request);
			} catch (final Throwable err) {
			}

			try {
				final List listeners = getListeners();
				for (int i = 0; i < listeners.size(); ++i) {
					try {
						final Object listener = listeners.get(i);
						if (listener != null) {
							this.onStart(listener, request);
						}
					} catch (final Throwable err) {
					}
				}
			} catch (final Throwable err) {
			}
		}
	}

	protected abstract void onStart(final Object listener,
			final DownloadTask request);
}
