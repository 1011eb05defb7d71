/*
 * Adds one to the activity's recordSeconds on each timer run. The playback callback later animates
 * over recordSeconds × 1000 ms.
 */
package brisaria.brivonex.mobile.game.activity;

import java.util.TimerTask;

final class GameMakeRecordTimerTask extends TimerTask {
    final GameMakeRecordActivity activity;

    GameMakeRecordTimerTask(GameMakeRecordActivity gameMakeRecordActivity) {
        this.activity = gameMakeRecordActivity;
    }

    @Override
    public final void run() {
        this.activity.recordSeconds++;
    }
}
