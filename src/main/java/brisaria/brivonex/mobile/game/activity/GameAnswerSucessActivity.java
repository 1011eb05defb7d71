/*
 * Screen shown after a correct answer: it fills its views from the launching intent, the locally
 * stored discussion record and the cached player state. It also sends beat-percent (1503) and
 * leading-friends (1506) requests whose replies overwrite those views. handleResponse dispatches
 * replies by task id and clears the requestPending, resultPending and blockFinish flags.
 * finishIfReady closes the screen with result 1605 only once all three are false. Separately, the
 * back key or the next buttons call finishAnswer, which closes with result 1604 and may first
 * launch the lottery screen. Error message 1002 clears the shared game data and returns home.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GameSql;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

/**
 * 答题成功
 */
public class GameAnswerSucessActivity extends GameBaseActivity {

    /**
     * Static, so one value is shared by every instance; onCreate sets it from the "answerType"
     * extra, and a nonzero value selects the back-style next button and the discussed tip.
     */
    public static int answerType = 0;
    TextView ratioView = null;
    TextView guanNumView = null;
    TextView guanAnswerView = null;
    /**
     * Text view that animateFloatFrom moves and fades from a praise button to show "+1" or "-1".
     */
    TextView floatView = null;
    private ImageView headerView = null;
    /**
     * Read from the "questionId" extra; it keys both the assess request and the local discussion
     * record.
     */
    private String questionId = null;
    /**
     * DISCUSS value of the stored record: 0 when there is none, 1 for praise, any other nonzero
     * value for a step.
     */
    private int discussState = 0;
    /**
     * Counts lottery launches so finishAnswer starts the lottery screen at most once per instance.
     */
    private int lotteryCount = 0;
    private Button praiseFun2Button = null;
    private boolean lotteryDraw = false;
    private Button praiseFun1Button = null;
    private Button nextButton = null;
    private TextView appraiseTipView = null;
    private int answerGuanNum = 0;
    /**
     * finishIfReady proceeds only when this, resultPending and blockFinish are all false;
     * blockFinish starts true and only task 1509 clears it, so nothing finishes before that reply.
     */
    boolean requestPending = false;
    boolean resultPending = false;
    boolean blockFinish = true;
    /**
     * Reset to zero each time excute schedules the timer.
     */
    int elapsedSeconds = 0;// 已经过时间
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Message code that appendHandleMessage treats as a network error.
     */
    int errorMessageWhat = 1002;

    /**
     * 显示领先的好友数据
     */
    final void refreshLeadInfo() {
        GamePlayerInfo info = GameUtils.getPlayerState();

        // Integer.parseInt throws NumberFormatException if the count is not numeric, so a
        // malformed value escapes this method.
        if (info.getLeadFriendCount() != null && Integer.parseInt(info.getLeadFriendCount()) > 0) {
            List<DataMap> data = GameUtils.getGamePointCache().getAllPoints();

            if (!CommonUtils.isEmpty(data)) {
                // Only the first cached point entry is shown: its photo URL and nickname, plus the
                // total lead count in the tip text.
                BitmapUtils.displayImageWithListener(headerView, data.get(0).getString("LARGEPHOTOPICURL"),
                        ImageShape.rounded(100.0f));
                ((TextView) findViewById(R.id.tv_game_answersucess_nickname)).setText(data.get(0).getString(
                        "WEIBONICKNAME"));
                ((TextView) findViewById(R.id.tv_game_answersucess_leadcount)).setText(getString(
                        R.string.game_answer_sucess_leadtip, info.getLeadFriendCount()));
            } else {
                // The lead block is hidden both when the cache is empty and, below, when the count
                // is null or not positive.
                findViewById(R.id.ll_game_answersucess_leadcontain).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ll_game_answersucess_leadcontain).setVisibility(View.GONE);
        }
    }

    /**
     * 漂浮提示
     */
    final void animateFloatFrom(View view) {

        // The screen-position difference converts the source view's location into floatView's own
        // coordinates; for example, source x=300 with width 90 and floatView x=100 gives a start x
        // of 300-100+30=230, and y values 800 and 500 make it rise from 300 to 200.
        int[] position1 = new int[2];
        view.getLocationOnScreen(position1);
        int[] position2 = new int[2];
        floatView.getLocationOnScreen(position2);

        // 开启动画

        AnimationSet set = new AnimationSet(true);
        Animation tra = new TranslateAnimation(position1[0] - position2[0] + view.getWidth() / 3, position1[0]
                - position2[0] + view.getWidth() / 3, position1[1] - position2[1], position1[1] - position2[1] - 100);
        // Both parts last 1500 ms, so the text fades out exactly as it finishes rising 100 pixels.
        tra.setDuration(1500);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(1500);
        set.addAnimation(tra);
        set.addAnimation(alpha);
        set.setAnimationListener(new AnswerSuccessAnimListener(this));
        floatView.setAnimation(set);
        set.startNow();
    }

    /**
     * 按钮放大动画
     */
    void startScaleAnimation(View view) {
        // Grows the view to 120% about its centre (pivot 0.5 of its own size) over 400 ms;
        // setFillAfter keeps it enlarged afterwards.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        scale.setFillAfter(true);
        scale.setAnimationListener(new ScaleEndListener(this, view));
        view.startAnimation(scale);
    }

    /**
     * 处理请求返回结果
     */
    void handleResponse(ApiResponse result, int taskId) {
        // The base class handles the reply first; the switch then reacts by task id.
        super.onReceiveBase(result, taskId);
        result.getData();
        switch (taskId) {
            // resultPending is cleared when ret is not "ok" or when ret is "ok" with an empty DATA
            // map; a non-empty DATA leaves it set.
            case 1502: {
                DataMap data = result.getData();
                if (data.valueEquals("ret", "ok")) {
                    if (CommonUtils.isEmpty(data.getChildMap("DATA"))) {
                        this.resultPending = false;
                        finishIfReady();
                    }
                } else {
                    this.resultPending = false;
                    finishIfReady();
                }
                break;
            }
            case 1503: {
                DataMap data = result.getData();
                if (data.valueEquals("ret", "ok")) {
                    // Replaces the ratio text that onCreate filled from the cached player percent.
                    String percent = data.getChildMap("DATA").getString("percent");
                    ratioView.setText(getString(R.string.game_answer_sucess_defeattip, percent));
                }
                break;
            }
            case 1506:
                if (result.getData().valueEquals("ret", "ok")) {
                    refreshLeadInfo();
                }
                break;
            case 1507:
                // Starts the challenge-status request and keeps its return value as the pending
                // flag; when it returns false, the screen attempts to finish at once.
                this.resultPending = GameDataManager.getInstance().requestChallengeStatus(helper, callbackbase);
                if (!this.resultPending) {
                    this.resultPending = false;
                    finishIfReady();
                }
                break;
            case 1508: {
                GamePlayerInfo info = GameUtils.getPlayerState();
                // On the first pass (index 0) the index moves to 1 and the guide is marked shown,
                // and both changes are written through two SQL requests before the pending flags
                // are cleared.
                if (GameUtils.getPlayerState().getLastGamePointIndex() == 0) {
                    info.setLastGamePointIndex(1);
                    info.markGameGuideShown();
                    helper.sendRequest(GameSql.updatePlayer(info), callbackbase);
                    helper.sendRequest(GameSql.updateLastGamePointIndex(info), callbackbase);
                }
                this.requestPending = false;
                this.resultPending = false;
                finishIfReady();
                break;
            }
            case 1509:
                // Lifts the block that keeps finishIfReady from closing the screen.
                this.blockFinish = false;
                finishIfReady();
                break;
            default:
                break;
        }
    }

    /**
     * 发起表态请求
     */
    private void submitPraise(boolean isPraise) {
        // Sends the assess request and records the choice locally as "1" for praise and "2" for a
        // step, matching how onCreate reads discussState.
        helper.sendRequest(RequestFactory.getAssessRequest(questionId, isPraise), callbackbase);
        if (isPraise) {
            helper.sendRequest(GameSql.insertQuestionDiscussed(questionId, "1"), callbackbase);
        } else {
            helper.sendRequest(GameSql.insertQuestionDiscussed(questionId, "2"), callbackbase);
        }
    }

    /**
     * 取消计时器。
     * 
     */
    final void cancelTimer() {
        // Both objects are nulled after cancelling because a cancelled java.util.Timer or
        // TimerTask cannot be scheduled again; excute builds fresh ones only when the fields are
        // null.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    final void finishIfReady() {
        if (!this.requestPending && !this.resultPending && !this.blockFinish) {
            cancelTimer();

            if (this.initGamePlayerDialog != null) {
                this.initGamePlayerDialog.dismiss();
            }
            Intent intent = new Intent();
            // Returns the current last game point index, which task 1508 may have just raised from
            // 0 to 1.
            intent.putExtra("answerGuanNum", GameUtils.getPlayerState().getLastGamePointIndex());
            dismissDialog();
            setResult(1605, intent);

            this.finish();
        }
    }

    final void finishAnswer() {
        final Intent intent = getIntent();
        // The lottery screen gets the same intent; with "isMakeCheckTip" set, OpenTipsTask is
        // posted to run 2000 ms later, and the screen then closes with result 1604.
        lotteryDraw = intent.getBooleanExtra("isLotteryDraw", false);
        if (lotteryDraw && lotteryCount == 0) {
            lotteryCount++;
            simpleStartActivity(GameLotteryDrawActivity.class, intent);
        }
        if (getIntent().getBooleanExtra("isMakeCheckTip", false)) {
            handler.postDelayed(new OpenTipsTask(this), 2000L);
        }
        cancelTimer();
        setResult(1604);
        this.finish();
    }

    @Override
    protected void appendHandleMessage(Message msg) {
        // Error path: clears the shared game data, shows a toast, stops the timer, dismisses the
        // loading dialog and goes home.
        if (msg.what == this.errorMessageWhat) {
            // 网络请求错误的提示消息
            GameDataManager.getInstance().clearGameData();
            Toast.makeText(GameAnswerSucessActivity.this, R.string.game_common_errortip, Toast.LENGTH_LONG).show();
            cancelTimer();
            if (this.initGamePlayerDialog != null) {
                this.initGamePlayerDialog.dismiss();
            }
            goHome();
        }
    }

    @Override
    public Object excute(int taskId, Object parameter, int activityCount) {
        super.excute(taskId, parameter, activityCount);
        // Calls are ignored unless activityCount equals the count that onResume stored from this
        // instance's hashCode, so only the most recently resumed instance acts.
        if (GameDataManager.getInstance().count == activityCount) {

            switch (taskId) {
                case 0:
                    if (this.initGamePlayerDialog != null) {
                        this.handler.post(new ShowDialogTask(this));
                    }
                    findViewById(R.id.btn_game_answersucess_newnext).setVisibility(View.GONE);

                    // Marked initialized before the check, so a back press after this point uses
                    // finishAnswer instead of resetting the game point index.
                    GameDataManager.getInstance().initialized = true;
                    this.requestPending = GameDataManager.getInstance().checkAndRequest(helper, callbackbase);
                    this.elapsedSeconds = 0;
                    if (timer == null) {
                        // A daemon timer (true) whose task first runs after 1000 ms and then every
                        // 1000 ms.
                        this.timer = new Timer(true);
                    }
                    if (timerTask == null) {
                        this.timerTask = new CountdownTask(this);
                    }
                    this.timer.schedule(timerTask, 1000, 1000);
                    break;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_answer_sucess);

        // The non-cancellable loading dialog is built only while game data is not initialized;
        // excute shows it later and the finish paths dismiss it.
        if (!GameDataManager.getInstance().initialized) {
            this.initGamePlayerDialog = BitmapUtils.createDialogWithResId(this, R.string.game_common_lodingtip);
            this.initGamePlayerDialog.setCancelable(false);
        }
        // Set before any request below is sent, so every reply reaches this screen's callback.
        callbackbase = new SucessAnswerCallback(this);

        praiseFun2Button = (Button) findViewById(R.id.btn_game_answersuccess_praise_fun2);
        // clickListener is an instance field initializer, so it already exists when onCreate runs,
        // even though it is declared further down.
        praiseFun2Button.setOnClickListener(clickListener);
        ((Button) findViewById(R.id.btn_game_answersucess_share)).setOnClickListener(clickListener);
        headerView = (ImageView) findViewById(R.id.iv_game_answersucess_header);

        ratioView = (TextView) findViewById(R.id.tv_game_answercurect_ratio);
        guanNumView = (TextView) findViewById(R.id.tv_game_answersucess_guannum);
        guanAnswerView = (TextView) findViewById(R.id.tv_game_answersucess_guanAns);
        floatView = (TextView) findViewById(R.id.tv_game_answersucess_float);
        praiseFun1Button = (Button) findViewById(R.id.btn_game_answersuccess_praise_fun1);
        // Uses the same view id as praiseFun2Button, so both fields hold one Button, which acts as
        // either the step button or the next button.
        nextButton = (Button) findViewById(R.id.btn_game_answersuccess_praise_fun2);
        appraiseTipView = (TextView) findViewById(R.id.tv_game_answersucess_appraise_tip);

        refreshLeadInfo();

        helper.sendRequestWithCode(RequestFactory.getBeatPercentRequest(), callbackbase, 1503);

        final Intent intent = getIntent();

        answerGuanNum = intent.getIntExtra("answerGuanNum", 0);
        // Level 0 is shown as a beginner level: the beginner next button appears and the appraise
        // tip and share block are hidden.
        if (answerGuanNum == 0) {
            ((TextView) guanNumView).setText("新手");
            View v = findViewById(R.id.btn_game_answersucess_newnext);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(clickListener);
            findViewById(R.id.tv_game_answersucess_appraise_tip).setVisibility(View.GONE);
            findViewById(R.id.ll_game_answersucess_share).setVisibility(View.GONE);
        } else {
            guanNumView.setText(answerGuanNum + "");
        }
        guanAnswerView.setText(intent.getStringExtra("currectAnswerStr"));

        questionId = intent.getStringExtra("questionId");

        DataMap dmap = GameUtils.findGameQuestionDiscussed(questionId);
        // With no stored record, discussState stays 0 and the praise buttons remain active.
        if (!CommonUtils.isEmpty(dmap)) {
            discussState = dmap.getInt("DISCUSS");
        }

        answerType = intent.getIntExtra("answerType", 0);
        // When already discussed, praiseFun1Button gets no click listener and only shows the
        // earlier choice as its background.
        if (discussState != 0) {

            if (discussState == 1) {
                appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_praiseed);
                praiseFun1Button.setBackgroundResource(R.drawable.game_answer_correctanswer_lauded);
            } else {
                appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_steped);
                praiseFun1Button.setBackgroundResource(R.drawable.game_answer_correctanswer_stamped);
            }
            if (answerType != 0) {
                nextButton.setBackgroundResource(R.drawable.game_answersucess_back_selector);
            } else {
                nextButton.setBackgroundResource(R.drawable.game_answersucess_next_selector);
            }

        } else {
            if (answerType != 0) {
                appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_discussed);
            }
            praiseFun1Button.setOnClickListener(clickListener);
        }
        nextButton.setOnClickListener(clickListener);

        GamePlayerInfo info = GameUtils.getPlayerState();

        // Provisional value from the cached player state until reply 1503 arrives.
        ratioView.setText(getString(R.string.game_answer_sucess_defeattip, info.getGamePercent()));

        helper.sendRequestWithCode(RequestFactory.getGameFriendInLeadRequest(), callbackbase, 1506);

        new TasksThread(this).start();
    }

    public View.OnClickListener clickListener = new SucessClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Only the first press of a back key is handled; before initialization, the game point
        // index is reset to 0 and the screen closes with result 1606.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            processed = true;
            if (!GameDataManager.getInstance().initialized) {
                GameUtils.getPlayerState().setLastGamePointIndex(0);
                setResult(1606);
                this.finish();
            } else {
                finishAnswer();
            }
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests challenge status on every pause and ignores the returned flag.
        GameDataManager.getInstance().requestChallengeStatus(helper, callbackbase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this instance as current for the check in excute.
        GameDataManager.getInstance().count = this.hashCode();
    }

    /**
     * 按钮监听
     */
    public void onViewClick(View view) {
        playGameEnter();
        switch (view.getId()) {
            case R.id.btn_game_answersuccess_praise_fun1:
                // Both buttons are disabled so that only one praise or step can be sent; a red
                // "+1" rises from the praise button.
                praiseFun1Button.setEnabled(false);
                nextButton.setEnabled(false);
                floatView.setText("+1");
                floatView.setTextColor(getApplication().getResources().getColorStateList(R.color.c_ff3818));
                animateFloatFrom(praiseFun1Button);
                submitPraise(true);
                break;
            case R.id.btn_game_answersuccess_praise_fun2:
                // While undiscussed, this button sends a step and shows a blue "-1"; otherwise it
                // acts as the next button.
                if (discussState == 0) {
                    praiseFun1Button.setEnabled(false);
                    nextButton.setEnabled(false);
                    floatView.setText("-1");
                    floatView.setTextColor(getApplication().getResources().getColorStateList(R.color.c_63aaf8));
                    animateFloatFrom(nextButton);
                    submitPraise(false);
                } else {
                    // 下一关按钮(没有精彩点评的情况下显示)
                    finishAnswer();
                }
                break;
            case R.id.btn_game_answersucess_share: // 分享
                Intent intent = getIntent();
                // Reuses the launching intent with share extras set and opens the share screen.
                intent.putExtra("isFromGuaqia", false);
                intent.putExtra("isFromUserself", false);
                intent.putExtra("gameShareType", "gameShareType_answersucess");
                simpleStartActivity(WXEntryActivity.class,intent);

                break;
            case R.id.btn_game_answersucess_newnext:
                // The beginner next button requires a logged-in user and shows the login dialog
                // otherwise.
                if (!AppState.getUser().isLoggedIn()) {
                    showGameLoginDialog();
                    break;
                }
                finishAnswer();

                break;

        }
    }
}
