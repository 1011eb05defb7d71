package com.brisaria.mobile.common.offers;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Stand-in for the offers/points SDK: the base of an app's receiver for "view points", the
 * broadcast a points notification sends when clicked.
 */
public abstract class PointsReceiver extends BroadcastReceiver {

	public static String getActionName_ViewPoints(Context context) {
		return context.getPackageName() + ".VIEW_POINTS";
	}
}
