/*
 * Forwards each click it receives, with the clicked view, to GameTipActivity.onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameTipClickListener implements View.OnClickListener {
    final GameTipActivity activity;

    GameTipClickListener(GameTipActivity gameTipActivity) {
        this.activity = gameTipActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
