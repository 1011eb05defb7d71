/*
 * Closes the CategorySecond screen through its simpleFinish method when the attached view is
 * clicked.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class CategorySecondBackListener implements View.OnClickListener{
	CategorySecondBackListener(CategorySecond activity){
		this.activity=activity;
	}
	final CategorySecond activity;
	@Override
	public final void onClick(View v) {
		activity.simpleFinish();
	}

}
