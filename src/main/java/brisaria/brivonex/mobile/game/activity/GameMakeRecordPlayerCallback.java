/*
 * Updates GameMakeRecordActivity's playback flags, play button and tip text as a recording plays.
 * onStart sets playing and animates the button over the recorded length. Stop, completion and
 * error all clear playing and paused. Completion and error also restore the button's idle look,
 * and an error additionally stops the audio and shows a toast.
 */
package brisaria.brivonex.mobile.game.activity;

import android.widget.Toast;

import com.brivonex.mobile.base.audio.NoOpPlayerListener;

import brisaria.brivonex.mobile.R;

final class GameMakeRecordPlayerCallback extends NoOpPlayerListener {
    final GameMakeRecordActivity activity;

    GameMakeRecordPlayerCallback(GameMakeRecordActivity gameMakeRecordActivity) {
        this.activity = gameMakeRecordActivity;
    }

    @Override
    public final void onStart(String url) {
        super.onStart(url);
        this.activity.playing = true;
        // The animation length comes from the recorded seconds. For example, a recording with
        // recordSeconds 7 animates over 7000 ms.
        this.activity.playButton.setProgressAnimated(this.activity.recordSeconds * 1000);
    }

    @Override
    public final void onStop(String url) {
        super.onStop(url);
        // A stop clears only the flags and leaves the button and the tip text as they are.
        this.activity.playing = false;
        this.activity.paused = false;
    }

    @Override
    public final void onComplete(String url) {
        super.onComplete(url);
        // Every end path clears playing and paused, whether or not the button exists.
        if (this.activity.playButton != null) {
            this.activity.playButton.reset();
            this.activity.playButton.setBackgroundResource(R.drawable.game_make_record_play_selector);
        }
        this.activity.playing = false;
        this.activity.paused = false;
        this.activity.tipText.setText(R.string.game_make_record_playtip);
    }

    @Override
    public final void onError(String url) {
        super.onError(url);
        if (this.activity.playButton != null) {
            // Audio is stopped before the button is reset, and only when the button exists. The
            // flags below are cleared in either case.
            this.activity.stopAudio();
            this.activity.playButton.reset();
            this.activity.playButton.setBackgroundResource(R.drawable.game_make_record_play_selector);
            Toast.makeText(this.activity, "该语音文件出错，暂不能播放", Toast.LENGTH_LONG).show();
        }
        this.activity.playing = false;
        this.activity.paused = false;
    }
}
