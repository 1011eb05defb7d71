/*
 * Background thread that goes through the given indexes of a DownloadRequest in order. For each
 * index, DownloadFiles.prepare returns a package name, which DownloadFiles.start then uses to
 * begin the download.
 */
package com.brisaria.mobile.common.download.event;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.DownloadRequest;
import com.brisaria.mobile.common.download.file.DownloadFiles;

public class DownloadTask extends Thread {

	private Context appContext;

	private DownloadRequest request;

	private int[] indexes;

	public DownloadTask(Context context, DownloadRequest request, int index) {
		super();
	
		// Only the application context is kept, so the thread holds no reference to the caller's
		// own context.
		appContext = context.getApplicationContext();
		this.request = request;
		indexes = new int[]{index};
	}

	public DownloadTask(Context context, DownloadRequest request, int[] indexes) {
		super();
		
		appContext = context.getApplicationContext();
		this.request = request;
		this.indexes = indexes;
	}

	public void run() {
		super.run();

		try {

			if (indexes == null) {
				return;
			}
			
			int length = indexes.length;

			for (int i = 0; i < length; i++) {
				String packageName = DownloadFiles.prepare(appContext, request,
						indexes[i]);
				// A null name ends the whole loop. For example, with indexes {0, 1, 2} and null at
				// 1, only index 0 is started.
				if (packageName == null) {
					break;
				}
				DownloadFiles.start(appContext, packageName);
			}

		} catch (Throwable e) {
		}

	}

}
