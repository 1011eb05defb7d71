/*
 * Passes each drawable the loader delivers to ViewBinder, together with the stored ImageView and
 * its optional shape listener.
 */
package com.brivonex.mobile.ui.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.image.DrawableCallback;
import com.brivonex.mobile.ui.view.image2.ImageShape;

final class ViewImageCallback implements DrawableCallback {
    final ImageShape listener;
    final ImageView imageView;

    ViewImageCallback(ImageView imageView, ImageShape listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public final void onDrawableLoaded(Drawable d, String file) {
        // The file argument is unused.
        ViewBinder.bindDrawable(imageView, d, listener);
    }
}
