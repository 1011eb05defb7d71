/*
 * Caches a row's child views, in viewIds order, as the row tag.
 */
package brisaria.brivonex.mobile.divination.activity.adapter;

import android.view.View;

/**
 * 列表样式视图获取器
 */
public final class BirthplaceViewHolder {
	public View[] views;
}
