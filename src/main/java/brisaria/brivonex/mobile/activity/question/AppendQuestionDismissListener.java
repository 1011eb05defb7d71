/*
 * Dialog button handler that holds the append-question activity, while its click callback takes no
 * action of its own.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.DialogInterface;

final class AppendQuestionDismissListener implements DialogInterface.OnClickListener {
	final AppendQuetionActivity activity;


	AppendQuestionDismissListener(AppendQuetionActivity activity2) {
		activity = activity2;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
