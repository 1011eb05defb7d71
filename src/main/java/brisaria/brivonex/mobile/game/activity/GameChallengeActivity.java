/*
 * Runs one answer-the-question challenge screen. It shows a question's picture, its optional audio
 * clip and its category, plus a grid of 24 candidate characters, and the player fills up to 8
 * answer slots from that grid. onCreate resolves the question from challengeType and the intent
 * extras, and bindQuestion wires the views once; later questions reuse those views through
 * loadNextQuestion followed by resetQuestion. Each pick goes through fillAnswerSlot, and once
 * every slot is filled, checkAnswer either opens the success screen under request code 1700 or
 * starts the wrong-answer blink. onActivityResult then advances, fetches another question or
 * leaves, while handler messages simulate audio progress.
 */
package brisaria.brivonex.mobile.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.FitMode;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.adapter.AnswerAdapter;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

public class GameChallengeActivity extends GameBaseActivity {
    private GridView answerGrid = null;
    /**
     * The 24 single-character strings taken from the question's TEXTCONFUSED value; the grid
     * adapter reads this same list, so it is cleared and refilled in place rather than replaced.
     */
    private List confusedChars = null;
    private String answer;
    List answerViews = null; // answer slot views of the current question
    /**
     * Set false while a full wrong answer is blinking or after all slots are filled, and set true
     * again when a slot is freed or a new question is bound.
     */
    boolean inputEnabled = true;
    /**
     * Number of slots currently holding a character; checkAnswer resyncs it to the real count when
     * slots were emptied.
     */
    int filledCount = 0;
    /**
     * 0 for a question reached through the current level list, 1 for one opened from the indexed
     * list ("gameChallengeAlready"); only type 0 counts toward the crown and allows skipping to
     * the next question.
     */
    private int answerType = 0;
    /**
     * Set in onActivityResult after the next question is loaded, so that onResume rebuilds the
     * views once this activity is visible again.
     */
    private boolean needsRefresh = false;
    private AnswerAdapter charAdapter = null;
    private LinearLayout correctContainer = null;
    View playButton = null;
    private String soundUrl = null;
    private ImageView questionPic = null;
    private TextView categoryText = null;
    private View backButton = null;
    /**
     * Indexes of the answer slots in the order they were filled by fillAnswerSlot.
     */
    List selectedPositions = null;
    private ImageView headerImage = null;
    private String userId = null;
    private boolean questionPicLoaded = false;
    boolean audioPaused = false;
    boolean audioPlaying = false;
    ProgressBar playProgressBar = null;
    View playLoading = null;
    /**
     * Message id reserved for the audio progress ticks handled in appendHandleMessage; any other
     * id is passed to the superclass.
     */
    int progressMessageWhat = 4096;
    int hintCount = 0;
    private Runnable hintRunnable = null;
    DataMap question = null;
    /**
     * playPosition, playInterval, playStep and audioDuration are in milliseconds: each tick adds
     * playStep to playPosition and the next tick is sent playInterval later.
     */
    float playPosition;
    int playInterval;
    float playStep;
    int audioDuration;
    boolean questionSolved = false;
    private Button shareButton = null;
    /**
     * Set by shareQuestion; the next excute call with what 2 consumes it and opens the success
     * page as a help success.
     */
    private boolean pendingSuccess = false;
    private View hintView = null;
    private View hintMaskView = null;
    private boolean imageReady = false;
    /**
     * Position of the current question in the cached level list; lastPosition keeps the starting
     * position so loadNextQuestion can tell when it has gone all the way round.
     */
    private int questionPosition = -1;
    private int lastPosition = -1;
    /**
     * Questions answered without help in this session; openSuccessPage compares it with the
     * cache's current index to decide the crown.
     */
    private int answeredCount = 0;
    private boolean winCrown = false;
    private View skipButton = null;
    /**
     * 2 means a friend challenge fetched with request code 1704, 3 means an invite question from
     * the bundle or fetched with code 1511; any other value plays from the level cache.
     */
    int challengeType = 0;
    boolean skipped = false;
    /**
     * Guards the 1511 and 1704 requests so only one is in flight; clearRequestPending resets it.
     */
    boolean requestPending = false;
    private View rootView = null;
    private View backgroundView = null;
    /**
     * Held so onDestroy can recycle the full-screen background after detaching it from the view.
     */
    private android.graphics.Bitmap backgroundBitmap = null;
    private Controller requestCallback = new ChallengeResponseHandler(this);
    public View.OnClickListener clickListener = new ViewClickDelegate(this);
    int hintIndex = 0;

    /**
     * Loads the next question before resetting, because resetQuestion reads question; needsRefresh
     * is cleared so onResume does not reset a second time.
     */
    private void nextQuestion() {
        loadNextQuestion();
        needsRefresh = false;
        resetQuestion();
    }

    // ================= UI STATE =================
    private void showAnswerSlots(int len) {
        answerViews.clear();
        for (int i = 0; i < len; i++) {
            TextView tv = (TextView) correctContainer.getChildAt(i);
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.game_answercurrect_stamp_selector);
            tv.setOnClickListener(null);
            answerViews.add(tv);
        }
        if (len < 8) {
            for (int i = len; i < 8; i++) correctContainer.getChildAt(i).setVisibility(View.GONE);
        }
        resetAnswerColors();
        // hints
        String ca = question.getString("CATIP");
        if (!CommonUtils.isEmpty((Object) ca)) {
            String[] cas = ca.split(",");
            for (int i = 0; i < cas.length; i++) {
                if (!CommonUtils.isEmpty((Object) cas[i])) {
                    int idx = Integer.parseInt(cas[i]);
                    String s = "" + answer.charAt(idx);
                    TextView tv = (TextView) answerViews.get(idx);
                    new DelayedTextThread(this, tv, s).start();
                }
            }
        }
    }

    /**
     * Receives the picture once it is available, either directly from loadQuestionPic or with the
     * sizes given to ChallengeImageCallback. Re-enables skipping, which the skip button disables
     * while a new question is loading.
     */
    final void setQuestionPic(Drawable drawable, int width, int height) {
        skipButton.setEnabled(true);
        // An unmeasured view yields zero or negative sizes, so 420 by 280 is used as the target
        // size instead.
        if (width <= 0 || height <= 0) {
            width = 420;
            height = 280;
        }
        if (drawable != null) {
            // The cast requires a BitmapDrawable; the scaled copy is displayed, while the unscaled
            // drawable is what gets passed to GameUtils.
            android.graphics.Bitmap bmp = BitmapUtils.scaleBitmap(((android.graphics.drawable.BitmapDrawable) drawable).getBitmap(), width, height);
            questionPic.setImageBitmap(bmp);
            GameUtils.saveDrawableToWeixin(drawable);
            if (!imageReady) {
                GameUtils.saveScreenshot(this);
            }
            // Gates the picture preview click and shareQuestion, which refuse to act until this is
            // true.
            questionPicLoaded = true;
        }
    }

    // puts the picked character into the first empty answer slot
    static void fillAnswerSlot(GameChallengeActivity activity, View view, Object text) {
        // Takes the first slot whose text is empty, so a slot freed in the middle is refilled
        // before later empty slots. If every slot is already filled, the loop ends without
        // changing anything.
        for (Object item : activity.answerViews) {
            TextView tv = (TextView) item;
            if (!CommonUtils.isEmpty(tv.getText())) {
                continue;
            }
            tv.setText(text.toString());
            // The tag keeps the grid cell that supplied the character, so AnswerSlotClickListener
            // can find the cell this slot came from.
            tv.setTag(view);
            tv.setOnClickListener(new AnswerSlotClickListener(activity, tv));
            activity.selectedPositions.add(Integer.valueOf(activity.answerViews.indexOf(tv)));
            view.setVisibility(View.INVISIBLE);
            activity.filledCount++;
            // When the last slot is filled, checkAnswer runs first and inputEnabled is then set
            // false, so whatever checkAnswer wrote to inputEnabled is overwritten.
            if (activity.filledCount >= activity.answerViews.size()) {
                activity.checkAnswer();
                activity.inputEnabled = false;
            } else {
                activity.inputEnabled = true;
            }
            break;
        }
    }

    /**
     * help is false for a correctly typed answer and true for a success credited after sharing; it
     * becomes answer status 1 or 2 in requestAnswerResult.
     */
    private void openSuccessPage(boolean help) {
        int discuss = question.getInt("ISDISCUSS");
        String qid = question.getString("ID");
        Intent intent1 = new Intent(this, GameChallengeSucessActivity.class);
        intent1.putExtra("currectAnswerStr", answer);
        intent1.putExtra("isDiscuss", discuss);
        // Only type 0 questions count toward the crown. With a current index of 5 and
        // answeredCount reaching 5, winCrown is true and remainderNum is "0"; at 3 answered it
        // would be false with "2" remaining.
        if (answerType == 0) {
            answeredCount++;
            int crownTarget = GameUtils.getGamePointCache().getCurrentIndex();
            winCrown = answeredCount >= crownTarget ? true : false;
        } else winCrown = false;
        intent1.putExtra("isWinCrown", winCrown);
        intent1.putExtra("remainderNum", "" + (GameUtils.getGamePointCache().getCurrentIndex() - answeredCount));
        intent1.putExtra("isHelpSucess", help);
        intent1.putExtra("answerType", answerType);
        intent1.putExtra("questionId", qid);
        intent1.putExtra("questionImgId", question.getString("QUESTIONPICID"));
        intent1.putExtra("challengetype", challengeType);
        // Request code 1700 is the one onActivityResult checks for result codes 1604 and 1606. The
        // answer result request is sent right after the success screen is started.
        startActivityForResult(intent1, 1700);
        if (!help) requestAnswerResult(1);
        else requestAnswerResult(2);
    }

    /**
     * Static so the other classes holding this activity can clear the flag; it always returns
     * false, the value assigned.
     */
    static boolean clearRequestPending(GameChallengeActivity activity) {
        return activity.requestPending = false;
    }

    /**
     * Fetches another invite question using the current question's ID as the second argument;
     * onCreate instead passes a question id from the intent as the first argument.
     */
    private void requestQuestionData() {
        if (!requestPending) {
            helper.sendRequestWithCode(RequestFactory.getInviteQuestionRequest(null, question.getString("ID")), requestCallback, 1511);
            requestPending = true;
        }
    }

    private void requestAnswerResult(int answerstatus) {
        // Friend challenges (type 2) report through their own request; every other type uses the
        // general challenge-success request. Both replies go to callbackbase, not to
        // requestCallback.
        if (challengeType == 2) {
            helper.sendRequest(RequestFactory.getChallengeFriendSuccessRequest(question.getString("ID"), answerstatus), this.callbackbase);
        } else {
            helper.sendRequest(RequestFactory.getChallengeSuccessRequest(question.getString("ID"), answerstatus), this.callbackbase);
        }
    }

    // starts the playback progress updates for a clip of the given length
    static void startPlayProgress(GameChallengeActivity activity, int duration) {
        activity.audioPlaying = true;
        activity.audioDuration = duration;
        activity.playPosition = 0.0F;
        activity.playInterval = 200;
        // A step of 200 every 200 ms keeps the bar roughly in real time: a 3000 ms clip is covered
        // in 15 ticks.
        activity.playStep = 200.0F;
        activity.playButton.setBackgroundResource(R.drawable.game_answer_voicepause_selector);
        activity.playProgressBar.setMax(activity.audioDuration);
        activity.playProgressBar.setProgress(activity.audioDuration < 0 ? activity.audioDuration : 0);
        android.os.Message msg = activity.handler.obtainMessage(activity.progressMessageWhat);
        activity.handler.sendMessage(msg);
    }

    /**
     * Moves to the next cached question and wraps to 0 at the end of the list, then exits once the
     * position comes back to the starting one. With a 3-item list and a start at 1, the positions
     * go 2, then 0, then 1, which ends the screen.
     */
    private void loadNextQuestion() {
        questionPosition++;
        if (questionPosition == lastPosition) {
            // Each exit in this class follows the same split: type 3 opens the home screen and
            // returns RESULT_OK, any other type uses simpleFinish. exitChallenge does the same for
            // callers outside the class.
            if (challengeType == 3) {
                simpleStartActivity(GameHomeActivity.class);
                this.setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                simpleFinish();
            }
        } else {
            List questionList = GameUtils.getGamePointCache().getCurrentList();
            if (!CommonUtils.isEmpty(questionList)) {
                if (questionPosition >= questionList.size()) {
                    questionPosition = 0;
                    if (questionPosition == lastPosition) {
                        if (challengeType == 3) {
                            simpleStartActivity(GameHomeActivity.class);
                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        } else {
                            simpleFinish();
                        }
                        return;
                    }
                }
                // loadDiscussFlag must follow every assignment of question, because
                // openSuccessPage reads ISDISCUSS from it.
                question = (DataMap) GameUtils.getGamePointCache().getCurrentList().get(questionPosition);
                loadDiscussFlag();
            } else {
                if (challengeType == 3) {
                    simpleStartActivity(GameHomeActivity.class);
                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                } else {
                    simpleFinish();
                }
            }
        }
    }

    /**
     * Leaves the screen when there is no question or it has no ID; otherwise copies DISCUSS from
     * the locally found discussion record into ISDISCUSS, or stores "0" when no record exists.
     */
    private void loadDiscussFlag() {
        if (CommonUtils.isEmpty(question) || CommonUtils.isEmpty((Object) question.getString("ID"))) {
            if (challengeType == 3) {
                simpleStartActivity(GameHomeActivity.class);
                this.setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                simpleFinish();
            }
            return;
        }
        DataMap gQuestionDis = GameUtils.findGameQuestionDiscussed(question.getString("ID"));
        String discuss = "0";
        if (!CommonUtils.isEmpty(gQuestionDis)) {
            discuss = gQuestionDis.getString("DISCUSS");
        }
        question.put("ISDISCUSS", discuss);
    }

    /**
     * Static setter for other classes; onCreate uses it when the question comes from the bundle.
     * It always returns true.
     */
    static boolean markSkipped(GameChallengeActivity activity) {
        return activity.skipped = true;
    }

    /**
     * Does the first binding and creates selectedPositions, confusedChars and charAdapter, which
     * resetQuestion later clears and refills, so this must run before resetQuestion. With no
     * question yet it returns at once, leaving binding to the server reply.
     */
    final void bindQuestion() {
        if (question == null) return;
        imageReady = false;
        questionSolved = false;
        this.loadUserHeader();
        headerImage.setOnClickListener(clickListener);
        setupVoice();
        // The picture is not loaded here, because loadQuestionPic derives its size from the view's
        // measured size, which is only known after layout.
        questionPic.getViewTreeObserver().addOnPreDrawListener(new InitOnPreDraw(this));
        selectedPositions = new ArrayList();
        categoryText = (TextView) findViewById(R.id.tv_game_answer_category);
        categoryText.setText(question.getChildMap("GAMEQUESTIONCATEGORY").getString("NAME"));
        String textCf = question.getString("TEXTCONFUSED");
        confusedChars = new ArrayList();
        // TEXTCONFUSED must hold at least 24 characters, one per grid cell, or charAt throws.
        for (int i = 0; i < 24; i++) confusedChars.add("" + textCf.charAt(i));
        charAdapter = new AnswerAdapter(this, confusedChars);
        charAdapter.setListener(new ChallengeItemClickListener(this));
        answerGrid.setAdapter(charAdapter);
        answer = question.getString("ANSWER");
        // Cut to 8 characters to match the 8 slot views in correctContainer.
        if (answer.length() > 8) answer = answer.substring(0, 8);
        String tip = answer;
        showAnswerSlots(answer.length());
    }

    /**
     * Also records the question author's id, which the header click uses to pick a profile screen;
     * when there is no photo URL, the bundled default picture is shown.
     */
    private void loadUserHeader() {
        userId = question.getString("USERID");
        if (CommonUtils.isEmpty((Object) question.getString("USERPHOTOURL"))) {
            ViewBinder.bindImage(headerImage, BitmapFactory.decodeResource(this.getResources(), R.drawable.game_user_defualt), ImageShape.rounded(30.0F));
        } else {
            BitmapUtils.displayImageWithListener(headerImage, question.getString("USERPHOTOURL"), ImageShape.rounded(10.0F));
        }
    }

    /**
     * A question without a "soundUrl" value gets a disabled play button and a hidden progress bar,
     * so the play click branch never starts playback for it.
     */
    private void setupVoice() {
        if (CommonUtils.isEmpty((Object) question.getString("soundUrl"))) {
            playButton.setBackgroundResource(R.drawable.game_answer_novoicepause);
            playButton.setEnabled(false);
            playProgressBar.setVisibility(View.GONE);
            playButton.setClickable(false);
        } else {
            soundUrl = question.getString("soundUrl");
            playButton.setClickable(true);
            playButton.setEnabled(true);
            playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
            playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the views bound in bindQuestion for the question already placed in question: it
     * clears the slots, stops audio, reloads the header and picture, and refills the character
     * grid in place. Because the view is already measured, loadQuestionPic is called directly
     * here.
     */
    final void resetQuestion() {
        answerType = 0;
        filledCount = 0;
        pendingSuccess = false;
        imageReady = false;
        selectedPositions.clear();
        for (Object tv : answerViews) ((TextView) tv).setText(null);
        this.loadUserHeader();
        // Audio is stopped before the play state is reset, so no clip of the previous question
        // keeps running under the new one.
        this.stopAudio();
        audioPlaying = false;
        playProgressBar.setProgress(audioDuration < 0 ? audioDuration : 0);
        playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
        playProgressBar.setVisibility(View.VISIBLE);
        audioPlaying = false;
        audioPaused = false;
        this.setupVoice();
        inputEnabled = true;
        this.loadQuestionPic();
        answer = question.getString("ANSWER");
        if (answer.length() > 8) answer = answer.substring(0, 8);
        String tip = answer;
        showAnswerSlots(answer.length());
        String textCf = question.getString("TEXTCONFUSED");
        categoryText.setText(question.getChildMap("GAMEQUESTIONCATEGORY").getString("NAME"));
        confusedChars.clear();
        for (int i = 0; i < 24; i++) confusedChars.add("" + textCf.charAt(i));
        charAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the non-empty slot texts in slot order, which gives three outcomes. An exact match
     * opens the success page and plays the coin sound. A full but wrong answer, such as "ACB" for
     * "ABC", blocks input and starts the hint runnable from index 0. Any other length means slots
     * were emptied, so filledCount is set to the real count.
     */
    final void checkAnswer() {
        StringBuffer res = new StringBuffer();
        for (Object tv : answerViews) {
            if (!CommonUtils.isEmpty(((TextView) tv).getText())) res.append(((TextView) tv).getText());
        }
        if (answer.equals(res.toString())) {
            openSuccessPage(false);
            playGameCoin();
        } else if (answer.length() == res.length()) {
            inputEnabled = false;
            hintIndex = 0;
            handler.post(hintRunnable);
        } else {
            filledCount = res.length();
            inputEnabled = true;
        }
    }

    /**
     * Stops any pending blink before restoring every slot's text to opaque white, so a queued
     * blink step cannot recolor the slots afterwards.
     */
    final void resetAnswerColors() {
        handler.removeCallbacks(hintRunnable);
        for (Object tv : this.answerViews) ((TextView) tv).setTextColor(0xFFFFFFFF);
    }

    /**
     * Static setter for other classes; it always returns true.
     */
    static boolean enableInput(GameChallengeActivity activity) {
        return activity.inputEnabled = true;
    }

    /**
     * Puts the player controls back to idle: not playing, the bar shown, and the play icon.
     */
    static void resetPlayState(GameChallengeActivity activity) {
        activity.audioPlaying = false;
        activity.playProgressBar.setProgress(activity.audioDuration < 0 ? activity.audioDuration : 0);
        activity.playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
        activity.playProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Static setter for other classes; it always returns false.
     */
    static boolean clearPaused(GameChallengeActivity activity) {
        return activity.audioPaused = false;
    }

    @Override
    protected void appendHandleMessage(android.os.Message msg) {
        if (msg.what == progressMessageWhat) {
            if (audioPlaying) {
                playPosition += playStep;
                int position = (int) playPosition;
                if (position < 0) position = 0;
                if (position > audioDuration) position = audioDuration;
                playProgressBar.setProgress(position);
                if (playPosition >= audioDuration) {
                    audioPlaying = false;
                } else {
                    // While paused no next tick is queued, so the chain stops; toggleVoice sends a
                    // fresh message when playback resumes.
                    if (!audioPaused) {
                        android.os.Message msg1 = handler.obtainMessage(progressMessageWhat);
                        handler.sendMessageDelayed(msg1, playInterval);
                    }
                }
            }
        } else {
            super.appendHandleMessage(msg);
        }
    }

    @Override
    public Object excute(int what, Object obj, int sign) {
        super.excute(what, obj, sign);
        switch (what) {
            case 2:
                if (pendingSuccess) {
                    openSuccessPage(true);
                }
                pendingSuccess = false;
                break;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1700 && resultCode == 1604) {
            if (challengeType == 2) {
                if (!requestPending) {
                    helper.sendRequestWithCode(RequestFactory.getChallengeFriendRequest(), requestCallback, 1704);
                    requestPending = true;
                }
            } else if (challengeType == 3) {
                requestQuestionData();
            } else {
                if (answerType != 0) {
                    if (challengeType == 3) {
                        simpleStartActivity(GameHomeActivity.class);
                        this.setResult(Activity.RESULT_OK);
                        this.finish();
                    } else {
                        simpleFinish();
                    }
                } else {
                    if (winCrown) {
                        if (challengeType == 3) {
                            simpleStartActivity(GameHomeActivity.class);
                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        } else {
                            simpleFinish();
                        }
                    } else {
                        loadNextQuestion();
                        // Deferred to onResume so the views are rebuilt once this activity is back
                        // in front.
                        needsRefresh = true;
                    }
                }
            }
        } else if (requestCode == 1700 && resultCode == 1606) {
            if (challengeType == 3) {
                simpleStartActivity(GameHomeActivity.class);
                this.setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                simpleFinish();
            }
        }
    }

    static boolean markSolved(GameChallengeActivity t) {
        return t.questionSolved = true;
    }

    // lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.game_answerchallenge_layout, null);

        setContentView(rootView);

        //get view
        this.backgroundView = findViewById(R.id.rl_game_answer_bg);

        // Decodes a bitmap fitted to the screen size with cropping; it is kept in backgroundBitmap
        // so onDestroy can recycle it.
        backgroundBitmap = BitmapUtils.decodeResourceFitted(getApplicationContext(), AppState.getScreenWidth(), AppState.getScreenHeight(), FitMode.CROP);

        BitmapDrawable background = new BitmapDrawable(backgroundBitmap);

        backgroundView.setBackgroundDrawable(background);

        ImageView top = (ImageView) findViewById(R.id.iv_answer_top);
        BitmapUtils.loadResourceIntoView(getApplicationContext(), top, R.drawable.game_map_top, AppState.getScreenWidth(), AppState.getScreenHeight(), FitMode.FIT);

        answerGrid = (GridView) findViewById(R.id.gb_game_answerlist);
        answerGrid.setOnTouchListener(new ConsumeMoveTouchListener(this));
        backButton = findViewById(R.id.btn_game_back);
        correctContainer = (LinearLayout) findViewById(R.id.ll_game_answercorrect);

        backButton.setOnClickListener(clickListener);
        headerImage = (ImageView) findViewById(R.id.iv_game_answer_header);

        shareButton = (Button) findViewById(R.id.btn_game_answershare);
        shareButton.setOnClickListener(clickListener);

        playButton = findViewById(R.id.btn_game_answerplay);
        playButton.setOnClickListener(clickListener);

        playProgressBar = (ProgressBar) findViewById(R.id.pb_game_answerplaybar);

        answerViews = new ArrayList();
        questionPic = (ImageView) findViewById(R.id.iv_game_answer_questionpic);
        questionPic.setOnClickListener(clickListener);

        playLoading = findViewById(R.id.pb_game_answerplaybar_loading);

        skipButton = findViewById(R.id.btn_game_answer_skip);
        skipButton.setOnClickListener(clickListener);


        // The loading dialog cannot be cancelled by touch; back presses go to
        // BackKeyDismissListener. It is registered with requestCallback for both request codes
        // 1704 and 1511.
        initGamePlayerDialog = BitmapUtils.createDialogWithResId(this, R.string.game_getdata);

        initGamePlayerDialog.setCancelable(false);
        initGamePlayerDialog.setOnKeyListener(new BackKeyDismissListener(this));
        requestCallback.setView(1704, initGamePlayerDialog);
        requestCallback.setView(1511, initGamePlayerDialog);

        // callbackbase must be set before requestAnswerResult can send, since both success
        // requests pass it.
        callbackbase = new ChallengeRequestCallback(this);
        Intent intent = getIntent();
        challengeType = intent.getIntExtra("challengetype", 0);
        if (challengeType == 2) {
            if (!requestPending) {
                helper.sendRequestWithCode(RequestFactory.getChallengeFriendRequest(), requestCallback, 1704);
                requestPending = true;
            }
        } else if (challengeType == 3) {
            // An invite question comes either serialized in the "bundle" extra or, if absent, by
            // id through request code 1511.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                question = (DataMap) bundle.getSerializable("question");
            }
            if (question == null) {
                helper.sendRequestWithCode(RequestFactory.getInviteQuestionRequest(intent.getStringExtra("questionId"), null), requestCallback, 1511);
                requestPending = true;
            } else {
                // bound below, so the next 1511 reply resets the views instead of binding again
                markSkipped(this);
            }
        } else {
            String type = intent.getStringExtra("gameChallengeType");
            // Level play needs a valid position; -1 (extra missing) or an out-of-range position
            // leaves the screen. "gameChallengeDeal" reads the current list and
            // "gameChallengeAlready" reads the indexed list as a review (answerType 1).
            questionPosition = intent.getIntExtra("gameChallengePosition", -1);
            if (questionPosition != -1) {
                // The starting position is kept so that loadNextQuestion stops after one full
                // round through the list.
                lastPosition = questionPosition;
                if ("gameChallengeDeal".equals(type)) {
                    List questionList = GameUtils.getGamePointCache().getCurrentList();
                    if (!CommonUtils.isEmpty(questionList) && questionPosition < questionList.size()) {
                        question = (DataMap) GameUtils.getGamePointCache().getCurrentList().get(questionPosition);
                        loadDiscussFlag();
                    } else {
                        if (challengeType == 3) {
                            simpleStartActivity(GameHomeActivity.class);
                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        } else {
                            simpleFinish();
                        }
                    }
                } else if ("gameChallengeAlready".equals(type)) {
                    answerType = 1;
                    List questionList = GameUtils.getGamePointCache().getIndexedList();
                    if (!CommonUtils.isEmpty(questionList) && questionPosition < questionList.size()) {
                        question = (DataMap) GameUtils.getGamePointCache().getIndexedList().get(questionPosition);
                        loadDiscussFlag();
                    } else {
                        if (challengeType == 3) {
                            simpleStartActivity(GameHomeActivity.class);
                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        } else {
                            simpleFinish();
                        }
                    }
                } else {
                    if (challengeType == 3) {
                        simpleStartActivity(GameHomeActivity.class);
                        this.setResult(Activity.RESULT_OK);
                        this.finish();
                    } else {
                        simpleFinish();
                    }
                }
            } else {
                if (challengeType == 3) {
                    simpleStartActivity(GameHomeActivity.class);
                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                } else {
                    simpleFinish();
                }
            }
        }

        bindQuestion();

        this.voicePlayCallback();
        hintRunnable = new ColorBlinkRunnable(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.answerViews.clear();
        this.answerViews = null;
        handler.removeCallbacks(hintRunnable);
        this.hintRunnable = null;
        this.backgroundView.setBackgroundDrawable(null);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        this.backgroundView = null;
        rootView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (challengeType == 3) {
                simpleStartActivity(GameHomeActivity.class);
                this.setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                simpleFinish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            resetQuestion();
        }
    }

    // ====================== CALLBACK ======================
    public void onViewClick(View view) {
        playGameEnter();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.gb_game_showder:
                if (hintMaskView != null) {
                    hintView.setVisibility(View.GONE);
                    hintMaskView.setVisibility(View.GONE);
                    findViewById(R.id.btn_game_answershare_flicker).setVisibility(View.GONE);
                }
                break;
            // Uses the same play-state logic as the normal play button below, but plays the
            // bundled raw track instead of the question's soundUrl.
            case R.id.btn_game_answerplay_flicker:
                hintView.setVisibility(View.GONE);
                findViewById(R.id.btn_game_answerplay_flicker).setVisibility(View.GONE);
                if (!audioPlaying && !audioPaused) {
                    playButton.setEnabled(false);
                    playProgressBar.setVisibility(View.GONE);
                    playLoading.setVisibility(View.VISIBLE);
                    playAudio(R.raw.homemusic);
                } else if (!audioPlaying || !audioPaused) {
                    if (audioPlaying) {
                        toggleVoice();
                    } else {
                        audioPlaying = false;
                        audioPaused = false;
                        audioPlaying = false;
                        playProgressBar.setProgress(audioDuration < 0 ? audioDuration : 0);
                        playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                        playProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    toggleVoice();
                }
                break;
            case R.id.btn_game_answershare:
                this.shareQuestion();
                break;
            case R.id.btn_game_answershare_flicker:
                hintView.setVisibility(View.GONE);
                findViewById(R.id.btn_game_answershare_flicker).setVisibility(View.GONE);
                hintMaskView.setVisibility(View.GONE);
                this.shareQuestion();
                break;
            case R.id.btn_game_back:
                if (challengeType == 3) {
                    simpleStartActivity(GameHomeActivity.class);
                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                } else {
                    simpleFinish();
                }
                break;
            case R.id.btn_game_answerplay:
                // Four states: idle (neither flag) starts playback and shows the loading spinner;
                // playing and not paused pauses via toggleVoice; playing and paused resumes via
                // toggleVoice; paused but not playing resets the controls to idle.
                if (!audioPlaying && !audioPaused) {
                    playButton.setEnabled(false);
                    playProgressBar.setVisibility(View.GONE);
                    playLoading.setVisibility(View.VISIBLE);
                    playAudio(soundUrl);
                } else if (!audioPlaying || !audioPaused) {
                    if (audioPlaying) {
                        toggleVoice();
                    } else {
                        audioPlaying = false;
                        audioPaused = false;
                        audioPlaying = false;
                        playProgressBar.setProgress(audioDuration < 0 ? audioDuration : 0);
                        playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                        playProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    toggleVoice();
                }
                break;
            case R.id.btn_game_answerlovepoint:
                intent.putExtra("isenough", true);
                simpleStartActivity(GameMakeLovePointActivity.class, intent);

                break;
            case R.id.btn_game_answer_skip:
                // Types 2 and 3 fetch a replacement question from the server and set skipped.
                // Level play moves on only for type 0 questions; the button stays disabled until
                // setQuestionPic receives the new picture, which blocks repeated skips meanwhile.
                // Review questions leave the screen instead.
                if (challengeType == 2) {
                    if (!requestPending) {
                        helper.sendRequestWithCode(RequestFactory.getChallengeFriendRequest(), requestCallback, 1704);
                        requestPending = true;
                    }
                    skipped = true;
                } else if (challengeType == 3) {
                    requestQuestionData();
                    skipped = true;
                } else {
                    if (answerType == 0) {
                        this.skipButton.setEnabled(false);
                        nextQuestion();
                    } else {
                        if (challengeType == 3) {
                            simpleStartActivity(GameHomeActivity.class);
                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        } else {
                            simpleFinish();
                        }
                    }
                }
                break;
            case R.id.iv_game_answer_questionpic:
                // The preview opens only after the picture is loaded and receives the large
                // picture id.
                if (questionPicLoaded) {
                    intent.putExtra("QUESTIONPIC", question.getChildMap("PIC").getString("BPICID"));
                    intent.putExtra("answerGuanNum", 1);
                    simpleStartActivity(GameImagePreviewActivity.class, intent);
                }
                break;
            case R.id.iv_game_answer_header:
                // Opens the player's own profile when the author's id is the current player's,
                // otherwise the author's profile; a question without an author shows a toast.
                if (!CommonUtils.isEmpty((Object) userId)) {
                    intent.putExtra("userId", userId);
                    if (GameUtils.getPlayerState().getUserId().equals(userId)) {
                        simpleStartActivity(GameUserSelfActivity.class, intent);
                    } else {
                        simpleStartActivity(GameUserInfo.class, intent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.game_answer_nocreateusertip, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void voicePlayCallback() {
        this.getMediaPlayer().setListener(new ChallengeMediaCallback(this));
    }

    /**
     * Sharing is allowed only once the picture is loaded; it sets pendingSuccess so the later
     * excute call with what 2 credits the question as solved with help.
     */
    private void shareQuestion() {
        if (questionPicLoaded) {
            pendingSuccess = true;
            Intent intent = new Intent();
            intent.putExtra("isFromGuaqia", true);
            intent.putExtra("gameShareType", "gameShareType_challenge");
            intent.putExtra("isFromUserself", false);
            intent.putExtra("questionId", question.getString("ID"));
            intent.putExtra("questionImgId", question.getString("QUESTIONPICID"));
            intent.putExtra("isClose", true);

            this.simpleStartActivity(WXEntryActivity.class, intent);
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.game_answer_questionimg_loading, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the placeholder first, then asks the loader for the big picture at the view's inner
     * size (measured size minus padding). A drawable returned at once is applied immediately;
     * otherwise ChallengeImageCallback, built with the same size, handles the result.
     */
    final void loadQuestionPic() {
        this.questionPicLoaded = false;
        questionPic.setImageResource(R.drawable.game_answer_subject_default_img);
        int height = questionPic.getMeasuredHeight() - questionPic.getPaddingBottom() - questionPic.getPaddingTop();
        int width = questionPic.getMeasuredWidth() - questionPic.getPaddingLeft() - questionPic.getPaddingRight();
        Drawable drawable = BitmapUtils.getImageLoader().load(question.getChildMap("PIC").getString("BPICID"), "", new ChallengeImageCallback(this, width, height));
        if (drawable != null) {
            this.setQuestionPic(drawable, width, height);
        }
    }


    /**
     * pausedAudio gets the current paused flag before it is flipped. Resuming shows the pause icon
     * and sends a new tick, because appendHandleMessage stopped rescheduling while paused; pausing
     * shows the play icon, and the tick chain ends at its next tick. When nothing is playing, the
     * controls are reset to idle.
     */
    private void toggleVoice() {
        if (audioPlaying) {
            this.pausedAudio(audioPaused);
            if (audioPaused) {
                audioPaused = !audioPaused;
                playButton.setBackgroundResource(R.drawable.game_answer_voicepause_selector);
                android.os.Message msg = handler.obtainMessage(progressMessageWhat);
                handler.sendMessage(msg);
            } else {
                playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                audioPaused = !audioPaused;
            }
        } else {
            audioPlaying = false;
            audioPaused = false;
            audioPlaying = false;
            playProgressBar.setProgress(audioDuration < 0 ? audioDuration : 0);
            playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
            playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static form of the exit used throughout this class, for callers that only hold the activity.
     */
    static void exitChallenge(GameChallengeActivity activity) {
        if (activity.challengeType == 3) {
            activity.simpleStartActivity(GameHomeActivity.class);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.simpleFinish();
        }
    }
}
