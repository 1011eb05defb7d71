/*
 * Turns a dialog choice into a handler message on the activity. Index 0 sends 5001, index 1 sends
 * 5002 and index 2 sends 5003, and any other index sends nothing.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class ActionDialogListener implements DialogInterface.OnClickListener {
	ActionDialogListener(BaseBrisariaActivity activity){
		this.activity=activity;
	}
	final BaseBrisariaActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	if (which == 1) {
		activity.handler.sendEmptyMessage(5002);
	} else if (which == 2) {
		activity.handler.sendEmptyMessage(5003);
	}else if(which==0){
	    activity.handler.sendEmptyMessage(5001);
	}
	}

	
}
