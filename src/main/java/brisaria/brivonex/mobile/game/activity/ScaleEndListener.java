/*
 * Animation listener that reacts only to the end of the animation it watches. It then starts a
 * second scale animation on the stored view, bringing it back from 1.2 to normal size; start and
 * repeat events do nothing.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ScaleEndListener implements Animation.AnimationListener {

    final GameAnswerSucessActivity activity;
    final View view;

    ScaleEndListener(GameAnswerSucessActivity gameAnswerSucessActivity, View guanAnswerView) {
        activity = gameAnswerSucessActivity;
        view = guanAnswerView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Pivots of 0.5 relative to the view itself put the scale origin at its centre, so the
        // view shrinks evenly from 120% to 100% over 400 ms.
        ScaleAnimation animate =
                new ScaleAnimation(1.2f, 1.0f, 1.2f,
                        1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animate.setDuration(400);
        // setFillAfter keeps the final 1.0 scale applied after the animation ends instead of
        // snapping back.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
