/*
 * RelativeLayout for layout XML, with the two attribute constructors and an onSizeChanged override
 * that first forwards the new and old sizes to RelativeLayout and then checks a Marker listener
 * field.
 */
package com.brivonex.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SimpleRelativeLayout extends RelativeLayout {
	private Marker listener;	
	
	public SimpleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    if( listener != null ) {
	        Marker l = listener;
	    }
	}
}
