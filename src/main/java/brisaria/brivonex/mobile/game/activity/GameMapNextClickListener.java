/*
 * Plays the enter sound and then asks GameMapActivity.changePage for the page after currentPage,
 * passing the size of pageItems along.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMapNextClickListener implements View.OnClickListener {
    final GameMapActivity activity;

    GameMapNextClickListener(GameMapActivity gameMapActivity) {
        this.activity = gameMapActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.playGameEnter();
        GameMapActivity.changePage(this.activity, this.activity.currentPage + 1, this.activity.pageItems.size());
    }
}
