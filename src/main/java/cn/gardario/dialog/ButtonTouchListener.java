/*
 * Turns a button's background blue while it is pressed and restores the dark background when the
 * finger lifts.
 */
package cn.gardario.dialog;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
	final BaseLayout owner;

	ButtonTouchListener(BaseLayout baseLayout) {
		this.owner = baseLayout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		// 按下
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundColor(VoiceDialog.blue);
			break;
		// 弹起
		case MotionEvent.ACTION_UP:
			view.setBackgroundColor(VoiceDialog.background);
			break;
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}
}
