package com.brivonex.mobile.ui.view.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cache of downloaded images. Uses HashMap with SoftReference values so
 * the garbage collector can free them; the load threads write it, so it is synchronized.
 */
public final class DrawableCache {

	Set loadedKeys = null;

    Map cache = Collections.synchronizedMap(new HashMap());

    public DrawableCache() {
    	loadedKeys = Collections.synchronizedSet(new HashSet());
    }

    /**
     * Null if the key was never loaded or the garbage collector cleared the drawable.
     */
    protected final Drawable getCached(String key) {
        return cache.containsKey(key) ?
        		(Drawable) ((SoftReference) cache.get(key)).get() : null;
    }
    
    /**
     * Returns the cached drawable at once. On a miss it returns null and starts a download; each
     * miss starts its own thread.
     */
    public final Drawable load(String key, String tag, DrawableCallback callback) {
        Drawable cached = getCached(key);
        if (cached == null) {
        	// The Handler binds to the calling thread's Looper, so call this from a Looper thread
        	// such as the UI thread.
        	Handler handler = new DrawableLoadHandler(this, key, callback, tag);
        	new DrawableLoadThread(this, key, handler).start();
        }
        return cached;
    }
}
