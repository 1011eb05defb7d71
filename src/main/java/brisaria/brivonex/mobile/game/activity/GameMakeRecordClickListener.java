/*
 * Forwards each click it receives, with the clicked view, to GameMakeRecordActivity.onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameMakeRecordClickListener implements View.OnClickListener {
    final GameMakeRecordActivity activity;

    GameMakeRecordClickListener(GameMakeRecordActivity gameMakeRecordActivity) {
        this.activity = gameMakeRecordActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
