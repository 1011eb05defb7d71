/*
 * Plays the enter sound and then asks GameMapActivity.changePage for the page before currentPage,
 * passing 0 as the last argument.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMapPrevClickListener implements View.OnClickListener {
    final GameMapActivity activity;

    GameMapPrevClickListener(GameMapActivity gameMapActivity) {
        this.activity = gameMapActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.playGameEnter();
        GameMapActivity.changePage(this.activity, this.activity.currentPage - 1, 0);
    }
}
