/*
 * Runs when the image loader finishes the share picture later and writes its bitmap to
 * GameUtils.getWeixinSharePath(). GameUserSelfShareListener takes the same step when the picture
 * is returned at once.
 */
package brisaria.brivonex.mobile.game.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image.DrawableCallback;

import brisaria.brivonex.mobile.game.common.GameUtils;

final class GameUserSelfShareImageCallback implements DrawableCallback {

    GameUserSelfShareImageCallback(GameUserSelfShareListener listener) {
        this.shareListener = listener;
    }

    private final GameUserSelfShareListener shareListener;

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        // The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException.
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        BitmapUtils.saveBitmap(GameUtils.getWeixinSharePath(), bitmap);
    }

}
