/*
 * Reports, by URL, whether an image loaded as a Bitmap or failed.
 */
package com.brisaria.mobile.common.download;

import android.graphics.Bitmap;

public interface ImageListener {
	void onImageLoaded(String url, Bitmap image);

	void onImageFailed(String url);
}
