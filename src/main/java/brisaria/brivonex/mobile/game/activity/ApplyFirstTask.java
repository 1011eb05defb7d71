/*
 * Runnable posted second by TasksThread. On the handler's thread it runs animateFloatFrom on the
 * activity's guanNumView.
 */
package brisaria.brivonex.mobile.game.activity;

final class ApplyFirstTask implements Runnable {
    final TasksThread thread;

    ApplyFirstTask(TasksThread tasksThread) {
        thread = tasksThread;
    }

    @Override
    public final void run() {
        thread.activity.animateFloatFrom(thread.activity.guanNumView);
    }
}
