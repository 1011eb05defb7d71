/*
 * Forwards each click it receives, together with the clicked view, to
 * GameMakeCheckCDefinedActivity.onViewClick, and keeps no state of its own.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMakeCheckDefinedClickListener implements View.OnClickListener {
    final GameMakeCheckCDefinedActivity activity;

    GameMakeCheckDefinedClickListener(GameMakeCheckCDefinedActivity gameMakeCheckCDefinedActivity) {
        this.activity = gameMakeCheckCDefinedActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
