/*
 * Finishes DailyShareActivity through simpleFinish when its back view is clicked.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class DailyShareBackListener implements View.OnClickListener {

	DailyShareBackListener(DailyShareActivity activity){
		this.activity=activity;
	}
	final DailyShareActivity activity;
	@Override
    public final void onClick(View v) {
    	activity.simpleFinish();
    }
}
