/*
 * Caches a row's child views, indexed the same as ItemAdapter's viewIds.
 */
package brisaria.brivonex.mobile.adapter;

import android.view.View;

/**
 * 缓存对象
 */
public final class ItemHolder
{
	public View[] views;
}
