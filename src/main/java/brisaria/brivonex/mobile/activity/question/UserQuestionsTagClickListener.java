/*
 * Click handler that passes its stored string, taken from the url constructor argument, to the
 * activity's openBigImage.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class UserQuestionsTagClickListener implements View.OnClickListener {

	final UserQuestinsActivtiy activity;
	final String text;

	UserQuestionsTagClickListener(UserQuestinsActivtiy activity, String url) {
		this.activity = activity;
		text = url;
	}

	public final void onClick(View view) {
		activity.openBigImage(text);
	}
}
