/*
 * Click handler that closes the activity through simpleFinish, whichever view it is attached to.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final AnenstActivity activity;

	CloseClickListener(AnenstActivity anenstactivity) {
		activity = anenstactivity;
	}

	public final void onClick(View view) {
		activity.simpleFinish();
	}
}
