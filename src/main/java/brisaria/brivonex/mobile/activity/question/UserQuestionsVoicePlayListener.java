/*
 * Click handler for a voice button in the user-questions list. It forwards the position, progress
 * bar and voice path fixed when the row was bound to the activity's voicePreparePlay.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import brisaria.brivonex.mobile.view.RoundProgressBar;

final class UserQuestionsVoicePlayListener implements View.OnClickListener {

	final UserQuestinsActivtiy activity;
	final int position;
	final RoundProgressBar progressBar;
	final String voicePath;

	UserQuestionsVoicePlayListener(UserQuestinsActivtiy activity2, int i, RoundProgressBar roundprogressbar, String url) {
		activity = activity2;
		position = i;
		progressBar = roundprogressbar;
		voicePath = url;
	}

	public final void onClick(View view) {
		activity.voicePreparePlay(position, progressBar, voicePath);
	}
}
