/*
 * Shows the activity's float view while an animation runs. When the animation ends it hides the
 * view and calls finishAnswer, so the answer flow continues only after the animation.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.animation.Animation;

final class AnswerSuccessAnimListener implements Animation.AnimationListener {

	final GameAnswerSucessActivity activity;

	AnswerSuccessAnimListener(GameAnswerSucessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.floatView.setVisibility(View.GONE);
		activity.finishAnswer();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.floatView.setVisibility(View.VISIBLE);
	}
}
