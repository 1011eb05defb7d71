/*
 * Dialog button listener that exits the app through the experts activity when clicked, whichever
 * dialog or button fired.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class ExpertsInaskConfirmDialogClick implements DialogInterface.OnClickListener {
	final ExpertsInaskActivity activity;

	ExpertsInaskConfirmDialogClick(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
	}
}
