/*
 * Background thread that runs six cache cleaners one after another. Each runs in its own try
 * block, so a failure in one does not stop the rest.
 */
package com.brisaria.mobile.common.startup;

import android.content.Context;

import com.brisaria.mobile.common.core.cache.CacheCleaner;

/**
 * 缓存文件清理线程
 */

class CacheCleanTask extends Thread {

	/**
	 * Stays null when the given context is null or getApplicationContext throws. In that case each
	 * cleaner is called with null.
	 */
	private Context appContext;

	public CacheCleanTask(Context context) {
		super();
		if (context != null) {

			try {
				appContext = context.getApplicationContext();
			} catch (Throwable e) {
			}

		}

	}

	public void run() {
		super.run();

		try {
			CacheCleaner.adPages(appContext).clean();
		} catch (Throwable e) {
		}

		try {
			CacheCleaner.externalAdImages(appContext).clean();
		} catch (Throwable e) {
		}

		try {
			CacheCleaner.targetAppImages(appContext).clean();
		} catch (Throwable e) {
		}

		try {
			CacheCleaner.adImages(appContext).clean();
		} catch (Throwable e) {
		}

		try {
			CacheCleaner.announcementImages(appContext).clean();
		} catch (Throwable e) {
		}

		try {
			CacheCleaner.notificationImages(appContext).clean();
		} catch (Throwable e) {
		}

	}

}
