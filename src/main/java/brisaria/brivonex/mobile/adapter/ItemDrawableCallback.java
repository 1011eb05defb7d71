package brisaria.brivonex.mobile.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class ItemDrawableCallback implements DrawableCallback
{

	final ItemAdapter adapter;
	final ImageView view;
	final int position;

	ItemDrawableCallback(ItemAdapter itemadapter, ImageView imageview, int i)
	{
		adapter = itemadapter;
		view = imageview;
		position = i;
	}

	/**
	 * Passes the drawable and key s to the adapter, which picks the image shape by s.
	 */
	public final void onDrawableLoaded(Drawable drawable, String s)
	{
		adapter.applyDrawable(view, drawable, s);
	}
}
