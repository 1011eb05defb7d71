/*
 * Opens GameGuanshenListActivity on every click, whichever view was clicked.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMakesPointGuanshenListClickListener implements View.OnClickListener {
    final GameMakesPointActivity activity;

    GameMakesPointGuanshenListClickListener(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.simpleStartActivity(GameGuanshenListActivity.class);
    }
}
