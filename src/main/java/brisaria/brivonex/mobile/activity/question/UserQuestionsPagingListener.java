/*
 * Paging hooks for the questions list. showNext moves to the following page and showPrevious
 * reloads from page 1, and both go through loadPage with the activity's stored sortOrder.
 */
package brisaria.brivonex.mobile.activity.question;

import com.brivonex.mobile.ui.view.GalleryControl;
import com.brivonex.mobile.database.CommonUtils;

final class UserQuestionsPagingListener implements GalleryControl {

	UserQuestionsPagingListener(UserQuestinsActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void showNext() {
		// The page is incremented before loading, so the first call after startup requests page 2.
		++activity.pageNumber;
		System.out.println("下拉："+activity.sortOrder);
		activity.loadPage(activity.pageNumber, activity.sortOrder);
	}

	@Override
	public final void showPrevious() {
		activity.pageNumber = 1;
		System.out.println("上拉："+activity.sortOrder);
		activity.loadPage(activity.pageNumber, activity.sortOrder);
	}

	/**
	 * Scrolling toward more pages is allowed only while hasMore is true, the other way only once
	 * questionList holds items, and cancelScroll always answers true.
	 */
	@Override
	public final boolean canScrollLeft() {
		return activity.hasMore;
	}

	@Override
	public final boolean canScrollRight() {
		return !CommonUtils.isEmpty(activity.questionList);
	}

	@Override
	public final boolean cancelScroll() {
		return true;
	}

	final UserQuestinsActivtiy activity;

}
