/*
 * Adapts paging callbacks to the GalleryControl methods that a list view calls. Each
 * GalleryControl method is final and forwards to exactly one abstract method, so subclasses
 * implement only the five abstract ones and cannot change the mapping.
 */
package com.brivonex.mobile.ui.view.listview;

import com.brivonex.mobile.ui.view.GalleryControl;

/**
 * 列表分页回调，以GalleryControl的方法交给SimpleListView/SimpleScrollView：
 * showNext=加载更多，showPrevious=刷新，canScrollLeft=还有更多数据，
 * canScrollRight=已有数据，cancelScroll=允许下拉刷新
 */
public abstract class ListCallback implements GalleryControl {

	public abstract void onLoadMore();

	public abstract void onRefresh();

	public abstract boolean hasMoreData();

	public abstract boolean hasItems();

	public abstract boolean isLoadEnabled();

	@Override
	public final void showNext() {
		onLoadMore();
	}

	@Override
	public final void showPrevious() {
		onRefresh();
	}

	@Override
	public final boolean canScrollLeft() {
		return hasMoreData();
	}

	@Override
	public final boolean canScrollRight() {
		return hasItems();
	}

	@Override
	public final boolean cancelScroll() {
		return isLoadEnabled();
	}
}
