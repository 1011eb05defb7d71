/*
 * One-shot layout listener: after the first global layout it stores the footer's content height as
 * footerThreshold, then unregisters itself.
 */
package com.brivonex.mobile.ui.view;

import android.view.ViewTreeObserver;

final class ListPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	SimpleListView list;

	ListPositionListener(SimpleListView list2) {
		this.list = list2;
	}

	@Override
	public final void onGlobalLayout() {
		list.footerThreshold = list.footer.getContentHeight();
		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
