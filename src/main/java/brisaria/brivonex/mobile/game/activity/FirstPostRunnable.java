/*
 * Posted first by DelayedPostThread to the activity handler; its run body is empty.
 */
package brisaria.brivonex.mobile.game.activity;

final class FirstPostRunnable
    implements Runnable
{

    final DelayedPostThread thread;

    @Override
    public final void run()
    {
    }

    FirstPostRunnable(DelayedPostThread delayedpostthread)
    {
        thread = delayedpostthread;
    }
}
