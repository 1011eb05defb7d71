/*
 * Delivers a loaded drawable to whichever grid cell still carries the tag built in
 * DataAdapter.getView. It holds the tag rather than the view. A recycled cell that now shows
 * another URL or position is therefore not found, and the drawable is dropped.
 */
package brisaria.brivonex.mobile.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class DataDrawableCallback implements DrawableCallback
{

	final DataAdapter adapter;
	/**
	 * Field, URL and position joined; matched against view tags in the grid.
	 */
	final String tag;
	final int position;

	DataDrawableCallback(DataAdapter adapter, String tag, int position)
	{
		this.adapter = adapter;
		this.tag = tag;
		this.position = position;
	}

	public final void onDrawableLoaded(Drawable drawable, String s)
	{
		if (adapter.gridView != null)
		{
			// 按标签查找仍显示该图片的视图
			ImageView view = (ImageView) adapter.gridView.findViewWithTag(tag);
			// Null when no view in the grid holds the tag any more.
			if (view != null)
			{
				adapter.applyDrawable(view, drawable, s);
			}
		}
	}
}
