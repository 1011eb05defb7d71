/*
 * Worker thread that waits about 400 ms on the activity's monitor. It then posts a
 * DelayedTextRunnable to the activity's handler, so the view update happens on the handler's
 * thread rather than here.
 */
package brisaria.brivonex.mobile.game.activity;

import android.widget.TextView;

final class DelayedTextThread extends Thread {

	final GameChallengeActivity activity;
	final TextView textView;
	final String text;

	DelayedTextThread(GameChallengeActivity activity, TextView textView, String text) {
		super();
		this.activity = activity;
		this.textView = textView;
		this.text = text;
	}

	@Override
	public void run() {
		synchronized (activity) {
			try {
				// Object.wait requires holding the activity's lock, hence the synchronized block;
				// an interrupt is only logged and the post still happens.
				activity.wait(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.handler.post(new DelayedTextRunnable(this));
		}
	}
}
