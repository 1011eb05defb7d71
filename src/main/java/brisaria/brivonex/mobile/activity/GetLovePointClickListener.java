/*
 * Forwards each click to the love-point activity's onClickView, passing the clicked view through.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class GetLovePointClickListener implements View.OnClickListener {
	final GetLovePointActivity activity;

	GetLovePointClickListener(GetLovePointActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onClickView(view);
	}
}
