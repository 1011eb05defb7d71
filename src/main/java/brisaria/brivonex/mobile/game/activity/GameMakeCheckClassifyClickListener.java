/*
 * Forwards each click it receives, together with the clicked view, to
 * GameMakeCheckClassifyActivity.onViewClick, and keeps no state of its own.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMakeCheckClassifyClickListener implements View.OnClickListener {
    final GameMakeCheckClassifyActivity activity;

    GameMakeCheckClassifyClickListener(GameMakeCheckClassifyActivity gameMakeCheckClassifyActivity) {
        this.activity = gameMakeCheckClassifyActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
