/*
 * Runs when the image loader finishes the share picture later. It writes the bitmap to
 * GameUtils.getCapturePath() and passes the drawable to GameUtils.saveDrawableToWeixin, the same
 * steps the share-finish listener takes when the picture is returned at once.
 */
package brisaria.brivonex.mobile.game.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image.DrawableCallback;

import brisaria.brivonex.mobile.game.common.GameUtils;

final class GameUserSelfShareFinishImageCallback implements DrawableCallback {

    GameUserSelfShareFinishImageCallback(GameUserSelfShareFinishListener listener) {
        this.shareFinishListener = listener;
    }

    private final GameUserSelfShareFinishListener shareFinishListener;

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        // The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException.
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        BitmapUtils.saveBitmap(GameUtils.getCapturePath(), bitmap);
        GameUtils.saveDrawableToWeixin(drawable);
    }

}
