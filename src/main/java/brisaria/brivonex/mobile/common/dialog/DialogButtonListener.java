/*
 * Forwards a button click to an OnDialogActionListener and hands it the owning CustomDialog, so
 * the handler can act on that dialog.
 */
package brisaria.brivonex.mobile.common.dialog;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
	final OnDialogActionListener listener;
	final CustomDialog dialog;

	DialogButtonListener(CustomDialog dialog, OnDialogActionListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public final void onClick(View v) {
		this.listener.onAction(dialog);
	}
}
