/*
 * Click handler that asks for confirmation before an answer is submitted. OK goes to
 * ConfirmDialogListener and Cancel goes to CancelDialogListener.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import brisaria.brivonex.mobile.R;

final class ShowSubmitDialogClickListener implements View.OnClickListener {

	final AnswerQuestionActivity activity;

	ShowSubmitDialogClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new dialog is built on every click, and both button listeners reach the activity through
	 * this object.
	 */
	public final void onClick(View view) {
		(new AlertDialog.Builder(activity))
				.setTitle(R.string.lable_ask_title).setMessage(R.string.lable_ask_message)
				.setPositiveButton(R.string.dialog_ok, new ConfirmDialogListener(this))
				.setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this))
				.show();
	}
}
