/*
 * Dismisses the activity's dialog when the back key is pressed down. Returning false leaves the
 * event unconsumed, so the dialog's own key handling still receives it.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	final GameChallengeActivity activity;

	BackKeyDismissListener(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is matched, so one press triggers a single dismiss and the release does
		// not trigger another.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.dismissDialog();
		}
		return false;
	}
}
