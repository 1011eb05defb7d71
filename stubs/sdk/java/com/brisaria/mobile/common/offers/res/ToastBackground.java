package com.brisaria.mobile.common.offers.res;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Stand-in for the offers/points SDK's toast art, which cannot be had: no nine-patch is made, so
 * the points toast keeps its plain black background.
 */
public class ToastBackground {

	public NinePatchDrawable create(Context context) {
		return null;
	}
}
