/*
 * Fetches one url in the background through AudioLoader.loadAudio and records the returned file
 * name in ImageCache. It then posts a success message keyed by the url, or a failure message if
 * any exception is thrown.
 */
package com.brivonex.mobile.ui.view.image;

import android.os.Message;
import android.util.Log;

import com.brivonex.mobile.loader.AudioLoader;

final class ImageFetchThread extends Thread {

	final String key;

	ImageFetchThread(String key) {
		this.key = key;
	}

	@Override
	public final void run() {
		try {
			String fileName = AudioLoader.loadAudio(key);
			ImageCache.cache.put(key, fileName);
			Message msg = ImageCache.handler.obtainMessage();
			msg.what = 55555;
			msg.obj = key;
			ImageCache.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = ImageCache.handler.obtainMessage();
			msg.what = 55556;
			msg.obj = key;
			ImageCache.handler.sendMessage(msg);
			Log.e(ImageCache.class.getName(), "startRadioThread", e);
		}
	}
}
