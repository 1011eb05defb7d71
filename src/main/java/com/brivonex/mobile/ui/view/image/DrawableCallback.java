/*
 * Receives a drawable, possibly null, once its background load ends, along with the load's tag.
 */
package com.brivonex.mobile.ui.view.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable drawable, String tag);
}
