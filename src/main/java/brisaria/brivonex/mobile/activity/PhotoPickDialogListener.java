/*
 * Dialog index 0 opens the camera and index 1 opens the gallery through the activity; any other
 * index is ignored.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class PhotoPickDialogListener implements DialogInterface.OnClickListener {
	PhotoPickDialogListener(BaseBrisariaActivity activity){
		this.activity=activity;
	}
	final BaseBrisariaActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	if (which == 0) {
		activity.goCamera();
	} else if (which == 1) {
		activity.goGellery();
	} 
	}

	
}
