package brisaria.brivonex.mobile.game.activity;

import android.view.animation.Animation;

/**
 * Shows floatTipView for as long as the animation runs, then hides it and calls finishWithNext.
 */
final class HideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final GameChallengeSucessActivity activity;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // GONE (8) also frees the tip's space in the layout.
        activity.floatTipView.setVisibility(8);
        GameChallengeSucessActivity.finishWithNext(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        activity.floatTipView.setVisibility(0);
    }

    HideAnimationListener(GameChallengeSucessActivity gamechallengesucessactivity)
    {
        activity = gamechallengesucessactivity;
    }
}
