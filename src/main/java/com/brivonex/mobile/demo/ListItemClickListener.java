/*
 * Handles a tap on a list row's image. It shows "alert " followed by the position bound by
 * ListCallback (for example, "alert 3") and prints the list view's height, top and bottom to
 * standard output.
 */
package com.brivonex.mobile.demo;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener
{
	final ListCallback parent;     
	final int position;

	ListItemClickListener(ListCallback parent, int position)
	{
		this.parent = parent;  
		this.position = position;
		
	}

	@Override
	public final void onClick(View view)
	{
		parent.activity.showMessageAlert("alert " + position);
		System.out.println("height:"+parent.activity.listView.getHeight());
		System.out.println("top:"+parent.activity.listView.getTop());
		System.out.println("bottom:"+parent.activity.listView.getBottom());
	}
}
