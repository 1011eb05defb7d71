/*
 * Forwards a click on the alert dialog's confirm button to the comfire hook of the activity that
 * built it.
 */
package com.brivonex.mobile.base.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener{
	final BaseActivity activity;
	ConfirmClickListener(BaseActivity activity){
		this.activity= activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.comfire();
	}

}
