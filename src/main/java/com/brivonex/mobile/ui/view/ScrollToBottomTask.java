/*
 * Runnable that, when run, scrolls its SimpleScrollView fully down to the bottom of its content.
 */
package com.brivonex.mobile.ui.view;

import android.view.View;

final class ScrollToBottomTask implements Runnable
{

	SimpleScrollView scrollView;

	ScrollToBottomTask(SimpleScrollView scrollView2)
	{
		this.scrollView = scrollView2;
	}

	@Override
	public final void run()
	{
		scrollView.fullScroll(View.FOCUS_DOWN);
	}

}
