package com.brisaria.mobile.common.support.loader;

import android.graphics.Bitmap;

/**
 * Stand-in for the offers/points SDK: told when a picture has loaded.
 */
public interface BitmapLoadListener {

	void onBitmapLoaded(Bitmap bitmap);
}
