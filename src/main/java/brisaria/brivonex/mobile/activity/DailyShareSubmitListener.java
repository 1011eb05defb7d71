/*
 * Starts the share by calling the activity's shareDaily method when the submit view is clicked.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class DailyShareSubmitListener implements View.OnClickListener{
	DailyShareSubmitListener(DailyShareActivity activity){
		this.activity=activity;
	}
	final DailyShareActivity activity;
	@Override
    public final void onClick(View v) {
    	activity.shareDaily();
    }
}
