/*
 * Callback for image loads that hands each loaded drawable to the image scale activity's
 * showImage, ignoring the URL it came from.
 */
package brisaria.brivonex.mobile.activity;

import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class ImageScaleDrawableCallback implements DrawableCallback {
	final ImageScaleActivity activity;

	ImageScaleDrawableCallback(ImageScaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		activity.showImage(drawable);
	}
}
