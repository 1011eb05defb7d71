/*
 * Forwards each click it receives, with the clicked view, to
 * GameMakeLovePointActivity.onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMakeLovePointClickListener implements View.OnClickListener {
    final GameMakeLovePointActivity activity;

    GameMakeLovePointClickListener(GameMakeLovePointActivity gameMakeLovePointActivity) {
        this.activity = gameMakeLovePointActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
