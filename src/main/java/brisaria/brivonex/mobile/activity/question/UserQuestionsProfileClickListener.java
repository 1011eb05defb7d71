/*
 * Click handler that starts PersonInfoActivity with one extra, "person_ishomestart" set to false.
 * It goes through the activity's simpleStartActivity and ignores the clicked view.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.PersonInfoActivity;

final class UserQuestionsProfileClickListener implements View.OnClickListener {

	final UserQuestinsActivtiy activity;

	UserQuestionsProfileClickListener(UserQuestinsActivtiy activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("person_ishomestart", false);
		activity.simpleStartActivity(PersonInfoActivity.class, intent);
	}
}
