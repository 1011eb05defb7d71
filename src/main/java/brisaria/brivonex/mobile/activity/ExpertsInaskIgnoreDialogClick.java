/*
 * Dialog button listener bound to the experts activity that takes no action when clicked, whatever
 * dialog or button fires it.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class ExpertsInaskIgnoreDialogClick implements DialogInterface.OnClickListener {
	final ExpertsInaskActivity activity;

	ExpertsInaskIgnoreDialogClick(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignore
	}
}
