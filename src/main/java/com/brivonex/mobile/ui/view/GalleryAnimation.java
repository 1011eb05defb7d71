/*
 * Animation that eases all three gallery pages from their current scroll to rest around a target
 * slot, using the gallery's duration and interpolator. TouchGallery.settlePage calls moveTo and
 * then starts it. Each frame, applyTransformation scrolls every page. getTransformation snaps the
 * pages to the end offset when the animation finishes.
 */
package com.brivonex.mobile.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class GalleryAnimation extends Animation {

	TouchGallery gallery;
	private boolean running = false;
	private int currentIndex = 0;
	private int endOffset = 0;
	private int startOffset = 0;
	private int distance = 0;

	GalleryAnimation(TouchGallery gallery) {
		this.gallery = gallery;
	}

	public final void moveTo(int newIndex) {

		if (this.currentIndex != newIndex) {
			if (running) {
				int index = currentIndex;
				if (index == 0)
					index = 2;
				else
					index = index - 1;
				// direction is 1 when the new slot is the one before the old slot; when it matches
				// the sign test on distance, the interrupted move is finished at once by jumping
				// every page to its end offset around the old slot.
				int direction = newIndex == index ? 1 : -1;
				if (direction == (this.distance < 0 ? 1 : -1)) {
					this.gallery.pages[0].scrollToPage(this.endOffset, this.currentIndex);
					this.gallery.pages[1].scrollToPage(this.endOffset, this.currentIndex);
					this.gallery.pages[2].scrollToPage(this.endOffset, this.currentIndex);
				}
			}
			this.currentIndex = newIndex;
		}

		this.startOffset = gallery.pages[this.currentIndex].getScrollOffset();
		// pageOffset of a slot against itself is 0, so each move ends with the target page at
		// scroll 0 and distance is minus the start offset.
		this.endOffset = gallery.pageOffset(this.currentIndex, this.currentIndex);
		this.distance = (endOffset - startOffset);
		setDuration(this.gallery.animDuration);
		setInterpolator(this.gallery.interpolator);
		running = true;
	}

	@Override
	protected final void applyTransformation(float time, Transformation trans) {
		if (time > 1.0F)
			time = 1.0F;
		// time arrives already interpolated; for example, start 120, distance -120 and time 0.5
		// give offset 60.
		int offset = this.startOffset + (int) (time * this.distance);
		for (int index = 0; index < 3; ++index) {
			if (this.distance == 0)
				continue;
			this.gallery.pages[index].scrollToPage(offset, this.currentIndex);
		}
	}

	@Override
	public final boolean getTransformation(long time, Transformation trans) {
		boolean flag = false;
		boolean result = super.getTransformation(time, trans);
		if (!result) {
			this.gallery.pages[0].scrollToPage(this.endOffset, this.currentIndex);
			this.gallery.pages[1].scrollToPage(this.endOffset, this.currentIndex);
			this.gallery.pages[2].scrollToPage(this.endOffset, this.currentIndex);
			this.running = false;
			return result;
		}

		// While a drag or fling is under way, returning false reports no further frames, so the
		// finger takes over the pages.
		if (!this.gallery.scrolling && !this.gallery.flinging) {
			flag = true;
		}
		return flag;
	}
}
