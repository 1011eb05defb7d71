/*
 * Dismisses its CustomDialog on any click. CustomDialog attaches it to the background around the
 * content.
 */
package brisaria.brivonex.mobile.common.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	  final CustomDialog dialog;

	  DismissClickListener(CustomDialog dialog) {
	    this.dialog = dialog;
	  }

	  public final void onClick(View v) {
	    this.dialog.dismiss();
	  }
}
