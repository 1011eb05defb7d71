/*
 * Records a short voice clip, counts its length in whole seconds with a daemon Timer, and then
 * switches the screen to a playback layout where the clip can be played, paused, re-recorded,
 * cancelled or confirmed. startRecording and stopRecording are a pair: start creates the timer and
 * its task only when they are null, and stop cancels and nulls both, so each new recording gets
 * fresh objects. recordSeconds is the shared state; it is reset on start, taken from the launching
 * intent in playback mode, and read when playing and confirming. The paused and playing flags
 * together decide what a tap on the play button does.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.audio.AudioRecorder;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.view.RoundProgressBar;

public class GameMakeRecordActivity extends GameBaseActivity {

    boolean paused = false, playing = false;
    /** 录制时的按钮 */
    View recordView = null;
    /** 播放时的布局 */
    private View playLayout = null;
    /** 播放暂停按钮 */
    RoundProgressBar playButton = null;
    /**
     * Whole seconds of the current recording; confirming accepts only values from 2 to 10.
     */
    int recordSeconds = 0;
    Timer timer = null;
    TimerTask timerTask = null;
    /** 录音时播放时的提示文字 */
    TextView tipText = null;

    /**
     * 显示播放时的视图状态
     */
    final void showPlaybackState() {
        tipText.setText(R.string.game_make_record_playtip);
        recordView.setVisibility(View.GONE);
        recordView.setBackgroundResource(R.drawable.game_make_record_before_bg);
        playLayout.setVisibility(View.VISIBLE);
    }

    /**
     * pausedAudio receives the old value of paused before it is flipped, while the progress bar
     * animation receives the new one.
     */
    private void togglePause() {
        pausedAudio(paused);
        paused = !paused;
        playButton.startAnimation(paused);
    }

    /**
     * 开始录音并每秒计时
     */
    void startRecording() {
        recordSeconds = 0;
        // Both objects are rebuilt after stopRecording nulls them, which is required because a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null) {
            timer = new Timer(true);
        }
        if (timerTask == null) {
            timerTask = new GameMakeRecordTimerTask(this);
        }
        // The first tick comes 1000 ms after the start, and later ticks follow every 1000 ms.
        timer.schedule(timerTask, 1000L, 1000L);
        recordView.setBackgroundResource(R.drawable.game_make_record_after_bg);
        recordStartAudio();
    }

    /**
     * 停止计时和录音,切换到播放视图
     */
    void stopRecording() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // The screen switches to the playback layout before recordStopAudio runs.
        showPlaybackState();
        recordStopAudio();
    }

    public View.OnClickListener clickListener = new GameMakeRecordClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_make_record);
        ((Button) findViewById(R.id.btn_game_record_cancel)).setOnClickListener(clickListener);
        playLayout = findViewById(R.id.ll_game_make_check_record_play);// 播放布局
        recordView = findViewById(R.id.ib_game_make_check_record_record);// 录音部分布局
        playButton = (RoundProgressBar) findViewById(R.id.btn_game_make_record_play);// 播放按钮
        playButton.setOnClickListener(clickListener);
        findViewById(R.id.btn_game_record_cancel).setOnClickListener(clickListener);// 取消按钮
        findViewById(R.id.btn_game_record_ok).setOnClickListener(clickListener);// 确定按钮
        findViewById(R.id.btn_game_make_record_rerecord).setOnClickListener(clickListener);// 重录
        tipText = (TextView) findViewById(R.id.tv_game_make_record_playtip);
        tipText.setText(R.string.game_make_record_recordtip);
        recordView.setOnTouchListener(new GameMakeRecordTouchListener(this));
        Intent intent = getIntent();
        // In playback mode the clip length comes from "recordTime"; if it is missing, the default
        // 0 fails the length checks in onViewClick.
        if (intent.getBooleanExtra("isPlay", false)) {// 如果有播放标志,显示播放视图
            recordSeconds = intent.getIntExtra("recordTime", 0);
            tipText.setText(R.string.game_make_record_playtip);
            showPlaybackState();
        }
        voicePlayCallback();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_game_make_record_play:// 播放
                // Playback is refused when the file size is 0 or less or the clip is 1 second or
                // shorter; for example, a 1-second clip shows the too-short alert.
                if (recordFileSize() <= 0 || recordSeconds <= 1) {
                    showMessageAlert("您的录音时间短，请重新录音！");
                    break;
                }
                playButton.setBackgroundResource(R.drawable.game_make_record_pause_selector);
                RoundProgressBar rpb = playButton;
                AudioRecorder.getInstance();
                // Playback always reads one fixed file name under the cache root.
                String fileName = CacheManager.getCacheRoot() + File.separator + "FinalAudio.amr";
                // Neither playing nor paused: playback starts from the file.
                if (!playing && !paused) {
                    tipText.setText(R.string.game_make_record_pasuetip);
                    // 播放
                    playButton = rpb;
                    playButton.setBackgroundResource(R.drawable.game_make_record_pause_selector);
                    playAudioFileName(fileName);

                } else if (playing && paused) {
                    // 暂停后
                    tipText.setText(R.string.game_make_record_pasuetip);
                    playButton.setBackgroundResource(R.drawable.game_make_record_pause_selector);
                    this.togglePause();

                } else if (playing) {
                    // 停止
                    tipText.setText(R.string.game_make_record_playtip);
                    playButton.setBackgroundResource(R.drawable.game_make_record_play_selector);
                    this.togglePause();
                }
                break;
            case R.id.btn_game_make_record_rerecord:// 重录
                tipText.setText(R.string.game_make_record_recordtip);
                recordView.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_game_record_cancel:// 取消
                simpleFinish();
                break;
            case R.id.btn_game_record_ok:// 确定
                // For example, 5 seconds returns 5 with result code 5300, 1 second shows the
                // too-short alert, and 11 seconds shows the too-long alert.
                if (recordSeconds > 1 && recordSeconds <= 10) {// 录音时间要大于1秒且不超过10秒
                    Intent data = new Intent();
                    data.putExtra("recordTime", recordSeconds);
                    simpleFinish(5300, data);
                } else if (recordSeconds <= 1) {
                    showMessageAlert("您的录音时间短，请重新录音！");
                } else if (recordSeconds > 10) {
                    showMessageAlert("您的录音时间太长，请在10秒钟内！");
                } else {
                    showMessageAlert("您还没有录音，请赶紧试试吧！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void voicePlayCallback() {
        getMediaPlayer().setListener(new GameMakeRecordPlayerCallback(this));
    }
}
