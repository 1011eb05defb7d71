/*
 * TimerTask that adds one to the activity's elapsedSeconds each time it runs. On the run that
 * brings the counter to exactly 18, it sends errorMessageWhat to the activity's handler.
 */
package brisaria.brivonex.mobile.game.activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final GameAnswerSucessActivity activity;

    CountdownTask(GameAnswerSucessActivity gameAnswerSucessActivity) {
        activity = gameAnswerSucessActivity;
    }

    @Override
    public final void run() {
        activity.elapsedSeconds++;

        if (activity.elapsedSeconds == 18) {
            activity.handler.sendEmptyMessage(activity.errorMessageWhat);
        }
    }
}
