/*
 * Forwards each click it receives, with the clicked view, to GameMapActivity.onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMapClickListener implements View.OnClickListener {
    final GameMapActivity activity;

    GameMapClickListener(GameMapActivity gameMapActivity) {
        this.activity = gameMapActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
