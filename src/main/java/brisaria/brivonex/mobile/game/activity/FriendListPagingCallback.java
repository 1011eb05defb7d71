/*
 * Paging rules for the friend gallery. Scrolling left is allowed while needRefresh is set, and
 * scrolling right while leftItems is non-empty. showNext advances pageNo and loads that page.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.GalleryControl;

final class FriendListPagingCallback implements GalleryControl {

	final GameChallengeFriendActivity activity;

	FriendListPagingCallback(GameChallengeFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean cancelScroll() {
		return true;
	}

	@Override
	public boolean canScrollLeft() {
		return activity.needRefresh;
	}

	@Override
	public boolean canScrollRight() {
		return !CommonUtils.isEmpty(activity.leftItems);
	}

	@Override
	public void showNext() {
		// pageNo is incremented before loading, so from page 2 the next load requests page 3.
		activity.pageNo++;
		activity.loadPage(activity.pageNo);
	}

	@Override
	public void showPrevious() {
		// Reloads whatever page resetPageNo leaves in pageNo rather than stepping back one page.
		GameChallengeFriendActivity.resetPageNo(activity);
		activity.loadPage(activity.pageNo);
	}
}
