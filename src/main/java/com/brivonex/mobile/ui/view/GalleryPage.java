/*
 * Holds one of the gallery's three slots: a full-size LinearLayout inside the gallery whose
 * horizontal scroll places its adapter view relative to the active slot. loadPage swaps in the
 * adapter's view for an index, and scrollToPage positions the container.
 */
package com.brivonex.mobile.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class GalleryPage {

	private View view;
	private LinearLayout container;
	private int slot;
	final TouchGallery gallery;

	GalleryPage(TouchGallery gallery2, int slot, FrameLayout container) {
		this.gallery = gallery2;
		this.slot = slot;
		this.container = new LinearLayout(this.gallery.context);
		this.container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		container.addView(this.container);
	}

	public final int getScrollOffset() {
		return this.container.getScrollX();
	}

	public final void loadPage(int index) {
		// The old view is removed first and then passed to the adapter as convertView, because a
		// returned view cannot be added while it still has a parent.
		if (this.view != null) {
			this.container.removeView(this.view);
		}

		if (this.gallery.adapter != null && index >= 0 && index <= this.gallery.maxIndex) {
			this.view = this.gallery.adapter.getView(index, this.view, this.container);
		}

		if (this.view != null) {
			this.container.addView(this.view, new LinearLayout.LayoutParams(
					-1, -1));
		}
	}

	public final void scrollToPage(int offset, int slot) {
		this.container.scrollTo(offset + this.gallery.pageOffset(this.slot, slot), 0);
	}

	public final View getView() {
		return this.view;
	}

	public final void focusPage() {
		this.container.requestFocus();
	}
}
