/*
 * Posted second by DelayedPostThread, between the other two runnables; its run body is empty.
 */
package brisaria.brivonex.mobile.game.activity;

final class SecondPostRunnable
    implements Runnable
{

    final DelayedPostThread thread;

    @Override
    public final void run()
    {
    }

    SecondPostRunnable(DelayedPostThread delayedpostthread)
    {
        thread = delayedpostthread;
    }
}
