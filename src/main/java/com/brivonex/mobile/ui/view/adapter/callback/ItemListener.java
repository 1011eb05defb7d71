/*
 * Callbacks the adapter makes: onLoadMore for paging, transform for each value before binding, and
 * onItemBound after each row is filled.
 */
package com.brivonex.mobile.ui.view.adapter.callback;

import android.view.View;

import java.util.List;

public interface ItemListener {

	public void onLoadMore();

	public Object transform(Object value, List items, int position,	String field, View view);
	
	public void onItemBound(View hostView, Object entity, int position);
	
}
