/*
 * Background thread that holds the activity's monitor, waits up to 200 ms, then posts three tasks
 * in fixed order to the activity's handler: NoOpTask, ApplyFirstTask, ApplySecondTask.
 */
package brisaria.brivonex.mobile.game.activity;

final class TasksThread extends Thread {

    final GameAnswerSucessActivity activity;

    TasksThread(GameAnswerSucessActivity gameAnswerSucessActivity) {
        activity = gameAnswerSucessActivity;
    }

    @Override
    public final void run() {
        synchronized (activity) {
            try {
                // wait requires the monitor, hence the synchronized block. A notify on the
                // activity ends the wait early, and an interrupt is only printed before posting
                // goes on.
                activity.wait(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Index 0, 1 and 2 each pick one task, so the handler receives the empty task, then
            // the guanNumView animation, then the guanAnswerView animation.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    activity.handler.post(new NoOpTask(this));
                } else if (i == 1) {
                    activity.handler.post(new ApplyFirstTask(this));
                } else {
                    activity.handler.post(new ApplySecondTask(this));
                }
            }
        }
    }
}
