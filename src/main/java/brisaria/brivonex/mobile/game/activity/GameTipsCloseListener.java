/*
 * Closes the tips screen on click through its simpleFinish; the clicked view is not used.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameTipsCloseListener implements View.OnClickListener {

    GameTipsCloseListener(GameTipsToMakeCheck activity) {
        this.tipsActivity = activity;
    }

    private final GameTipsToMakeCheck tipsActivity;

    public final void onClick(View v) {
        tipsActivity.simpleFinish();
    }

}
