/*
 * Dialog button listener that asks the experts activity to show its login dialog, whichever dialog
 * or button fired.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class ExpertsInaskLoginDialogClick implements DialogInterface.OnClickListener {
	final ExpertsInaskActivity activity;

	ExpertsInaskLoginDialogClick(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoginDialog();
	}
}
