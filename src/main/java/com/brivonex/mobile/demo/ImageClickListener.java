/*
 * Shows an "OK" message alert on ImageDemoActivity when clicked; that activity attaches it to the
 * viewId4 image.
 */
package com.brivonex.mobile.demo;

import android.view.View;

final class ImageClickListener implements View.OnClickListener
{
	final ImageDemoActivity activity;
	
	ImageClickListener(ImageDemoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{
		activity.showMessageAlert("OK");
	}
}
