/*
 * Gesture callbacks that turn TouchGallery touches into page drags and page turns by reading and
 * writing the gallery's shared drag flags and offsets. onScroll moves all three pages together
 * under a speed cap and edge limits. onFling turns a page after a horizontal swipe of more than 30
 * px. The other callbacks clear pendingDirection.
 */
package com.brivonex.mobile.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {

	TouchGallery gallery;

	GalleryGestureListener(TouchGallery paramGallery)
	{
		this.gallery = paramGallery;
	}

	@Override
	public final boolean onDown(MotionEvent e)
	{
		this.gallery.scrolling = true;
		this.gallery.pendingDirection = 0;
		// Returning true claims the DOWN, so the detector goes on to report scrolls and flings for
		// this gesture.
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A finger moving left more than 30 px shows the previous page, which raises currentIndex;
		// settling blocks this when the same release already turned a page.
		if (e1.getX() - e2.getX() > 30.0F) {
			// 判断图片是否可以被拖动
			if (this.gallery.canScrollLeft() && !gallery.settling) {

				if (!gallery.loop && gallery.currentIndex == gallery.maxIndex) {
					gallery.notifyNothingSelected();
					return false;
				}

				gallery.showPrevious();
			}
		}

		// 根据坐标触发拖动事件
		if (e2.getX() - e1.getX() > 30.0F) {
			if (this.gallery.canScrollRight() && !this.gallery.settling) {
				if (gallery.loop || gallery.currentIndex != 0)
					this.gallery.showNext();
			}
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent paramMotionEvent)
	{
		this.gallery.pendingDirection = 0;
	}

	// 滚动事件
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float f1, float f2)
	{
		if ((e2.getAction() == MotionEvent.ACTION_MOVE) && (e2.getPointerCount() != 2)) {// 手指滑动
			// The first move of a drag records its start time and the current page's scroll
			// offset, and later moves measure from these.
			if (!this.gallery.flinging) {
				this.gallery.scrolling = true;
				this.gallery.flinging = true;
				this.gallery.pendingDirection = 0;
				this.gallery.scrollStartTime = System.currentTimeMillis();
				this.gallery.scrollStartOffset = this.gallery.pages[this.gallery.currentSlot].getScrollOffset();
			}

			// Speed cap: with width 480 and animDuration 250 the pages may travel 1920 px per
			// second, so 100 ms into a drag the offset is clamped to ±192.
			float galleryWidth = this.gallery.width / (this.gallery.animDuration / 1000.0F);
			float spacing = galleryWidth * ((System.currentTimeMillis() - this.gallery.scrollStartTime) / 1000.0F);
			float currentX = e1.getX() - e2.getX();
			if ((currentX < 0.0F) && (!this.gallery.canScrollRight()))
				return this.gallery.cancelScroll();
			if ((currentX > 0.0F) && (!this.gallery.canScrollLeft()))
				return this.gallery.cancelScroll();

			if ((!gallery.loop) && (this.gallery.currentIndex == 0) && (currentX < 0.0F))
				return this.gallery.cancelScroll();

			if (!gallery.loop && gallery.currentIndex == gallery.maxIndex && currentX > 0.0F) {
				gallery.notifyNothingSelected();
				return this.gallery.cancelScroll();
			}

			if (currentX < spacing * -1.0F)
				currentX = spacing * -1.0F;
			if (currentX > spacing)
				currentX = spacing;

			// The offset is kept within one width either side, and every page is then scrolled by
			// it relative to currentSlot.
			int d = Math.round(currentX + this.gallery.scrollStartOffset);
			if (d >= this.gallery.width)
				d = this.gallery.width;
			if (d <= this.gallery.width * -1)
				d = this.gallery.width * -1;

			this.gallery.pages[0].scrollToPage(d, this.gallery.currentSlot);
			this.gallery.pages[1].scrollToPage(d, this.gallery.currentSlot);
			this.gallery.pages[2].scrollToPage(d, this.gallery.currentSlot);
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent paramMotionEvent)
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
	{
		this.gallery.pendingDirection = 0;
		return false;
	}
}
