/*
 * Callback that puts a loaded headline drawable into the header image, after turning it into a
 * bitmap and scaling it with BitmapUtils.scaleToWidth against the screen width and height.
 */
package brisaria.brivonex.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image.DrawableCallback;

import brisaria.brivonex.mobile.common.AppState;

final class DailyImageLoadCallback implements DrawableCallback {

	final DailyResponseHandler parent;

	final ImageView imageView;

	DailyImageLoadCallback(DailyResponseHandler dailyresponsehandler,
			ImageView imageview) {
		parent = dailyresponsehandler;
		imageView = imageview;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String s) {
		// A null drawable is ignored, so the image view keeps whatever it showed before.
		if (drawable != null) {
			Bitmap bitmap = BitmapUtils.scaleToWidth(
					BrisariaDailyActivity.drawableToBitmap(drawable),
					AppState.getScreenWidth(), AppState.getScreenHeight());
			imageView.setImageBitmap(bitmap);
		}
	}
}
