package com.brivonex.mobile.ui.view.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableLoadHandler extends Handler {

	final DrawableCache cache;
	final String key;
	final DrawableCallback callback;
	final String tag;
	private boolean reloaded;

	DrawableLoadHandler(DrawableCache cache, String key,
			DrawableCallback callback, String tag) {
		this.cache = cache;
		this.key = key;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public final void handleMessage(Message msg) {
		Drawable cached = cache.getCached(key);
		// The key loaded but its drawable was already cleared, so it is loaded again once through this
		// same handler.
		if (cached == null && !reloaded && cache.loadedKeys.contains(key)) {
			reloaded = true;
			new DrawableLoadThread(cache, key, this).start();
		} else if (callback != null) {
			callback.onDrawableLoaded(cached, tag);
		}
	}
}
