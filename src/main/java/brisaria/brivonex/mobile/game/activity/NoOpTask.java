/*
 * Empty Runnable that TasksThread posts first; running it changes nothing.
 */
package brisaria.brivonex.mobile.game.activity;

final class NoOpTask implements Runnable {

    final TasksThread thread;

    NoOpTask(TasksThread tasksThread) {
        thread = tasksThread;
    }

    @Override
    public final void run() {

    }
}
