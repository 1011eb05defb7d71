/*
 * Keeps one row's clip length, progress bar and audio URL and passes them to the activity's
 * playVoice on click. The fragment's activity is read when the click happens, not when the
 * listener is built.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

import brisaria.brivonex.mobile.view.RoundProgressBar;

final class VoicePlayClickListener implements View.OnClickListener {

	final AnswerTabFragment fragment;
	final int soundLength;
	final RoundProgressBar progressBar;
	final String audioUrl;

	VoicePlayClickListener(AnswerTabFragment fragment, int soundLength,
			RoundProgressBar progressBar, String audioUrl) {
		this.fragment = fragment;
		this.soundLength = soundLength;
		this.progressBar = progressBar;
		this.audioUrl = audioUrl;
	}
	
	@Override
	public void onClick(View view) {
		this.fragment.activity.playVoice(this.soundLength,
				this.progressBar, this.audioUrl);
	}

}
