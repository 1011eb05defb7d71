/*
 * Launch screen that opens one demo per button. onClick compares the clicked view's id with
 * viewId9, viewId10 and viewId1 and starts the image, list or audio demo; other ids do nothing.
 * All three launches share request code 12346, so a result can't be told apart by its code.
 */
package com.brivonex.mobile.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class IndexActivity extends BaseDemoActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	setContentView(LayoutIds.layoutId5);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.viewId9) {
			startActivityForResult(new Intent(IndexActivity.this,
					ImageDemoActivity.class), 12346);
		} else if (v.getId() == ViewIds.viewId10) {
			startActivityForResult(new Intent(IndexActivity.this,
					ListDemoActivity.class), 12346);
		} else if (v.getId() == ViewIds.viewId1) {
			startActivityForResult(new Intent(IndexActivity.this,
					AudioDemoActivity.class), 12346);
		}
	}
    
}
