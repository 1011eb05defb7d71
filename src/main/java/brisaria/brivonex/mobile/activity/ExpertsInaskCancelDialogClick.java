/*
 * Dialog button listener bound to the experts activity whose click handler takes no action,
 * whichever dialog or button fires it.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class ExpertsInaskCancelDialogClick implements DialogInterface.OnClickListener {
	final ExpertsInaskActivity activity;

	ExpertsInaskCancelDialogClick(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignore
	}
}
