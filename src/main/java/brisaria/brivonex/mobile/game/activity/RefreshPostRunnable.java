package brisaria.brivonex.mobile.game.activity;

/**
 * Queued last by DelayedPostThread; passes correctAnswerView to access$1200.
 */
final class RefreshPostRunnable
    implements Runnable
{

    final DelayedPostThread thread;

    @Override
    public final void run()
    {
        GameChallengeSucessActivity.access$1200(thread.activity, thread.activity.correctAnswerView);
    }

    RefreshPostRunnable(DelayedPostThread delayedpostthread)
    {
        thread = delayedpostthread;
    }
}
