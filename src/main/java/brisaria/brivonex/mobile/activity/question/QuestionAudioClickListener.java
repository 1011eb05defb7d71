/*
 * Click handler for a question's audio button in the answer list. It works like the answer
 * handler: the length, bar and URL captured when the row is bound go to voicePreparePlay on each
 * tap.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import brisaria.brivonex.mobile.view.RoundProgressBar;

final class QuestionAudioClickListener implements View.OnClickListener {

	QuestionAudioClickListener(UserAnswerActivtiy userAnswerActivtiy,
			int soundLength, RoundProgressBar progress_bar, String audioUrl) {
		this.activity = userAnswerActivtiy;
        this.soundLength = soundLength;
        this.bar = progress_bar;
        this.audioUrl = audioUrl;
	}

	@Override
	public final void onClick(View view) {
		this.activity.voicePreparePlay(soundLength, bar, audioUrl);
	}

	final UserAnswerActivtiy activity;
	final int soundLength;
	final RoundProgressBar bar;
	final String audioUrl;
}
