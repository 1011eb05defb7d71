/*
 * Click listener that finishes the knowledge category activity through simpleFinish, whichever
 * view was clicked.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class KnowledgecategoryBackClickListener implements
		View.OnClickListener {
	final KnowledgecategoryActivity activity;

	KnowledgecategoryBackClickListener(KnowledgecategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.simpleFinish();
	}
}
