/*
 * Key listener for the love-point loading dialog. A back key press dismisses the loading state,
 * and returning true consumes every key, so the dialog handles none itself.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GetLovePointBackKeyListener implements DialogInterface.OnKeyListener {	
	final GetLovePointActivity activity;

	GetLovePointBackKeyListener(GetLovePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.dismissLoading();
		}
		return true;
	}
}
