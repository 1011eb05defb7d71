/*
 * Blinks every answer view between white and red by reposting itself on the activity's handler
 * every 400 ms, using the activity's retryCount as the step counter that it shares with the
 * activity.
 */
package brisaria.brivonex.mobile.game.activity;

import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

final class GameAnswerBlinkTask implements Runnable {

    GameAnswerBlinkTask(GameAnswerActivity activity) {
        this.activity = activity;
    }
    
    private final GameAnswerActivity activity;

    public final void run() {
        if (activity.retryCount % 2 == 0) {
            for (TextView tv : (List<TextView>) activity.answerViews) {
                tv.setTextColor(Color.WHITE);
            }
        } else {
            for (TextView tv : (List<TextView>) activity.answerViews) {
                tv.setTextColor(Color.RED);
            }
            // Starting from 0, the colours run white, red, white, red, white, red, and the task
            // stops at count 5 with the views left red.
            if (activity.retryCount > 3) {
                activity.handler.removeCallbacks(this);
                return;
            }
        }
        activity.handler.postDelayed(this, 400);
        activity.retryCount++;
    }

}
