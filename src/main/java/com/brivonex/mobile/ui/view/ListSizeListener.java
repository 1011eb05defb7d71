/*
 * One-shot layout listener: after the first global layout it stores the header's content height as
 * headerThreshold, then unregisters.
 */
package com.brivonex.mobile.ui.view;

import android.view.ViewTreeObserver;

final class ListSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	SimpleListView list;

	ListSizeListener(SimpleListView list2) {
		this.list = list2;
	}

	@Override
	public final void onGlobalLayout() {
		list.headerThreshold = list.header.getContentHeight();
		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
