/*
 * Calls GameMapActivity.selectLevel with an index fixed when the listener is created, whichever
 * view was clicked.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMapSelectClickListener implements View.OnClickListener {
    final int index;
    final GameMapActivity activity;

    GameMapSelectClickListener(GameMapActivity gameMapActivity, int i) {
        this.activity = gameMapActivity;
        this.index = i;
    }

    @Override
    public final void onClick(View v) {
        GameMapActivity.selectLevel(this.activity, this.index);
    }
}
