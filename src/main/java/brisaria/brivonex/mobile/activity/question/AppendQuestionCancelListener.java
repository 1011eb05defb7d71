/*
 * Dialog button handler that keeps the append-question activity but runs no code when its button
 * is clicked.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.DialogInterface;

final class AppendQuestionCancelListener implements DialogInterface.OnClickListener {
	final AppendQuetionActivity activity;


	AppendQuestionCancelListener(AppendQuetionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
