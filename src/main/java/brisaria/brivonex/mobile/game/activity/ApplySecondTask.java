/*
 * Runnable posted third and last by TasksThread. It runs animateFloatFrom on the activity's
 * guanAnswerView.
 */
package brisaria.brivonex.mobile.game.activity;

final class ApplySecondTask implements Runnable {
    final TasksThread thread;

    ApplySecondTask(TasksThread tasksThread) {
        thread = tasksThread;
    }

    @Override
    public final void run() {
        thread.activity.animateFloatFrom(thread.activity.guanAnswerView);
    }
}
