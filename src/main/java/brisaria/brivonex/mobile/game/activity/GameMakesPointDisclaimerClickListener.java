/*
 * Opens GameDisclaimerActivity on every click, whichever view was clicked.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMakesPointDisclaimerClickListener implements View.OnClickListener {
    final GameMakesPointActivity activity;

    GameMakesPointDisclaimerClickListener(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.simpleStartActivity(GameDisclaimerActivity.class);
    }
}
