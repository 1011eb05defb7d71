/*
 * Dialog button handler that checks the append text before sending. An empty field reopens the USC
 * recognizer dialog instead of submitting, and any text goes to submitAppend.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.DialogInterface;

import com.brivonex.mobile.database.CommonUtils;

final class AppendQuestionSubmitListener implements DialogInterface.OnClickListener {
	final AppendQuetionActivity activity;

	AppendQuestionSubmitListener(AppendQuetionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		if (CommonUtils.isEmpty((Object) activity.appendEditText.getText().toString())) {
			activity.showUSCRecognizerDialog(activity.appendEditText);
		} else {
			activity.submitAppend();
		}
	}
}
