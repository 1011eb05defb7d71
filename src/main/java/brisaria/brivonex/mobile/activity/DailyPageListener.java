/*
 * Paging control for the daily list that moves the activity's page number and reloads it.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.GalleryControl;

final class DailyPageListener implements GalleryControl {

	final BrisariaDailyActivity activity;

	DailyPageListener(BrisariaDailyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void showNext() {
		// The page advances before loading, so loadPage gets the new number, for example 2 after
		// 1.
		activity.page++;
		activity.loadPage(activity.page);
	}

	@Override
	public final void showPrevious() {
		// This reloads whatever page resetPaging leaves.
		activity.resetPaging();
		activity.loadPage(activity.page);
	}

	@Override
	public final boolean canScrollLeft() {
		return activity.hasNext;
	}

	@Override
	public final boolean canScrollRight() {
		return !CommonUtils.isEmpty(activity.dailyList);
	}

	@Override
	public final boolean cancelScroll() {
		return true;
	}
}
