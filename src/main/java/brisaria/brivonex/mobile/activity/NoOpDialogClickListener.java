/*
 * Dialog click listener whose onClick is empty, for a button that needs no action of its own.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	final ParentActivity parent;

	NoOpDialogClickListener(ParentActivity parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing...
	}
}
