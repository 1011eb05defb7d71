/*
 * Ignores clicks. CustomDialog sets it on the content so taps there don't dismiss the dialog.
 */
package brisaria.brivonex.mobile.common.dialog;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	NoOpClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
	}
}
