/*
 * On click, opens GameMakesPointActivity and then finishes the tips screen, so that screen does
 * not stay behind it.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameTipsMakePointListener implements View.OnClickListener {

    GameTipsMakePointListener(GameTipsToMakeCheck activity) {
        this.tipsActivity = activity;
    }

    private final GameTipsToMakeCheck tipsActivity;

    public final void onClick(View v) {
        tipsActivity.simpleStartActivity(GameMakesPointActivity.class);
        tipsActivity.finish();
    }
    
}
