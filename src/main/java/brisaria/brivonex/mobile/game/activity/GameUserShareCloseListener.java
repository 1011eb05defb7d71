/*
 * Closes the share screen on click through its simpleFinish; nothing is sent.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameUserShareCloseListener implements View.OnClickListener {

    GameUserShareCloseListener(GameUserShare activity) {
        this.shareActivity = activity;
    }

    private final GameUserShare shareActivity;

    public final void onClick(View v) {
        shareActivity.simpleFinish();
    }

}
