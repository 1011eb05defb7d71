/*
 * Paging contract: step to the next or previous page, ask whether either scroll direction is
 * allowed, cancel a scroll.
 */
package com.brivonex.mobile.ui.view;

/**
 * 画廊翻页控制接口
 *
 */
public abstract interface GalleryControl {

    public abstract void showNext();

    public abstract void showPrevious();

    public abstract boolean canScrollLeft();

    public abstract boolean canScrollRight();

    public abstract boolean cancelScroll();

}
