package com.brisaria.mobile.common.download.cache;

import android.content.Context;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.FileChecker;
import com.brisaria.mobile.common.download.ProgressListener;
import com.brisaria.mobile.common.util.event.ListenerRegistry;

import java.io.File;
import java.util.HashMap;
import java.util.List;

class DownloadTaskManager extends ListenerRegistry {
	private static DownloadTaskManager instance = null;
	private static int instanceCount = 0;

	private HashMap tasks;
	private int id = 0;

	private DownloadTaskManager() {
		super();
		this.tasks = new HashMap();
		DownloadTaskManager.instanceCount++;
		this.id = DownloadTaskManager.instanceCount;
	}

	public static synchronized DownloadTaskManager getInstance() {
		try {
			if (DownloadTaskManager.instance == null) {
				DownloadTaskManager.instance = new DownloadTaskManager();
			}
		} catch (final Throwable err) {
		}
		return DownloadTaskManager.instance;
	}

	private void startTask(final DownloadTask request,
			final DownloadAsyncTask task) {
		try {
			task.execute(new Void[0]);
		} catch (Throwable throwable) {
		}
	}

	void notifyStart(final DownloadTask task) {
		try {
			final List listener = getListeners();
			for (int i = 0; i < listener.size(); ++i) {
				try {
					((ProgressListener) listener.get(i)).onPending(task);
				} catch (Throwable throwable) {
					com.brisaria.mobile.common.util.log.Logger.error(throwable);
				}
			}
		} catch (Throwable throwable) {
		}
	}

	void notifyProgress(final DownloadTask task, final long totalBytes,
			final long downloadedBytes, final int status, final long speed) {
		try {
			final List listener = getListeners();
			for (int i = 0; i < listener.size(); ++i) {
				try {
					((ProgressListener) listener.get(i)).onProgress(task,
							totalBytes, downloadedBytes, status, speed);
				} catch (Throwable throwable) {
					com.brisaria.mobile.common.util.log.Logger.error(throwable);
				}
			}
		} catch (Throwable throwable) {
		}
	}

	void notifySuccess(final DownloadTask task, final File f) {
		try {
			final List listener = getListeners();
			for (int i = 0; i < listener.size(); ++i) {
				try {
					((ProgressListener) listener.get(i)).onFinished(task, f);
				} catch (Throwable throwable) {
					com.brisaria.mobile.common.util.log.Logger.error(throwable);
				}
			}
			this.tasks.remove(task);
		} catch (Throwable throwable) {
		}
	}

	public boolean enqueue(final Context context, final DownloadTask task,
			final File given, final FileChecker checker) {
		boolean result = false;
		try {
			if (task != null) {
				if (task.isValid()) {
					if (tasks.containsKey(task)) {
						result = true;
					} else {
						final DownloadAsyncTask request = new DownloadAsyncTask(
								context, task, given, checker);
						tasks.put(task, request);
						startTask(task, request);
						result = true;
					}
				}
			}
		} catch (final Throwable err) {
		}
		return result;
	}

	void notifyCancel(final DownloadTask task) {
		try {
			final List listener = getListeners();
			for (int i = 0; i < listener.size(); ++i) {
				try {
					((ProgressListener) listener.get(i)).onCancel(task);
				} catch (Throwable throwable) {
					com.brisaria.mobile.common.util.log.Logger.error(throwable);
				}
			}
			this.tasks.remove(task);
		} catch (Throwable throwable) {
		}
	}

	void notifyCached(final DownloadTask task, final File f) {
		try {
			final List listener = getListeners();
			for (int i = 0; i < listener.size(); ++i) {
				try {
					((ProgressListener) listener.get(i)).onCached(task, f);
				} catch (Throwable throwable) {
					com.brisaria.mobile.common.util.log.Logger.error(throwable);
				}
			}
			this.tasks.remove(task);
		} catch (Throwable throwable) {
		}
	}
}
