/*
 * Click listener that opens CategoryFirst for a result with request code 100. It passes the extras
 * given at construction as the subClass bundle in the intent.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class KnowledgecategorySubClassClickListener implements View.OnClickListener {
	final KnowledgecategoryActivity activity;	
	final Bundle extras;
	
	KnowledgecategorySubClassClickListener(KnowledgecategoryActivity activity, Bundle extras) {
		this.activity = activity;
		this.extras = extras;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("subClass", extras);
		activity.simpleStartActivityForResult(CategoryFirst.class, 100, intent);
	}
}
