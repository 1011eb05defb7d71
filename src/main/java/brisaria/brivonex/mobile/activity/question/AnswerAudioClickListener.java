/*
 * Click handler for an answer's audio button. It keeps the sound length, progress bar and audio
 * URL fixed at bind time, and hands all three to the activity's voicePreparePlay on each tap.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import brisaria.brivonex.mobile.view.RoundProgressBar;

final class AnswerAudioClickListener implements View.OnClickListener {

	AnswerAudioClickListener(UserAnswerActivtiy activity,
			int answerSoundLength, RoundProgressBar answer_audiobtn,
			String answerAudioUrl) {
		this.activity = activity;
		this.soundLength = answerSoundLength;
		this.bar = answer_audiobtn;
		this.audioUrl = answerAudioUrl;
	}

	@Override
	public final void onClick(View view) {
		activity.voicePreparePlay(soundLength, bar, audioUrl);
	}

	final UserAnswerActivtiy activity;
	final int soundLength;
	final RoundProgressBar bar;
	final String audioUrl;
}
