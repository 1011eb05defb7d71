/*
 * Keeps a static map from url to local file name, filled by ImageFetchThread. Results reach one
 * shared listener through ImageCacheHandler.
 */
package com.brivonex.mobile.ui.view.image;

import android.os.Handler;

import com.brivonex.mobile.database.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

	static Map cache = Collections.synchronizedMap(new HashMap());
	
	static Handler handler = new ImageCacheHandler();
	
	static ImageCacheListener listener;

	public static String loadImage(String url) {
		// A hit notifies the listener at once as well as returning the file name; a miss returns
		// null and is reported later.
		if(isCached(url)){
			String value = (String) cache.get(url);
			if(listener != null)
				listener.onImageLoaded(url, value);
			return value;
		}
			
		new ImageFetchThread(url).start();
			
		return null;
	}
	
	public static void setCallback(ImageCacheListener callback){
		listener = callback;
	}
	
	/**
	 * A url counts as cached only if its recorded file name is non-empty and the file exists.
	 */
	static boolean isCached(String url){
		if(!CommonUtils.isEmpty(url)){
			String fileName = (String) cache.get(url);
			return (!CommonUtils.isEmpty(fileName) && CommonUtils.fileExists(fileName));
		}
		return false;
	}
}
