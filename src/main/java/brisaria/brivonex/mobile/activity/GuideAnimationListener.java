/*
 * Runs when the intro animation ends. It replaces that animation on animaLayout with guide_show
 * and hands the next end to GuideFinishAnimationListener, so the steps run intro, then show, then
 * finish.
 */
package brisaria.brivonex.mobile.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brisaria.brivonex.mobile.R;

final class GuideAnimationListener implements Animation.AnimationListener {

    final SystemGuideActivity activity;

    GuideAnimationListener(SystemGuideActivity activity1) {
        activity = activity1;
    }

    public final void onAnimationEnd(Animation animation) {
        // The finished animation is cleared first so it no longer drives animaLayout.
        activity.animaLayout.clearAnimation();
        Animation animation1 = AnimationUtils.loadAnimation(activity,
                R.anim.guide_show);
        activity.animaLayout.setAnimation(animation1);
        // The listener is attached before start, so the end of guide_show reaches it.
        animation1
                .setAnimationListener(new GuideFinishAnimationListener(this));
        animation1.start();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
