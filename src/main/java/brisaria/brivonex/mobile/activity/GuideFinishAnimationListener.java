/*
 * Ends the guide after its last animation: it opens ExpertsInaskActivity when startHome is set,
 * then finishes the guide activity in either case.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.animation.Animation;

final class GuideFinishAnimationListener implements Animation.AnimationListener {

    final GuideAnimationListener listener;

    GuideFinishAnimationListener(GuideAnimationListener listener) {
        this.listener = listener;
    }

    public final void onAnimationEnd(Animation animation) {
        if (listener.activity.startHome) {
            Intent intent = new Intent();
            // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an existing
            // instance of the target.
            intent.setFlags(0x4000000);
            listener.activity.simpleStartActivity(ExpertsInaskActivity.class,
                    intent);
        }
        listener.activity.simpleFinish();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
