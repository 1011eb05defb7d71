package com.brisaria.mobile.common.core.cache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the offers/points SDK: empties one of the SDK's folders in the app's cache.
 */
public class CacheCleaner {
	private final File dir;

	private CacheCleaner(Context context, String name) {
		dir = new File(context.getCacheDir(), name);
	}

	public static CacheCleaner adPages(Context context) {
		return new CacheCleaner(context, "ad_pages");
	}

	public static CacheCleaner externalAdImages(Context context) {
		return new CacheCleaner(context, "ext_ad_images");
	}

	public static CacheCleaner targetAppImages(Context context) {
		return new CacheCleaner(context, "app_images");
	}

	public static CacheCleaner adImages(Context context) {
		return new CacheCleaner(context, "ad_images");
	}

	public static CacheCleaner announcementImages(Context context) {
		return new CacheCleaner(context, "notice_images");
	}

	public static CacheCleaner notificationImages(Context context) {
		return new CacheCleaner(context, "notify_images");
	}

	public void clean() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
