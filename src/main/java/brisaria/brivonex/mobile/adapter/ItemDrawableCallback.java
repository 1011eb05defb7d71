package brisaria.brivonex.mobile.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class ItemDrawableCallback implements DrawableCallback
{

	final ItemAdapter adapter;
	final ImageView view;
	final int position;
	final Object tag;

	ItemDrawableCallback(ItemAdapter itemadapter, ImageView imageview, int i)
	{
		adapter = itemadapter;
		view = imageview;
		position = i;
		tag = imageview.getTag();
	}

	/**
	 * Passes the drawable and key s to the adapter, which picks the image shape by s, unless the
	 * view has since been recycled for another row (its tag changed).
	 */
	public final void onDrawableLoaded(Drawable drawable, String s)
	{
		if (tag.equals(view.getTag()))
		{
			adapter.applyDrawable(view, drawable, s);
		}
	}
}
