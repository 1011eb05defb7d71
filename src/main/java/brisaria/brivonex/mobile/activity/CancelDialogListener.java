/*
 * Cancel handler of the submit dialog that does nothing; the AlertDialog closes itself after the
 * button press.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final ShowSubmitDialogClickListener parent;

	CancelDialogListener(ShowSubmitDialogClickListener showsubmitdialogclicklistener) {
		parent = showsubmitdialogclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
