/*
 * Consumes only move events by returning true for ACTION_MOVE, so dragging is swallowed while down
 * and up events pass on to the view's normal handling.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeMoveTouchListener implements View.OnTouchListener {

	final GameChallengeActivity activity;

	ConsumeMoveTouchListener(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return MotionEvent.ACTION_MOVE == event.getAction();
	}
}
