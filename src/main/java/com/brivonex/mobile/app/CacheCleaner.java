/*
 * Deletes the cache root, the image directory and the package's apps folder on a background
 * thread; any exception silently ends the run.
 */
package com.brivonex.mobile.app;

import com.brivonex.mobile.database.CommonUtils;

/**
 * 清除缓存
 * 
 */
final class CacheCleaner extends Thread {

	@Override
	public final void run() {
		try {

			CommonUtils.deleteFile(CacheManager.getCacheRoot());
			CommonUtils.deleteFile(CacheManager.getImageDir());

			String appPath = "/data/data/" + CacheManager.appContext.getPackageName() + "/apps/"; // 目录
			CommonUtils.deleteFile(appPath);

		} catch (Exception e) {
		}
	}
}
