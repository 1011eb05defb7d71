package com.brisaria.mobile.common.ad.file;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.DownloadRequest;
import com.brisaria.mobile.common.util.crypto.HashUtils;

import java.io.File;

/**
 * Stand-in for the offers/points SDK: the files the SDK downloads, in the app's "ad_download"
 * folder, named by the hash of their URL; the kind (3: an app's package) gives the extension.
 */
public class DownloadFiles {

	private static File dir(Context context) {
		return new File(context.getFilesDir(), "ad_download");
	}

	public static String getFileName(Context context, DownloadRequest request, int kind) {
		String url = request.getUrl();
		return url == null ? null : HashUtils.hash(url) + (kind == 3 ? ".apk" : ".tmp");
	}

	public static boolean delete(Context context, String fileName) {
		return new File(dir(context), fileName).delete();
	}
}
