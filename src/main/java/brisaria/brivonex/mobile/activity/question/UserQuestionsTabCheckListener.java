/*
 * Reacts to the two sort tabs of the user-questions screen. It restyles both radio buttons so the
 * chosen one looks active, stores the sort field name in sortOrder and reloads page 1 with that
 * order. The loading view is registered with loadCallback before the request, and the reply
 * handler clears it again.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;
import android.widget.RadioGroup;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.SortField;

final class UserQuestionsTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final UserQuestinsActivtiy activity;

	UserQuestionsTabCheckListener(UserQuestinsActivtiy activity) {

		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		// The list is hidden for any checked id, even one matching neither tab, and only the reply
		// handler shows it again.
		activity.listView.setVisibility(View.GONE);
		if (i == R.id.radio0) {
			activity.radioAll.setTextColor(activity.getResources().getColor(R.color.c_6d6d6d));
			activity.radioMine.setTextColor(activity.getResources().getColor(R.color.c_a1a1a1));
			activity.radioAll.setBackgroundResource(R.drawable.left_active);
			activity.radioMine.setBackgroundResource(R.drawable.right_inactive);
			activity.sortOrder = SortField.postDate.name();
			activity.loadCallback.setView(0, activity.loadingView);
			// A new sort starts again at page 1, so the handler replaces the rows.
			activity.pageNumber = 1;
			activity.loadPage(activity.pageNumber, activity.sortOrder);
		} else if (i == R.id.radio1) {
			activity.radioAll.setTextColor(activity.getResources().getColor(R.color.c_a1a1a1));
			activity.radioMine.setTextColor(activity.getResources().getColor(R.color.c_6d6d6d));
			activity.radioAll.setBackgroundResource(R.drawable.left_inactive);
			activity.radioMine.setBackgroundResource(R.drawable.right_active);
			activity.sortOrder = SortField.lastAnswerDate.name();
			activity.loadCallback.setView(0, activity.loadingView);
			activity.pageNumber = 1;
			activity.loadPage(activity.pageNumber, activity.sortOrder);
		}
	}

	/**
	 * The byte argument is ignored, and this constructor only delegates to the one-argument
	 * constructor.
	 */
	UserQuestionsTabCheckListener(UserQuestinsActivtiy activity2, byte byte0) {
		this(activity2);
	}
}
