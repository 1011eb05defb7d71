/*
 * Handles the list demo's adapter events. onLoadMore appends a fresh batch of 15 items from
 * createItems. onItemBound, after the default binding, attaches a ListItemClickListener holding
 * that row's position to the row's viewId2 view, replacing the listener from the row's previous
 * bind.
 */
package com.brivonex.mobile.demo;

import android.view.View;

import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class ListCallback extends DefaultItemListener
{
    final ListDemoActivity activity;
    
    ListCallback(ListDemoActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onLoadMore()
	{
		activity.adapter.appendItems(ListDemoActivity.createItems());
	}

	@Override
	public final void onItemBound(View view, Object data, int pos)
	{
		super.onItemBound(view, data, pos);
		activity.setOnClickListener(view.findViewById(ViewIds.viewId2), new ListItemClickListener(this, pos));
	}
}
