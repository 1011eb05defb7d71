/*
 * Drives the challenge's audio controls from player events. On start it shows the progress bar,
 * hides loading, enables play and starts progress timing from the clip length. Stop, completion
 * and error each reset the play state when the progress bar exists, clear audioPlaying and clear
 * the paused flag.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.base.audio.NoOpPlayerListener;

final class ChallengeMediaCallback extends NoOpPlayerListener {

	final GameChallengeActivity activity;

	ChallengeMediaCallback(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		super.onStart(url);
		activity.playProgressBar.setVisibility(View.VISIBLE);
		activity.playLoading.setVisibility(View.GONE);
		activity.playButton.setEnabled(true);
		activity.audioPlaying = true;
		// Integer division truncates to whole units, e.g. a duration of 12750 gives hintCount 12,
		// and progress is started with 12 * 1000 = 12000.
		activity.hintCount = activity.getMediaPlayer().getDuration() / 1000;
		GameChallengeActivity.startPlayProgress(activity, activity.hintCount * 1000);
	}

	@Override
	public void onStop(String url) {
		super.onStop(url);
		if (activity.playProgressBar != null) {
			GameChallengeActivity.resetPlayState(activity);
		}
		activity.audioPlaying = false;
		GameChallengeActivity.clearPaused(activity);
	}

	@Override
	public void onComplete(String url) {
		super.onComplete(url);
		super.onStart(url);
		if (activity.playProgressBar != null) {
			GameChallengeActivity.resetPlayState(activity);
		}
		activity.audioPlaying = false;
		GameChallengeActivity.clearPaused(activity);
	}

	@Override
	public void onError(String url) {
		super.onError(url);
		// The error path also hides loading and re-enables play, since onStart, which normally
		// does both, may not have run.
		activity.playLoading.setVisibility(View.GONE);
		activity.playButton.setEnabled(true);
		if (activity.playProgressBar != null) {
			GameChallengeActivity.resetPlayState(activity);
		}
		activity.audioPlaying = false;
		GameChallengeActivity.clearPaused(activity);
	}
}
