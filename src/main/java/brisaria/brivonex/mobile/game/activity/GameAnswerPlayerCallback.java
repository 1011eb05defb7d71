/*
 * Keeps GameAnswerActivity's audio widgets and flags in step with playback events. A start reveals
 * the progress view, hides the loading view, enables the play button and starts progress for the
 * clip's length. Stop, completion and error all return the activity to a not-playing, not-paused
 * state, and an error also removes the loading view and re-enables the button.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.base.audio.NoOpPlayerListener;

final class GameAnswerPlayerCallback extends NoOpPlayerListener {
    final GameAnswerActivity activity;

    GameAnswerPlayerCallback(GameAnswerActivity gameAnswerActivity) {
        this.activity = gameAnswerActivity;
    }

    @Override
    public final void onStart(String url) {
        super.onStart(url);
        this.activity.audioProgress.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.playButton.setEnabled(true);
        this.activity.audioPlaying = true;
        // The duration is turned into whole seconds by integer division, and progress runs for
        // that many seconds times 1000. For example, a 4500 ms clip gives tipCount 4 and a 4000 ms
        // progress run.
        this.activity.tipCount = this.activity.getMediaPlayer().getDuration() / 1000;
        GameAnswerActivity.startAudioProgress(this.activity, this.activity.tipCount * 1000);
    }

    @Override
    public final void onStop(String url) {
        super.onStop(url);
        if (this.activity.audioProgress != null) {
            // Every end path clears audioPlaying and clears audioPaused, whether or not
            // audioProgress exists.
            GameAnswerActivity.resetAudioState(this.activity);
        }
        this.activity.audioPlaying = false;
        GameAnswerActivity.clearAudioPaused(this.activity);
    }

    @Override
    public final void onComplete(String url) {
        super.onComplete(url);
        super.onStart(url);
        if (this.activity.audioProgress != null) {
            GameAnswerActivity.resetAudioState(this.activity);
        }
        this.activity.audioPlaying = false;
        GameAnswerActivity.clearAudioPaused(this.activity);
    }

    @Override
    public final void onError(String url) {
        super.onError(url);
        // An error can arrive before onStart ever ran, so the loading view is hidden and the
        // button re-enabled here as well.
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.playButton.setEnabled(true);
        if (this.activity.audioProgress != null) {
            GameAnswerActivity.resetAudioState(this.activity);
        }
        this.activity.audioPlaying = false;
        GameAnswerActivity.clearAudioPaused(this.activity);
    }
}
