/*
 * Shared setup that the image, list and index demo screens run before setting their layouts. It
 * installs a DemoViewBinder as the app-wide UI binder, records screen density and pixel size in
 * CacheManager, and sets placeholder drawables for the dialog and toast views.
 */
package com.brivonex.mobile.demo;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.activity.BaseActivity;
import com.brivonex.mobile.base.AppContext;

public class BaseDemoActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The binder is static state in AppContext, so it is set only when none exists, and a
		// binder set elsewhere is kept.
		if (AppContext.getUiBinder() == null) {
			AppContext.setUiBinder(new DemoViewBinder());
		}

        DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width and height in pixels are kept; a rotation swaps the two values on the next
        // onCreate.
        CacheManager.setDensity(dm.density);
        CacheManager.setDisplayWidth(dm.widthPixels);
        CacheManager.setDisplayHeight(dm.heightPixels);
		
		AppContext.getDialogView().setPlaceholder(DrawableIds.drawableId5);
		AppContext.getDialogView().setLoadingPlaceholder(DrawableIds.drawableId6);

		AppContext.getToastView().setPlaceholder(DrawableIds.drawableId3);
		AppContext.getToastView().setLoadingPlaceholder(DrawableIds.drawableId6);

	}
}
