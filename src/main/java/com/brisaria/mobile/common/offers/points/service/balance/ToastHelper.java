/*
 * Builds a custom toast view with yellow centred text on a dark background and shows it through
 * ViewToast for the given duration.
 */
package com.brisaria.mobile.common.offers.points.service.balance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisaria.mobile.common.core.toast.ViewToast;
import com.brisaria.mobile.common.offers.res.ToastBackground;
import com.brisaria.mobile.common.utils.device.DisplayHelper;

public class ToastHelper {
	
	private static View createToastView(Context context, String msg, int maxWidth){
		View rtn = null;
		try {
			RelativeLayout container = new RelativeLayout(context);
			DisplayHelper dipCalculator = DisplayHelper.getInstance(context);

			// Black is the fallback when the nine-patch background cannot be created.
			container.setBackgroundColor(Color.BLACK);
			try {
				NinePatchDrawable bg = new ToastBackground().create(context);
				if(bg != null){
					container.setBackgroundDrawable(bg);
				}
			} catch (Throwable e) {
			}
			
			TextView msgView = new TextView(context);
			msgView.setTextColor(Color.parseColor("#ffcc00"));
			// The shadow radius is 1 dp converted to pixels, offset 1 px right and 1 px down.
			msgView.setShadowLayer(dipCalculator.dpToPx(1.0F), 1.0F, 1.0F, Color.BLACK);
			msgView.setText(msg);
			msgView.setTextSize(16);
			msgView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			
			// The same 10 dp value pads all four sides of the text.
			int margin = dipCalculator.dpToPx(10);
			msgView.setPadding(margin, margin, margin, margin);
			// A width of 0 or less leaves the text view to wrap its content, which is what happens
			// when the caller's screen-width lookup failed.
			if(maxWidth > 0){
				msgView.setWidth(maxWidth);
			}
			RelativeLayout.LayoutParams msgLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			msgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
			container.addView(msgView,msgLP);
			
			rtn = container;
		} catch (Throwable e) {
			// Any failure while building gives a null view, which showToast still passes to
			// ViewToast.
			rtn = null;
		}
		return rtn;
	}
	
	

	public static void showToast(Context context, String msg, int duration, int maxWidth){
		if(msg != null){
			try {
				ViewToast.make(context, createToastView(context, msg, maxWidth), duration).show();
			} catch (Throwable e) {
			}
		}
	}
}
