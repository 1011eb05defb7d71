/*
 * Downloads an audio URL into the cache root once, naming the file after the URL's MD5 hex plus
 * .amr. Later calls return the cached path. Locking on the interned URL makes concurrent callers
 * for one URL wait, so a later caller finds the finished file.
 */
package com.brivonex.mobile.loader;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 载入音频
 * 
 */

public final class AudioLoader {
	public static String loadAudio(String url) throws IOException {
		String file = null;
		InputStream is = null;
		synchronized (url.intern()) {// 下载单个文件进行串行化
			if (!CommonUtils.isEmpty(url)) {
				String md5Url = CommonUtils.md5Hex(url);
				file = CacheManager.getCacheRoot() + File.separator + md5Url + ".amr";
			}

			if (CommonUtils.fileExists(file)) // 文件已存在直接返回
				return file;

			String key = "";
			try {
				// A URL shorter than 15 characters makes substring throw, so the key falls back to
				// the length mod 8; for example, a 10-character URL gives "2".
				key = url.substring(0, 15);
			} catch (Exception e) {
				key = String.valueOf(url.length() % 8);
			}
			key += String.valueOf(System.currentTimeMillis() % 3);

			synchronized (key) {
				synchronized (url) {
					try {
						URL fileURL = new URL(url);
						is = (InputStream) fileURL.getContent();

						if (!CommonUtils.isEmpty(file) && is != null) {
							CommonUtils.writeStreamToFile(is, file);
						}
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return file;
	}
}
