/*
 * Forwards each click on the share screen's controls to the owning activity's onViewClick, which
 * dispatches on the view id.
 */
package brisaria.brivonex.mobile.wxapi;

import android.view.View;

/**
 * 页面点击事件
 *
 */
final class ShareClickListener implements View.OnClickListener{

	final WXEntryActivity activity;

	ShareClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
			activity.onViewClick(view);
	}
}
