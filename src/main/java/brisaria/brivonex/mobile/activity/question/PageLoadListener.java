/*
 * Paging hooks for the answer list. The scroll checks read state that AnswerListCallback keeps on
 * the activity, and showNext or showPrevious load the next page or reload page 1.
 */
package brisaria.brivonex.mobile.activity.question;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.GalleryControl;

final class PageLoadListener implements GalleryControl {
  final UserAnswerActivtiy activity;

  PageLoadListener(UserAnswerActivtiy host) {
    activity = host;
  }

  @Override
  public final boolean canScrollLeft() {
    // hasMore is false after a page with fewer than 15 items, so after a page of 9 items this
    // returns false.
    return activity.hasMore;
  }

  @Override
  public final boolean canScrollRight() {
    return !CommonUtils.isEmpty(activity.answerList);
  }

  @Override
  public final boolean cancelScroll() {
    return true;
  }

  @Override
  public final void showNext() {
    activity.pageNumber++;
    activity.loadPage(activity.pageNumber);
  }

  @Override
  public final void showPrevious() {
    // The page number is reset first, so loadPage asks for page 1.
    activity.pageNumber = 1;
    activity.loadPage(activity.pageNumber);
  }
}
