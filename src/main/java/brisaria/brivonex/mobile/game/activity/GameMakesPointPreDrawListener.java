/*
 * Calls the activity's layoutArrows at the first pre-draw, when view sizes are known. Setting
 * layoutReady afterwards makes later draws skip it, and returning true lets every draw go ahead.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.ViewTreeObserver;

final class GameMakesPointPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GameMakesPointActivity activity;

    GameMakesPointPreDrawListener(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final boolean onPreDraw() {
        if (!this.activity.layoutReady) {
            this.activity.layoutArrows();
            this.activity.layoutReady = true;
        }
        return true;
    }
}
