/*
 * Image-load callback that keeps the left and top offsets it was built with. When the drawable
 * arrives, it passes the drawable and those offsets to setQuestionImage; the url argument is
 * ignored.
 */
package brisaria.brivonex.mobile.game.activity;

import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class DrawableLoadListener implements DrawableCallback {

    final int top;
    final int left;
    final GameAnswerActivity activity;

    DrawableLoadListener(GameAnswerActivity activity, int left, int top) {
        this.activity = activity;
        this.left = left;
        this.top = top;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        activity.setQuestionImage(drawable, left, top);
    }
}
