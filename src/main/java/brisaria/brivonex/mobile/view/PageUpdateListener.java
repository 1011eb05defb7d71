/*
 * Adapts ScrollLayout page changes to a PageControlView, passing each new page number straight to
 * updateMarks.
 */
package brisaria.brivonex.mobile.view;

/**
 * ScrollLayout 翻页时更新 PageControlView 的页码标识
 */
final class PageUpdateListener implements ScrollListener {
    final PageControlView pageControl;

    PageUpdateListener(PageControlView pageControl) {
        this.pageControl = pageControl;
    }

    @Override
    public final void onPageChanged(int page) {
        pageControl.updateMarks(page);
    }
}
