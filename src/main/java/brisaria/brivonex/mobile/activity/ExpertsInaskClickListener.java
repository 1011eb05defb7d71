/*
 * Forwards each click to the experts activity's onViewClick, passing the clicked view through
 * unchanged.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class ExpertsInaskClickListener implements View.OnClickListener {
	final ExpertsInaskActivity activity;

	ExpertsInaskClickListener(ExpertsInaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onViewClick(view);
	}
}
