/*
 * Paging control for the divination list. Pulling back resets paging and reloads, and pulling
 * forward loads the next page; both call requestList with the list's type.
 */
package brisaria.brivonex.mobile.divination.activity;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.GalleryControl;

final class ListPageCallback implements GalleryControl {

    final DivinationListActivity activity;

    ListPageCallback(DivinationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showPrevious() {
        DivinationListActivity.resetPaging(activity);
        activity.requestList(activity.pageIndex, activity.type);
    }

    @Override
    public final void showNext() {
        activity.pageIndex ++;
        activity.requestList(activity.pageIndex, activity.type);
    }

    @Override
    public final boolean canScrollLeft() {
        // Backward pulls are allowed only while refreshable is set, which ListResultCallback does
        // after a reply with a full page.
        return activity.refreshable;
    }

    @Override
    public final boolean canScrollRight() {
        // Forward pulls need at least one loaded item.
        return !CommonUtils.isEmpty(activity.items);
    }

    @Override
    public final boolean cancelScroll() {
        return true;
    }
}
