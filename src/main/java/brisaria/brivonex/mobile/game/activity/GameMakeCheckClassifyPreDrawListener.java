/*
 * Corrects an item's width just before it is first drawn, once its measured width is known. The
 * check is guarded by the activity's hasSelection flag, and markSelected is called before the
 * width is read. Returning true lets every draw go ahead whether or not the width was changed.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brivonex.mobile.app.CacheManager;

final class GameMakeCheckClassifyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GameMakeCheckClassifyActivity activity;
    final View itemView;

    GameMakeCheckClassifyPreDrawListener(GameMakeCheckClassifyActivity gameMakeCheckClassifyActivity, View view) {
        this.activity = gameMakeCheckClassifyActivity;
        this.itemView = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (!this.activity.hasSelection) {
            this.activity.markSelected();
            int itemWidth = this.itemView.getMeasuredWidth();
            // Shrink the item so that a margin of 55 px remains
            if (CacheManager.getDisplayWidth() - itemWidth < 55) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.itemView.getLayoutParams();
                // For example, with getDisplayWidth() at 720 the width becomes 665.
                params.width = CacheManager.getDisplayWidth() - 55;
                this.itemView.setLayoutParams(params);
            }
        }
        return true;
    }
}
