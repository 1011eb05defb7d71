/*
 * Resolves an image URL to a Drawable through a disk cache whose file name is the URL's MD5 hex
 * plus .img under the cache path. A cached file is decoded directly. Otherwise the call locks on
 * the URL, checks the cache again, and streams the image to disk before decoding it from there.
 * Errors are printed and yield null.
 */
package com.brivonex.mobile.loader;

import android.graphics.drawable.Drawable;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 载入图片
 * 
 */

public final class ImageLoader {
	/**
	 * 取Drawable图片
	 * 
	 * @param url
	 * @return Drawable
	 */
	public static Drawable loadDrawable(String url) {
		Drawable drawable = null;

		// An empty url returns null without touching the cache or the network.
		if (!CommonUtils.isEmpty(url)) {
			String md5Url = CommonUtils.md5Hex(url);

			// This first check takes no lock, so a cache hit never waits on another thread's
			// download.
			drawable = loadLocalDrawable(md5Url);
			if (drawable == null) {
				drawable = loadDrawableLocked(url, md5Url);
			}
		}

		return drawable;
	}

	private static Drawable loadDrawableLocked(String url, String md5Url) {
		Drawable drawable;
		String key = "";
		try {
			key = url.substring(0, 15);
		} catch (Exception e) {
			key = String.valueOf(url.length() % 8);
		}
		key += String.valueOf(System.currentTimeMillis() % 3);

		synchronized (key) {
			drawable = loadDrawableOrFetch(url, md5Url);
		}
		return drawable;
	}

	private static Drawable loadLocalDrawable(String md5Url) {
		String file = CacheManager.getCachePath() + File.separator + md5Url + ".img";

		return CommonUtils.fileExists(file)? decodeFile(file): null;
	}

	private static Drawable loadDrawableOrFetch(String url, String md5Url) {
		Drawable drawable;
		// The URL is interned so that every caller with an equal URL string shares one monitor,
		// which lets the recheck below see a download another thread has just finished.
		synchronized (url.intern()) {// 下载单个文件进行串行化
			drawable = loadLocalDrawable(md5Url); // 尝试获取其他串行化的线程已下载的图片

			if (drawable == null) {
				drawable = fetchDrawable(url, md5Url);
			}
		}
		return drawable;
	}

	private static Drawable decodeFile(String file) {
		Drawable drawable = null;
		synchronized (file) {// 解码单个文件进行串行化
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				drawable = Drawable.createFromStream(fis, "src");
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return drawable;
	}

	private static Drawable fetchDrawable(String url, String md5Url) {

		Drawable drawable = null;
		InputStream is = null;
		synchronized (url) {// 下载单个文件进行串行化
			try {
				URL fileURL = new URL(url);
				is = fileURL.openStream();

				// When md5Url is empty, the image is decoded straight from the stream and nothing
				// is cached.
				if (!CommonUtils.isEmpty(md5Url) && is != null) {
					String file = CacheManager.getCachePath() + File.separator + md5Url + ".img";
					CommonUtils.writeStreamToFile(is, file);
					// The stream has already been handed to writeStreamToFile, so the image is
					// decoded from the file it wrote.
					drawable = decodeFile(file);
				} else {
					drawable = Drawable.createFromStream(is, "src");
				}
			} catch (Exception e) {
				e.printStackTrace();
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

		return drawable;
	}

}
