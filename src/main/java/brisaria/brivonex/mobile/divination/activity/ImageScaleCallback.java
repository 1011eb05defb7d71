/*
 * Drawable load callback that passes each loaded drawable to the image scale activity's showImage;
 * the id argument it receives is not used.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class ImageScaleCallback implements DrawableCallback {

    final DivinationImageScaleActivity activity;

    ImageScaleCallback(DivinationImageScaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String id) {
        activity.showImage(drawable);
    }
}
