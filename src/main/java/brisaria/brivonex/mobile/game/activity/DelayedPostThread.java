/*
 * Background thread that pauses briefly and then queues three runnables on the success activity's
 * handler, so they run on that handler's thread in a fixed order.
 */
package brisaria.brivonex.mobile.game.activity;

final class DelayedPostThread extends Thread
{

    final GameChallengeSucessActivity activity;

    @Override
    public final void run()
    {
        synchronized (activity)
        {
            try
            {
                // Waits up to 200 ms, or less if the activity is notified; wait releases the
                // activity's monitor in the meantime. An interrupt is printed and the posts still
                // happen.
                activity.wait(200L);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            // Posts FirstPostRunnable, then SecondPostRunnable, then RefreshPostRunnable.
            for (int i = 0; i < 3; i++)
            {
                if (i == 0)
                {
                    activity.handler.post(new FirstPostRunnable(this));
                } else
                if (i == 1)
                {
                    activity.handler.post(new SecondPostRunnable(this));
                } else
                {
                    activity.handler.post(new RefreshPostRunnable(this));
                }
            }
        }
    }

    DelayedPostThread(GameChallengeSucessActivity gamechallengesucessactivity)
    {
        activity = gamechallengesucessactivity;
    }
}
