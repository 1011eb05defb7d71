/*
 * Click handler that closes the user-questions screen through the activity's simpleFinish.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class UserQuestionsBackListener implements View.OnClickListener {

	final UserQuestinsActivtiy activity;

	UserQuestionsBackListener(UserQuestinsActivtiy activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.simpleFinish();
	}
}
