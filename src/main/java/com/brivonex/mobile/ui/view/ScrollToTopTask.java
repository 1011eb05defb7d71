/*
 * Runnable that collapses the scroll view's header to zero height, then smooth-scrolls back to the
 * top.
 */
package com.brivonex.mobile.ui.view;

final class ScrollToTopTask implements Runnable {

	SimpleScrollView scrollView;

	ScrollToTopTask(SimpleScrollView scrollView2) {
		this.scrollView = scrollView2;
	}

	@Override
	public final void run() {
		scrollView.header.setContainerHeight(0);
		scrollView.smoothScrollTo(0, 0);
	}

}
