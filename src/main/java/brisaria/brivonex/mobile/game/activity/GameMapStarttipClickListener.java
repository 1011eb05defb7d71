/*
 * Forwards each click it receives, with the clicked view, to GameMapStarttipActivity.onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMapStarttipClickListener implements View.OnClickListener {
    final GameMapStarttipActivity activity;

    GameMapStarttipClickListener(GameMapStarttipActivity gameMapStarttipActivity) {
        this.activity = gameMapStarttipActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
