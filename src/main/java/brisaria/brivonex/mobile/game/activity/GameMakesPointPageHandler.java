/*
 * Moves the activity's pager to selectedIndex whenever any message arrives. The message's contents
 * are not read.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Handler;
import android.os.Message;

final class GameMakesPointPageHandler extends Handler {
    final GameMakesPointActivity activity;

    GameMakesPointPageHandler(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.viewPager.setCurrentItem(this.activity.selectedIndex);
    }
}
