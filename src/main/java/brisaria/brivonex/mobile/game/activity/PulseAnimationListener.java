/*
 * Adds a settle step after another animation: when the first animation ends, the same view is
 * scaled back from 1.2 to 1.0.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class PulseAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final GameChallengeSucessActivity activity;
    final View view;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 puts the pivot at the view's centre.
        // The 400 ms shrink keeps its final 1.0 scale through setFillAfter.
        animation = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(400L);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    PulseAnimationListener(GameChallengeSucessActivity gamechallengesucessactivity, View view1)
    {
        activity = gamechallengesucessactivity;
        view = view1;
    }
}
