/*
 * Ties audio playback events to the activity's round progress bar. Start animates the bar.
 * Completion or error resets it, restores its background and clears the activity's reference, and
 * an error also stops audio and shows a toast.
 */
package brisaria.brivonex.mobile.activity;

import android.widget.Toast;

import com.brivonex.mobile.base.audio.NoOpPlayerListener;

import brisaria.brivonex.mobile.R;

final class VoicePlayCallback extends NoOpPlayerListener {
	VoicePlayCallback(BaseBrisariaActivity activity){
		this.activity=activity;
	}
	final BaseBrisariaActivity activity;
	@Override
	public final void onStart(String playId) {
		super.onStart(playId);
		// The animation target is playLength times 1000, so a playLength of 12 passes 12000.
		activity.mRoundProgressBar.setProgressAnimated(activity.playLength *1000);
	}

	@Override
	public final void onComplete(String playId) {
		super.onComplete(playId);
		if (activity.mRoundProgressBar != null) {
			activity.mRoundProgressBar.reset();
			activity.mRoundProgressBar.setBackgroundResource(R.drawable.voice_play_bg_selector);
			// Clearing the reference makes later events skip the bar through the null checks.
			activity.mRoundProgressBar = null;
		}
	}

	@Override
	public final void onError(String playId) {
		super.onError(playId);
		if (activity.mRoundProgressBar != null) {
			activity.stopAudio();
			activity.mRoundProgressBar.reset();
			activity.mRoundProgressBar.setBackgroundResource(R.drawable.voice_play_bg_selector);
			activity.mRoundProgressBar = null;
			Toast.makeText(activity, "该语音文件出错，暂不能播放",
					Toast.LENGTH_LONG).show();
		}
	}
}
