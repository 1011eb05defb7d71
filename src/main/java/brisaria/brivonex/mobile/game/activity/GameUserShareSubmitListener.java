/*
 * Forwards a click to the share screen's requestShare method; the clicked view is ignored.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameUserShareSubmitListener implements View.OnClickListener {

    GameUserShareSubmitListener(GameUserShare activity) {
        this.shareActivity = activity;
    }

    private final GameUserShare shareActivity;

    public final void onClick(View v) {
        shareActivity.requestShare();
    }

}
