/*
 * OK handler of the submit dialog. With empty answer text it calls showUSCRecognizerDialog on
 * contentEdit; otherwise it runs validateAndSubmit.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

import com.brivonex.mobile.database.CommonUtils;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ShowSubmitDialogClickListener parent;

	ConfirmDialogListener(ShowSubmitDialogClickListener showsubmitdialogclicklistener) {
		parent = showsubmitdialogclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// The text is read when OK is pressed, not when the dialog opened.
		if (CommonUtils.isEmpty((Object) parent.activity.contentEdit.getText().toString()))
			parent.activity.showUSCRecognizerDialog(parent.activity.contentEdit);
		else
			parent.activity.validateAndSubmit();
	}
}
