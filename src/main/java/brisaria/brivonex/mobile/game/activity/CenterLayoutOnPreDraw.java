package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Keeps targetView centred over playButton on every pre-draw until the audio has completed.
 */
final class CenterLayoutOnPreDraw implements ViewTreeObserver.OnPreDrawListener {

	final GameAnswerActivity activity;
	final View targetView;

	CenterLayoutOnPreDraw(GameAnswerActivity activity, View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.audioCompleted) {
			// centers the target view over the play button
			int[] location = new int[2];
			activity.playButton.getLocationOnScreen(location);
			// Example: a button at x=100 with width 80 and a target 40 wide gives left = 100 + 40
			// - 20 = 120.
			int left = location[0] + (activity.playButton.getWidth() / 2) - (targetView.getWidth() / 2);
			int top = location[1] + (activity.playButton.getHeight() / 2) - (targetView.getHeight() / 2);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
			params.setMargins(left, top, 0, 0);
			GameAnswerActivity.markAudioCompleted(activity);
		}
		// Returning true lets each frame draw. The listener stays attached, but audioCompleted makes
		// it position the view only once.
		return true;
	}
}
