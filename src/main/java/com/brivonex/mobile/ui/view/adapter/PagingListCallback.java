/*
 * Connects SimpleListView paging events to the adapter. Load more raises the page and refresh
 * resets it to 1, each before asking the ItemListener for data. hasMoreData reports the flag the
 * last appendItems set.
 */
package com.brivonex.mobile.ui.view.adapter;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.listview.ListCallback;

final class PagingListCallback extends ListCallback {
	final BindingListAdapter adapter;

	PagingListCallback(BindingListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadMore() {
		// Without a listener the page is left unchanged.
		if (adapter.itemListener != null) {
			adapter.page += 1;
			adapter.itemListener.onLoadMore();
		}
	}

	@Override
	public final void onRefresh() {
		if (adapter.itemListener != null) {
			adapter.page = 1;
			adapter.itemListener.onLoadMore();
		}
	}

	@Override
	public final boolean hasMoreData() {
		return adapter.hasMore;
	}

	@Override
	public final boolean hasItems() {
		return !CommonUtils.isEmpty(adapter.items);
	}

	@Override
	public final boolean isLoadEnabled() {
		return true;
	}

}
