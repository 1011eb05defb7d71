/*
 * Reaches the activity through the posting thread's field and reads correctAnswerView only when
 * the handler runs it, not when it is posted.
 */
package brisaria.brivonex.mobile.game.activity;

/**
 * Queued last by DelayedPostThread; passes correctAnswerView to startScaleAnimation.
 */
final class RefreshPostRunnable
    implements Runnable
{

    final DelayedPostThread thread;

    @Override
    public final void run()
    {
        GameChallengeSucessActivity.startScaleAnimation(thread.activity, thread.activity.correctAnswerView);
    }

    RefreshPostRunnable(DelayedPostThread delayedpostthread)
    {
        thread = delayedpostthread;
    }
}
