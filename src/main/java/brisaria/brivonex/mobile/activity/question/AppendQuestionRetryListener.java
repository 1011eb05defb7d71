/*
 * Dialog button handler that empties the append text field and then reopens the activity's USC
 * recognizer dialog on that same field.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.DialogInterface;

final class AppendQuestionRetryListener implements DialogInterface.OnClickListener {

	final AppendQuetionActivity activity;

	AppendQuestionRetryListener(AppendQuetionActivity activity2) {
		activity = activity2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.appendEditText.setText("");
		activity.showUSCRecognizerDialog(activity.appendEditText);
	}
}
