/*
 * Loads one drawable on its own thread, stores it in the DrawableCache as a soft reference and
 * marks its key as loaded, then signals the handler.
 */
package com.brivonex.mobile.ui.view.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.brivonex.mobile.loader.ImageLoader;

import java.lang.ref.SoftReference;

final class DrawableLoadThread extends Thread {
	final DrawableCache cache;
	final String key;
	final Handler handler;

	DrawableLoadThread(DrawableCache cache, String key, Handler handler) {
		this.cache = cache;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Drawable loaded = ImageLoader.loadDrawable(key);

		if (loaded != null) {
			cache.loadedKeys.add(key);
			cache.cache.put(key, new SoftReference(loaded));
		}

		// This is sent even when loading failed, so the handler still calls back, with null.
		handler.sendEmptyMessage(111);
	}
}
