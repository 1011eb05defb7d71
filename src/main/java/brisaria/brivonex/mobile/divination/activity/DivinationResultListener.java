/*
 * Drives paging for the result list through GalleryControl. Moving next increments the page number
 * and loads that page, and moving previous resets the page and reloads. Forward paging is allowed
 * only while hasMore is true, and backward paging only while rows exist.
 */
package brisaria.brivonex.mobile.divination.activity;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.GalleryControl;

final class DivinationResultListener implements GalleryControl {

	final DivinationResultActivity activity;

	DivinationResultListener(DivinationResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void showNext() {
		activity.page++;
		activity.loadPage(activity.page);
	}

	@Override
	public final void showPrevious() {
		activity.resetPage();
		activity.loadPage(activity.page);
	}

	@Override
	public final boolean canScrollLeft() {
		return activity.hasMore;
	}

	@Override
	public final boolean canScrollRight() {
		return !CommonUtils.isEmpty(activity.resultList);
	}

	@Override
	public final boolean cancelScroll() {
		return true;
	}
}
