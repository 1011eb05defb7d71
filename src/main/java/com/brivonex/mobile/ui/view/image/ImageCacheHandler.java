/*
 * Handles the results ImageFetchThread posts: a success code notifies the listener if the file is
 * present, and a failure code calls onImageFailed.
 */
package com.brivonex.mobile.ui.view.image;

import android.os.Handler;
import android.os.Message;

final class ImageCacheHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		Object object = msg.obj;
		if (msg.what == 55555 && object != null) {
			String url = (String) object;
			// If the stored file name fails this check, another fetch thread starts for the url.
			if (ImageCache.isCached(url)) {
				if (ImageCache.listener != null) {
					ImageCache.listener.onImageLoaded(url,
							(String) ImageCache.cache.get(url));
				}
			} else {
				new ImageFetchThread(url).start();
			}
		} else if (msg.what == 55556) {
			if (ImageCache.listener != null) {
				ImageCache.listener.onImageFailed();
			}
		}
	}		
}
