package com.brisaria.mobile.common.core.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the offers/points SDK: a toast showing a view, long when asked for more than two
 * seconds.
 */
public class ViewToast {

	public static Toast make(Context context, View view, int durationMs) {
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		return toast;
	}
}
