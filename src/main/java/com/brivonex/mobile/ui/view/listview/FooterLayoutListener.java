/*
 * After the footer content's first layout, shows the loading view when the footer state is 126,
 * then unregisters so it runs only once.
 */
package com.brivonex.mobile.ui.view.listview;

import android.view.ViewTreeObserver;

final class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SimpleFooter footer;

	FooterLayoutListener(SimpleFooter footer) {
		this.footer = footer;
	}

	@Override
	public final void onGlobalLayout() {
		// 126: 布局完成后显示加载视图
		if (footer.state == 126) {
			footer.showLoading();
		}
		footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
