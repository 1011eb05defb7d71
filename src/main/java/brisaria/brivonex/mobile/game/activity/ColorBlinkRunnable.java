/*
 * Blinks all answer views between white and red by reposting itself every 400 ms. It uses
 * hintIndex as the step counter and stops after a red step once hintIndex exceeds 3.
 */
package brisaria.brivonex.mobile.game.activity;

import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

final class ColorBlinkRunnable implements Runnable {

	final GameChallengeActivity activity;

	ColorBlinkRunnable(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.hintIndex % 2 == 0) {
			for (TextView view : (List<TextView>) activity.answerViews) {
				view.setTextColor(Color.WHITE);
			}
		} else {
			for (TextView view : (List<TextView>) activity.answerViews) {
				view.setTextColor(Color.RED);
			}
			// Trace starting from 0: steps 0 to 4 alternate white and red; step 5 is red, 5 > 3
			// stops the loop, the text stays red and hintIndex stays 5.
			if (activity.hintIndex > 3) {
				activity.handler.removeCallbacks(this);
				return;
			}
		}
		activity.handler.postDelayed(this, 400L);
		activity.hintIndex++;
	}
}
