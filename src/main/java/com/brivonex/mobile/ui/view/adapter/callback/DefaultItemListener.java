/*
 * Gives ItemListener a do-nothing implementation: transform returns the value unchanged and the
 * other callbacks are empty, so a subclass overrides only what it needs.
 */
package com.brivonex.mobile.ui.view.adapter.callback;

import android.view.View;

import java.util.List;

public class DefaultItemListener implements ItemListener {

	@Override
	public void onLoadMore() {

	}

	@Override
	public Object transform(Object value, List items, int position, String field, View view) {
		return value;
	}

	@Override
	public void onItemBound(View hostView, Object entity, int position) {
		
	}

}
