/*
 * Index 1 opens the camera, index 2 opens the gallery and index 0 sends handler message 6004.
 * Other indices are ignored. Camera and gallery sit one index higher than in
 * PhotoPickDialogListener.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
	PhotoSourceDialogListener(BaseBrisariaActivity activity){
		this.activity=activity;
	}
	final BaseBrisariaActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	if (which == 1) {
		activity.goCamera();
	} else if (which == 2) {
		activity.goGellery();
	} else if (which == 0) {
		activity.handler.sendEmptyMessage(6004);
	}
	}

	
}
