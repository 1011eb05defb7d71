/*
 * Animation listener that chains rotations. When one ends and the activity is still shaking, it
 * resets rotateOut and starts rotateIn on the target view.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

final class GoodatareaSpinListenerAlt implements Animation.AnimationListener {
	final GoodatareaActivity activity;
	final View target;
	final RotateAnimation rotateIn;
	final RotateAnimation rotateOut;

	GoodatareaSpinListenerAlt(GoodatareaActivity activity,
							  RotateAnimation rotateOut,
							  View target,
							  RotateAnimation rotateIn) {
		this.activity = activity;
		this.rotateOut = rotateOut;
		this.target = target;
		this.rotateIn = rotateIn;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Once shaking is false, no new animation starts, so the rotation stops when the current
		// one ends.
		if (activity.shaking) {
			rotateOut.reset();
			target.startAnimation(rotateIn);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
