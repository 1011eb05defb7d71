/*
 * Click handler for the audio button in an append-question row. It reaches the activity through
 * the binder that created it and passes voicePreparePlay the duration, progress bar and voice path
 * fixed at bind time.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import brisaria.brivonex.mobile.view.RoundProgressBar;

final class AppendQuestionItemVoiceListener implements View.OnClickListener {
	final int duration;
	final AppendQuestionItemBinder binder;
	final RoundProgressBar progressBar;
	final String voicePath;

    AppendQuestionItemVoiceListener(AppendQuestionItemBinder binder,
			int i, RoundProgressBar roundprogressbar, String voicePath) {
		this.binder = binder;
		duration = i;
		progressBar = roundprogressbar;
		this.voicePath = voicePath;
	}

	public final void onClick(View view) {
		binder.activity.voicePreparePlay(duration, progressBar, voicePath);
	}

}
