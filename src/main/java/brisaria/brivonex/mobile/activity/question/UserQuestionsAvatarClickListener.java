/*
 * Click handler that opens PersonInfoActivity through the activity's simpleStartActivity. Its only
 * extra is "person_ishomestart" set to false, and the clicked view is not read.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.PersonInfoActivity;

final class UserQuestionsAvatarClickListener implements View.OnClickListener {

	final UserQuestinsActivtiy activity;

	UserQuestionsAvatarClickListener(UserQuestinsActivtiy activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("person_ishomestart", false);
		activity.simpleStartActivity(PersonInfoActivity.class, intent);
	}
}
