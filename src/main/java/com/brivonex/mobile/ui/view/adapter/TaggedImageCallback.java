/*
 * Delivers a downloaded drawable to the list's image view that still carries the tag set when the
 * load began.
 */
package com.brivonex.mobile.ui.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class TaggedImageCallback implements DrawableCallback {

	final String tag;
	final int position;
	final BindingListAdapter adapter;

	TaggedImageCallback(BindingListAdapter adapter, String tag, int position) {
		this.adapter = adapter;
		this.tag = tag;
		this.position = position;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String key) {
		if (adapter.listView != null) {
			ImageView imageView = (ImageView) adapter.listView
					.findViewWithTag(tag);
			// No view under the list carries the tag once its row was rebound to another item or
			// url, so the drawable is dropped rather than shown in the wrong row.
			if (imageView != null) {
				adapter.applyDrawable(imageView, drawable, key);
			}
		}
	}
}
