package com.brisaria.mobile.common.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Stand-in for the offers/points SDK: a text toast at a height from the top of the screen, long
 * when asked for more than two seconds.
 */
public class ToastHelper {
	private final Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}

	public void show(String text, int durationMs, int y) {
		Toast toast = Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
		toast.show();
	}
}
