/*
 * Forwards each click to the good-at-area activity's onClickView, passing the clicked view
 * through.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class GoodatareaClickListener implements View.OnClickListener {
	final GoodatareaActivity activity;

	GoodatareaClickListener(GoodatareaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onClickView(view);
	}
}
