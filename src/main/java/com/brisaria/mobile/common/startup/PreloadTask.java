/*
 * Background thread that asks DownloadFiles for the next pending package and, if there is one,
 * starts its download. A single run starts at most one package.
 */
package com.brisaria.mobile.common.startup;

import android.content.Context;

import com.brisaria.mobile.common.download.file.DownloadFiles;

class PreloadTask extends Thread {

	Context appContext;

	PreloadTask(Context context) {
		super();

		try {
			appContext = context.getApplicationContext();
		} catch (Throwable e) {
		}

	}

	public void run() {
		super.run();

		try {
			if (appContext != null) {

				String packageName = DownloadFiles.nextPending(appContext);

				if (packageName != null) {
					DownloadFiles.start(appContext, packageName);
				}
			}

		} catch (Throwable e) {
		}

	}
}
