/*
 * Opens CategorySecond for a result with request code 100 and passes the Bundle given at
 * construction as the subClass extra. CategoryFirst then receives the second screen's result.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CategoryFirstSubClassListener implements View.OnClickListener{
	CategoryFirstSubClassListener(CategoryFirst activity,Bundle data){
		this.activity=activity;
		extras=data;
	}
	final CategoryFirst activity;
	final Bundle extras;
	@Override
	public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("subClass", extras);
        activity.simpleStartActivityForResult(CategorySecond.class, 100,intent);
    }

}
