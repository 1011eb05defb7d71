package com.brivonex.mobile.ui.view.adapter;

import android.view.View;

/**
 * Holds the child views of one list item, in the order of the adapter's view ids.
 */
public final class ViewHolder {
	/**
	 * Null when the adapter has no view ids; entries may be null.
	 */
	public View[] views;
}
