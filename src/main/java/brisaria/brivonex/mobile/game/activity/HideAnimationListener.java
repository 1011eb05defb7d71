package brisaria.brivonex.mobile.game.activity;

import android.view.View;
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
        // GONE also frees the tip's space in the layout.
        activity.floatTipView.setVisibility(View.GONE);
        GameChallengeSucessActivity.finishWithNext(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        activity.floatTipView.setVisibility(View.VISIBLE);
    }

    HideAnimationListener(GameChallengeSucessActivity gamechallengesucessactivity)
    {
        activity = gamechallengesucessactivity;
    }
}
