/*
 * Closes the CategoryFirst screen through its simpleFinish method when the attached view is
 * clicked.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class CategoryFirstBackListener implements View.OnClickListener{
	CategoryFirstBackListener(CategoryFirst activity){
		this.activity=activity;
	}
	final CategoryFirst activity;
	@Override
	public final void onClick(View v) {
		activity.simpleFinish();
	}

}
