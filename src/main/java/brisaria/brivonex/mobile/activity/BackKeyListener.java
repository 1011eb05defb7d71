/*
 * Dialog key listener that dismisses through the activity on a back-key press and consumes all
 * keys.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	final AnswerQuestionActivity activity;

	BackKeyListener(AnswerQuestionActivity answerquestionactivity) {
		activity = answerquestionactivity;
	}

	public final boolean onKey(DialogInterface dialoginterface, int i,
			KeyEvent keyevent) {
		// Key code 4 is the back key and action 0 is key-down, so the key-up of the same press
		// does nothing.
		if (i == 4 && keyevent.getAction() == 0)
			activity.dismissDialog();
		// Returning true for every key, not only back, keeps the dialog from handling any key
		// itself.
		return true;
	}
}
