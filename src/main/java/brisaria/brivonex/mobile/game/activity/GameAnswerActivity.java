/*
 * Runs one round of a picture-guessing game. A grid of 24 option characters sits under a row of up
 * to 8 answer slots, and tapping an option copies it into the first empty slot. When every slot is
 * full, checkAnswerComplete compares the slots with the stored answer. A win opens a result screen
 * and records progress; a wrong full answer starts a flicker task. Paid hints hide a wrong option
 * or reveal an answer letter, and their state is saved as comma-separated index strings in the
 * GameQuestionAnswerTip table. Audio progress is simulated by handler messages that advance the
 * bar at a fixed step.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.FitMode;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.adapter.AnswerAdapter;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GamePreloader;
import brisaria.brivonex.mobile.game.common.GameSql;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

/**
 * Static helpers below take the activity as their argument and change its fields directly, so code
 * outside the instance methods can drive the same state.
 */
public class GameAnswerActivity extends GameBaseActivity {

    /**
     * Expected answer, cut to at most 8 characters because the slot row has 8 views;
     * initQuestionViews and onResume both apply the cut.
     */
    private String answer;

    private GridView gridView = null;
    /**
     * The 24 option characters, each a one-character String; list index i matches grid child i,
     * and all hint code relies on that.
     */
    private List optionChars = null;
    /**
     * Visible answer slot TextViews in order; showCorrectLetters rebuilds it, and its size is the
     * number of characters needed.
     */
    List answerViews = null;
    /**
     * Cleared when all slots are full or a wrong answer flickers, and set again when a slot frees
     * up.
     */
    boolean inputEnabled = true;
    /**
     * Count of filled slots; compared with answerViews.size() to decide when to check the answer,
     * and resynced by checkAnswerComplete when the count drifts.
     */
    int filledCount = 0;

    /**
     * Set in onCreate: 0 for a level opened by index, 1 for a question found locally by ID, 2 for
     * a question fetched from the server by ID.
     */
    public int answerType = 0;
    /**
     * Set by onActivityResult after a level ends so that onResume reloads every view for the
     * question that was just loaded.
     */
    private boolean needRefresh = false;
    private AnswerAdapter gridAdapter = null;
    private LinearLayout correctLayout = null;
    View playButton = null;
    private String soundUrl = null;
    private ImageView questionPic = null;
    private TextView levelText = null;
    private TextView categoryText = null;
    View backButton = null;

    /**
     * Answer positions (not grid indexes) shown by the letter hint; persisted as the CATIP string.
     */
    private List revealedIndexes = null;
    /**
     * Grid indexes of options taken out of play, both by the delete hint and by options used up by
     * revealLetter; persisted as the WAPUTOFF string.
     */
    private List hiddenIndexes = null;
    /**
     * Answer slot indexes filled by tapping; a Set, so refilling the same slot does not add it
     * twice.
     */
    Set clickedViews = null;
    private ImageView headerImage = null;
    /**
     * Simulated playback position in milliseconds; each progress tick adds playStep and
     * reschedules after playDelay.
     */
    float playPosition;
    int playDelay;
    float playStep;
    Button lovePointButton = null;

    private String userId = null;
    private boolean imageLoaded = false;
    boolean audioPaused = false;
    boolean audioPlaying = false;
    ProgressBar audioProgress = null;
    View loadingView = null;
    /**
     * Message "what" code (4096) that marks an audio progress tick in appendHandleMessage.
     */
    private final int progressMessage = 1024 * 4;
    int tipCount = 0;
    private Runnable flickerTask = null;
    int audioMax;
    /**
     * -1 until a question is known. 0 is the built-in guide level: paid buttons are disabled and
     * the next needed option is highlighted. It is incremented after a win.
     */
    int levelIndex = -1;
    DataMap question = null;

    boolean deleteTipUsed = false;
    boolean clueTipUsed = false;
    boolean audioCompleted = false;
    boolean shareShown = false;
    /**
     * Position in answer of the next letter to highlight on the guide level; guideSlot keeps the
     * grid index that was highlighted.
     */
    private int guideIndex = 0;
    int guideSlot = 0;
    private View deleteButton = null;
    private View tipButton = null;
    Button shareButton = null;

    /**
     * True while a paid hint is being applied; the delete and tip click cases ignore clicks while
     * it is set.
     */
    private boolean tipBusy = false;
    /**
     * Remembers whether the action buttons are in their enabled state, so updateButtonStates only
     * re-enables them after a guide-level disable.
     */
    private boolean actionEnabled = true;
    /**
     * Set by shareAnswer and consumed by excute command 2, which hides wrong options or reapplies
     * the saved LOVECLEW set.
     */
    private boolean shareRequested = false;
    private View hintView = null;
    View shareFlicker = null;
    /**
     * Set by restoreAnswerState; while true, shareAnswer and a win do not post another
     * GameAnswerInitTask.
     */
    boolean finishing = false;
    private View rootView = null;
    private View backgroundView = null;
    private Bitmap backgroundBitmap = null;

    /**
     * One listener instance is registered on every clickable view that onCreate and
     * initQuestionViews wire up.
     */
    public View.OnClickListener clickListener = new ViewClickListener(this);
    /**
     * Reset to 0 just before the flicker task is posted for a wrong answer.
     */
    int retryCount = 0;

    /** 音频播放结束后重置进度条 */
    static void resetAudioState(GameAnswerActivity activity) {
        // The progress value goes back to 0; audioMax is used only when it is negative, so a
        // normal duration never remains on the bar after playback ends.
        activity.audioPlaying = false;
        int duration = 0;
        if (activity.audioMax < 0) {
            duration = activity.audioMax;
        }
        activity.audioProgress.setProgress(duration);
        activity.playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
        activity.audioProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the pause flag; the return value is always false.
     */
    static boolean clearAudioPaused(GameAnswerActivity activity) {
        activity.audioPaused = false;
        return false;
    }

    static void showHiddenOptions(GameAnswerActivity activity) {
        activity.toggleHiddenOptions(true);
    }

    /**
     * Passing true empties the revealed slots and restores their stamp background;
     * restoreAnswerState passes false to write the letters back.
     */
    static void clearRevealedLetters(GameAnswerActivity activity) {
        activity.toggleRevealedLetters(true);
    }

    static void clearClickedAnswers(GameAnswerActivity activity) {
        activity.toggleClickedAnswers(true);
    }

    static void restoreAnswerState(GameAnswerActivity activity) {
        // Undoes the cleared state of the three toggle methods: options hidden by hints go out of
        // view again, revealed letters return, and tapped slots get their letters back from the
        // option views that fed them.
        activity.finishing = true;
        activity.toggleHiddenOptions(false);
        activity.toggleRevealedLetters(false);
        activity.toggleClickedAnswers(false);
    }

    final void loadQuestionState() {
        // Restores saved hint state, or creates an empty saved row for a question seen for the
        // first time.
        DataMap state = GameUtils.findGameQuestionAnswerTip(question.getString("ID"));
        // A saved row exists, so its three hint strings replace those in question;
        // initQuestionViews and restoreHiddenIndexes read them afterwards.
        if (!CommonUtils.isEmpty(state)) {
            question.put("WAPUTOFF", state.getString("WAPUTOFF"));
            question.put("CATIP", state.getString("CATIP"));
            question.put("LOVECLEW", state.getString("LOVECLEW"));
        } else {
            // No row yet: insert one for the current user and this question with three empty
            // strings, so that later UPDATE statements keyed on QUESTIONID and CURRENTUSERID have
            // a row to change.
            RequestHelper helper = this.helper;
            String questionId = question.getString("ID");
            DbRequest dbRequest = new DbRequest("INSERT INTO GameQuestionAnswerTip VALUES(?,?,?,?,?) ", "game.db");
            String[] strings = new String[5];
            strings[0] = GameUtils.getPlayerState().getUserId();
            strings[1] = questionId;
            strings[2] = "";
            strings[3] = "";
            strings[4] = "";
            dbRequest.setArgs(strings);
            helper.sendRequest(dbRequest, callbackbase);
        }
    }

    private void showCorrectLetters(int letterCount) {

        // The layout holds 8 slot children. The first letterCount are shown and collected, and the
        // rest are set to GONE; for a 4-letter answer, children 0–3 show and 4–7 are hidden.
        answerViews.clear();
        for (int i = 0; i < letterCount; i++) {
            TextView textView = (TextView) correctLayout.getChildAt(i);
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.game_answercurrect_stamp_selector);
            // An empty slot has no click action; fillNextAnswerSlot adds a delete listener once a
            // letter is placed.
            textView.setOnClickListener(null);
            answerViews.add(textView);
        }
        if (letterCount < 8) {
            for (int k = letterCount; k < 8; k++) {
                View childAt = correctLayout.getChildAt(k);
                childAt.setVisibility(View.GONE);
            }
        }

        // Stops any wrong-answer flicker and turns all slot text white before the revealed letters
        // are typed back in.
        resetAnswerColors();

        // Saved strings start with a comma because every save appends ",index". For example ",2,0"
        // splits into "", "2", "0"; the empty token is skipped, and positions 2 and 0 get their
        // letters typed by a background thread.
        String catip = question.getString("CATIP");
        if (!CommonUtils.isEmpty(catip)) {
            String[] split = catip.split(",");
            for (int i = 0; i < split.length; i++) {

                if (!CommonUtils.isEmpty(split[i])) {
                    int index = Integer.parseInt(split[i]);
                    String letter = "" + answer.charAt(index);
                    TextView answerView = (TextView) answerViews.get(index);
                    new TextTypingThread(this, answerView, letter, split).start();
                }
            }
        }
    }

    final void setQuestionImage(Drawable drawable, int i, int j) {

        // Before layout, measured sizes can be 0 or negative, so a fixed 420×280 target is used
        // instead.
        if (i <= 0 || j <= 0) {
            i = 420;
            j = 280;
        }
        // The drawable must be a BitmapDrawable for the cast to work. Setting imageLoaded here is
        // what allows the share and preview clicks to act.
        if (drawable != null) {
            Bitmap scaled = BitmapUtils.scaleBitmap(((BitmapDrawable) drawable).getBitmap(), i, j);
            questionPic.setImageBitmap(scaled);
            GameUtils.saveDrawableToWeixin(drawable);
            imageLoaded = true;
        }
    }

    /** 把选中的选项填入第一个空答案格 */
    static void fillNextAnswerSlot(GameAnswerActivity activity, View optionView, Object letter) {
        // Scans the slots in order and uses only the first empty one; if none is empty the letter
        // is dropped and nothing changes. For example, with slots "A","","","" the letter goes to
        // slot 1 and filledCount rises to 2.
        for (Object o : activity.answerViews) {
            TextView answerView = (TextView) o;
            if (!CommonUtils.isEmpty(answerView.getText())) {
                continue;
            }
            answerView.setText(letter.toString());
            // The tag holds the option view that supplied the letter, so clearing the slot later
            // can make that option visible again.
            answerView.setTag(optionView);
            answerView.setOnClickListener(new GameAnswerDeleteClickListener(activity, answerView));
            activity.clickedViews.add(activity.answerViews.indexOf(answerView));
            optionView.setVisibility(View.INVISIBLE);
            activity.highlightNextGuideLetter();
            activity.filledCount++;
            // Once the count reaches the slot count the answer is checked; inputEnabled is then
            // left false whatever checkAnswerComplete set.
            if (activity.filledCount >= activity.answerViews.size()) {
                activity.checkAnswerComplete();
                activity.inputEnabled = false;
            } else {
                activity.inputEnabled = true;
            }
            break;
        }
    }

    /** 请求返回处理，1703 为按 ID 获取的题目 */
    static void handleReceive(GameAnswerActivity activity, ApiResponse response, int code) {
        // The base receive logic runs first through callSuperReceive, since a static method cannot
        // call super itself.
        activity.callSuperReceive(response, code);
        switch (code) {
            case 1703: {
                DataMap result = response.getData();
                // Only an "ok" reply builds the question; any other reply leaves question
                // unchanged.
                if (result.valueEquals("ret", "ok")) {
                    DataMap data = result.getChildMap("DATA");
                    activity.question = new DataMap();
                    activity.levelIndex = data.getInt("GAMEPOINTINDEX");
                    // A server question with index 0 is moved to 1 so it never takes the
                    // guide-level paths that test levelIndex == 0.
                    if (activity.levelIndex == 0) {
                        activity.levelIndex = 1;
                    }
                    activity.question.put("ID", data.getString("ID"));
                    activity.question.put("GAMEPOINTINDEX", Integer.valueOf(activity.levelIndex));
                    activity.question.put("TEXTCONFUSED", data.getString("TEXTCONFUSED"));
                    activity.question.put("QUESTIONPIC", data.getChildMap("PIC").getString("BPICID"));
                    activity.question.put("QUESTIONPICID", data.getChildMap("PIC").getString("PICID"));
                    activity.question.put("GAMEQUESTIONCATEGORY", data.getChildMap("GAMEQUESTIONCATEGORY").getString("NAME"));
                    activity.question.put("USERNAME", data.getString("USERNAME"));
                    activity.question.put("USERPHOTOURL", data.getString("USERPHOTOURL"));
                    activity.question.put("userId", data.getString("userId"));
                    activity.question.put("FINISHED", data.getString("FINISHED"));
                    activity.question.put("ANSWER", data.getString("ANSWER"));
                    activity.question.put("soundUrl", data.getString("soundUrl"));
                    // Order matters: loadQuestionState adds the saved hint strings before
                    // initQuestionViews reads WAPUTOFF and CATIP, and updateButtonStates runs
                    // while levelIndex is already set.
                    activity.loadQuestionState();
                    activity.updateButtonStates();
                    activity.initQuestionViews();
                }
                break;
            }
            default:
                break;
        }
    }

    private void toggleHiddenOptions(boolean flag) {

        // Entries are grid indexes. With true, each option's button label is reset from
        // optionChars and the option is shown again; with false it is hidden.
        if (hiddenIndexes != null && hiddenIndexes.size() > 0) {
            for (int i = 0; i < hiddenIndexes.size(); i++) {
                View childAt = gridView.getChildAt(((Integer) hiddenIndexes
                        .get(i)));
                if (flag) {
                    Button z = childAt.findViewById(R.id.btn_game_answer_title);
                    z.setText((CharSequence) optionChars.get((Integer) hiddenIndexes.get(i)));

                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    final void updateButtonStates() {
        // The guide level disables every auxiliary button and records that in actionEnabled. Other
        // levels re-enable the buttons only if a previous call disabled them, so on first entry to
        // a normal level the buttons are left as they are.
        if (levelIndex == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setBackgroundResource(R.drawable.game_answer_no_delete);
            tipButton.setEnabled(false);
            tipButton.setBackgroundResource(R.drawable.game_answer_no_remind);
            playButton.setEnabled(false);
            shareButton.setEnabled(false);
            shareButton.setBackgroundResource(R.drawable.game_answer_no_share);
            headerImage.setEnabled(false);
            lovePointButton.setEnabled(false);
            actionEnabled = false;
        } else if (!actionEnabled) {
            deleteButton.setEnabled(true);
            deleteButton.setBackgroundResource(R.drawable.game_answer_delete_selector);
            tipButton.setEnabled(true);
            tipButton.setBackgroundResource(R.drawable.game_answer_remind_selector);
            playButton.setEnabled(true);
            shareButton.setEnabled(true);
            shareButton.setBackgroundResource(R.drawable.game_answer_share_selector);
            headerImage.setEnabled(true);
            lovePointButton.setEnabled(true);
            actionEnabled = true;
        }

        // Runs on every path, so a call here also ends any busy state left by a hint.
        tipBusy = false;
    }

    /** 音频开始播放，启动进度条刷新 */
    static void startAudioProgress(GameAnswerActivity activity, int duration) {
        // Playback starts at position 0 with a 200 ms step every 200 ms, and the first tick is
        // sent at once. For a 1000 ms clip the bar reaches 200, 400, … 1000 and stops after the
        // fifth tick, because playPosition has reached audioMax.
        activity.audioPlaying = true;
        activity.audioMax = duration;
        activity.playPosition = 0.0F;
        activity.playDelay = 200;
        activity.playStep = 200.0F;
        activity.playButton.setBackgroundResource(R.drawable.game_answer_voicepause_selector);
        activity.audioProgress.setMax(activity.audioMax);
        int progress = 0;
        if (activity.audioMax < 0) {
            progress = activity.audioMax;
        }
        activity.audioProgress.setProgress(progress);
        Message message = activity.handler.obtainMessage(activity.progressMessage);
        activity.handler.sendMessage(message);
    }

    final void toggleRevealedLetters(boolean flag) {
        // Entries are answer positions. With true, the slot text is cleared and the stamp
        // background comes back; with false, the answer character at that position is written and
        // the background removed.
        if (revealedIndexes != null && revealedIndexes.size() > 0) {

            for (int i = 0; i < revealedIndexes.size(); i++) {

                TextView textView = (TextView) answerViews.get(((Integer) revealedIndexes.get(i)));
                if (flag) {
                    textView.setText(null);
                    textView.setVisibility(View.VISIBLE);
                    textView.setBackgroundResource(R.drawable.game_answercurrect_stamp_selector);

                } else {
                    textView.setText(""
                            + answer.charAt(((Integer) revealedIndexes.get(i))));
                    textView.setBackgroundDrawable(null);
                }
            }
        }
    }


    final void loadQuestionPic() {

        // Uses the measured content area (size minus padding); before the first measure this is 0
        // or less, and setQuestionImage then falls back to its default size.
        int height = questionPic.getMeasuredHeight() - questionPic.getPaddingBottom() - questionPic.getPaddingTop();
        int width = questionPic.getMeasuredWidth() - questionPic.getPaddingLeft() - questionPic.getPaddingRight();
        // On the guide level QUESTIONPIC holds a drawable resource id, read with getInt; other
        // levels hold an image key or URL for the image loader.
        if (levelIndex == 0) {

            questionPic.setImageResource(question.getInt("QUESTIONPIC"));
        } else {

            // A non-null return is applied at once with the same target size that is handed to the
            // load listener.
            Drawable tmpDr = BitmapUtils.getImageLoader().load(question.getString("QUESTIONPIC"), "", new DrawableLoadListener(this, width, height));
            if (tmpDr != null) {
                setQuestionImage(tmpDr, width, height);
            }
        }
    }

    final void toggleClickedAnswers(boolean flag) {

        // Each entry is a slot index whose tag is the option view that filled it. With true, the
        // slot is emptied and the option shown again; with false, the option is hidden and its
        // button text copied back into the slot.
        if (clickedViews != null && clickedViews.size() > 0) {
            Iterator iterator = clickedViews.iterator();
            while (iterator.hasNext()) {

                int index = (Integer) iterator.next();
                TextView textView = (TextView) answerViews.get(index);
                if (flag) {
                    textView.setText(null);
                    if (textView.getTag() != null) {
                        View view = (View) textView.getTag();
                        view.setVisibility(View.VISIBLE);
                    }

                } else if (textView.getTag() != null) {
                    View view2 = (View) textView.getTag();
                    view2.setVisibility(View.INVISIBLE);
                    Button button = view2.findViewById(R.id.btn_game_answer_title);
                    textView.setText(button.getText());
                }
            }
        }
    }

    static boolean markAudioCompleted(GameAnswerActivity activity) {
        activity.audioCompleted = true;
        return true;
    }

    /**
     * 跳转答案分享到朋友圈逻辑
     */
    private void shareAnswer() {
        // Sharing waits for the question image; until then only a toast is shown.
        if (imageLoaded) {
            // Hint buttons are disabled while the share screen is open; onResume sets them back to
            // actionEnabled.
            deleteButton.setEnabled(false);
            tipButton.setEnabled(false);

            if (!finishing) {
                handler.post(new GameAnswerInitTask(this));
            }
            // Tells excute command 2 to apply the share effect on the options.
            shareRequested = true;

            Intent intent = new Intent();
            intent.putExtra("isFromGuaqia", true);
            intent.putExtra("gameShareType", "gameShareType_answer");
            intent.putExtra("isFromUserself", false);
            intent.putExtra("questionId", question.getString("ID"));
            intent.putExtra("questionImgId", question.getString("QUESTIONPICID"));
            intent.putExtra("isClose", true);

            simpleStartActivity(WXEntryActivity.class, intent);
        } else {
            Toast.makeText(getApplicationContext(), R.string.game_answer_questionimg_loading, Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleAudio() {

        // While playing, pausedAudio receives the current pause flag. If playback was paused, it
        // flips to not paused, shows the pause icon and sends a new tick, because ticks stop
        // rescheduling while paused. Otherwise it shows the play icon and marks playback paused.
        if (audioPlaying) {
            pausedAudio(audioPaused);

            if (audioPaused) {

                audioPaused = audioPaused ? false : true;
                playButton.setBackgroundResource(R.drawable.game_answer_voicepause_selector);
                Message message = handler.obtainMessage(progressMessage);
                handler.sendMessage(message);
            } else {

                playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                audioPaused = audioPaused ? false : true;
            }
        } else {
            // Not playing: return to idle, with the bar at 0 and the play icon shown.
            audioPlaying = false;
            audioPaused = false;
            audioPlaying = false;
            int duration = 0;
            if (audioMax < 0) {
                duration = audioMax;
            }
            audioProgress.setProgress(duration);
            playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
            audioProgress.setVisibility(View.VISIBLE);
        }
    }


    /** 初始化界面 */
    final void initQuestionViews() {
        // Nothing is built while question is null; handleReceive calls this again once a fetched
        // question has been stored.
        if (question == null) {
            return;
        }
        finishing = false;
        deleteTipUsed = false;
        loadUserAvatar();
        headerImage.setOnClickListener(clickListener);
        setupAudio();
        // The picture can only be loaded after the view is measured, so the load is deferred to a
        // pre-draw listener.
        questionPic.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        // Fresh collections per question, so indexes from an earlier question cannot carry over.
        revealedIndexes = new ArrayList<>();
        hiddenIndexes = new ArrayList<>();
        clickedViews = new HashSet<>();

        GamePlayerInfo playerInfo = GameUtils.getPlayerState();
        lovePointButton.setText(playerInfo.getBenevolence() + "");
        if (levelIndex == 0) {
            levelText.setText("新手");
        } else {
            levelText.setText(levelIndex + "");
        }

        categoryText = (TextView) findViewById(R.id.tv_game_answer_category);
        categoryText.setText(question.getString("GAMEQUESTIONCATEGORY"));

        String option = question.getString("TEXTCONFUSED");

        String choice = null;
        optionChars = new ArrayList<>();
        // Takes exactly the first 24 characters of TEXTCONFUSED; a shorter string makes charAt
        // throw.
        for (int i = 0; i < 24; i++) {
            choice = option.charAt(i) + "";
            optionChars.add(choice);
        }

        AnswerAdapter answerAdapter = new AnswerAdapter(this, optionChars);
        gridAdapter = answerAdapter;
        String optionsString = question.getString("WAPUTOFF");
        // The adapter gets the saved WAPUTOFF index string as well as the option list.
        gridAdapter.setHiddenIndexes(optionsString);
        gridAdapter.setListener(new GameAnswerItemListener(this));
        gridView.setAdapter(gridAdapter);
        gridView.getViewTreeObserver().addOnPreDrawListener(new AnswerPreDrawListener(this));
        answer = question.getString("ANSWER");
        // For example, a 10-character answer keeps only its first 8 characters, one per slot view.
        if (answer.length() > 8) {
            answer = answer.substring(0, 8);
        }

        showCorrectLetters(answer.length());
        // Must follow showCorrectLetters and the list creation above: it fills revealedIndexes and
        // hiddenIndexes from the saved strings.
        restoreHiddenIndexes();
    }

    /** 新手关卡中高亮下一个答案字 */
    final void highlightNextGuideLetter() {
        // Works only on the guide level and stops once every answer character has been
        // highlighted.
        if (levelIndex != 0 || guideIndex >= answer.length()) {
            return;
        }
        String string = "" + answer.charAt(guideIndex);
        // indexOf returns the first grid position holding that character. For an answer "AB" with
        // "A" first found at index 5, button 5 gets the guide background and guideIndex moves to
        // 1.
        guideSlot = optionChars.indexOf(string);

        ((Button) gridView.getChildAt(guideSlot).findViewById(R.id.btn_game_answer_title)).setBackgroundResource(R.drawable.game_answer_mixanswer_guide);
        guideIndex++;
    }

    static boolean markShareShown(GameAnswerActivity activity) {
        activity.shareShown = true;
        return true;
    }


    final void loadUserAvatar() {

        // userId feeds the header click, which opens the player's own page or another user's page;
        // an empty value only shows a toast there.
        userId = question.getString("USERID");
        // With no photo URL, the bundled default bitmap is shown with corner radius 30; otherwise
        // the remote photo is shown with radius 10.
        if (CommonUtils.isEmpty(question.getString("USERPHOTOURL"))) {

            Bitmap userDefault = BitmapFactory.decodeResource(getResources(), R.drawable.game_user_defualt);
            ViewBinder.bindImage(headerImage, userDefault, ImageShape.rounded(30f));
        } else {

            BitmapUtils.displayImageWithListener(headerImage, question.getString("USERPHOTOURL"), ImageShape.rounded(10f));
        }
    }

    final void setupAudio() {
        // The guide level is skipped because it plays a bundled raw resource instead of soundUrl.
        if (levelIndex != 0) {

            // With no sound URL, the play button is disabled and made unclickable, and the
            // progress bar is removed from the layout.
            if (CommonUtils.isEmpty(question.getString("soundUrl"))) {
                playButton.setBackgroundResource(R.drawable.game_answer_novoicepause);
                playButton.setEnabled(false);
                audioProgress.setVisibility(View.GONE);
                playButton.setClickable(false);
            } else {
                soundUrl = question.getString("soundUrl");
                playButton.setClickable(true);
                playButton.setEnabled(true);
                playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                audioProgress.setVisibility(View.VISIBLE);
            }
        }
    }


    private void restoreHiddenIndexes() {
        // Appends to the lists without clearing them; onResume clears them before calling this
        // again. For example, ",3,7" adds 3 and 7, and the empty leading token is skipped.
        String wiputoff = question.getString("WAPUTOFF");
        if (!CommonUtils.isEmpty(wiputoff)) {
            String wiputoffs[] = wiputoff.split(",");
            if (wiputoffs.length > 0) {
                for (int i = 0; i < wiputoffs.length; i++) {
                    if (!CommonUtils.isEmpty(wiputoffs[i])) {
                        hiddenIndexes.add(Integer.parseInt(wiputoffs[i]));
                    }
                }
            }
        }

        // Same parsing for CATIP; these are answer positions, not grid indexes.
        String catip = question.getString("CATIP");
        if (!CommonUtils.isEmpty(catip)) {
            String catips[] = catip.split(",");
            if (catips.length > 0) {
                for (int i = 0; i < catips.length; i++) {
                    if (!CommonUtils.isEmpty(catips[i])) {
                        revealedIndexes.add(Integer.parseInt(catips[i]));
                    }
                }
            }
        }
    }

    /** 判断是否可以提交用户答案 */
    final void checkAnswerComplete() {
        // Joins the text of the non-empty slots in order, so an empty slot shortens the result
        // instead of adding a gap.
        StringBuffer buffer = new StringBuffer();
        for (Object view : answerViews) {
            if (!CommonUtils.isEmpty(((TextView) view).getText())) {
                buffer.append(((TextView) view).getText());
            }
        }
        // Three outcomes. For answer "CAT": slots C,A,T match and the round is won; C,T,A has the
        // same length but differs, so input stops and the flicker runs; C,"",A gives "CA", so
        // filledCount is resynced to 2 and input reopens.
        if (answer.equals(buffer.toString())) {
            deleteButton.setEnabled(false);
            tipButton.setEnabled(false);

            int isDiscuss = question.getInt("ISDISCUSS");
            String questionId = question.getString("ID");
            Intent resultIntent = new Intent(GameAnswerActivity.this, GameAnswerSucessActivity.class);
            resultIntent.putExtra("answerGuanNum", levelIndex);
            resultIntent.putExtra("currectAnswerStr", answer);
            resultIntent.putExtra("isDiscuss", isDiscuss);
            resultIntent.putExtra("answerType", answerType);
            resultIntent.putExtra("questionId", questionId);
            resultIntent.putExtra("questionImgId", question.getString("QUESTIONPICID"));

            GamePlayerInfo playerInfo = GameUtils.getPlayerState();
            // A lottery flag is set for the newest level when that level is a multiple of 10, e.g.
            // level 20 with last index 20.
            if (levelIndex != 0 && levelIndex == playerInfo.getLastGamePointIndex() && playerInfo.getLastGamePointIndex() % 10 == 0) {
                resultIntent.putExtra("isLotteryDraw", true);
            }

            if (levelIndex == 5 && levelIndex == playerInfo.getLastGamePointIndex()) {
                resultIntent.putExtra("isMakeCheckTip", true);
            }
            // The result screen answers with request code 1700; onActivityResult then decides
            // whether to load the next level or leave.
            startActivityForResult(resultIntent, 1700);
            if (levelIndex != 0) {

                // Only the first win of the newest level (index at least lastGamePointIndex)
                // reports the answer and moves the stored last index to levelIndex + 1; for
                // example, winning level 7 with last index 7 stores 8, while replaying level 3
                // sends nothing. A server-fetched question with isDiscuss 0 sends a separate
                // request.
                if (answerType == 0 && levelIndex >= playerInfo.getLastGamePointIndex()) {
                    helper.sendRequest(RequestFactory.getAnswerQuestionRequest(questionId, question.getString("ANSWER"), levelIndex), callbackbase);
                    playerInfo.setLastGamePointIndex(levelIndex + 1);
                    helper.sendRequest(GameSql.updateLastGamePointIndex(playerInfo), callbackbase);
                } else if (answerType == 2 && isDiscuss == 0) {
                    helper.sendRequest(RequestFactory.getAnswerNoSelectRequest(questionId), callbackbase);
                }
                RequestHelper requestHelper = helper;
                String questionId2 = question.getString("ID");
                // The question is solved, so its saved hint row is deleted.
                DbRequest dbRequest = new DbRequest("delete from  GameQuestionAnswerTip where CURRENTUSERID =? and QUESTIONID=?", "game.db");
                String[] strings = new String[2];
                strings[0] = GameUtils.getPlayerState().getUserId();
                strings[1] = questionId2;
                dbRequest.setArgs(strings);
                requestHelper.sendRequest(dbRequest, callbackbase);
            } else {

                // The guide level records progress only when GameDataManager reports it is
                // initialized; it then marks the guide as shown and may advance the last index.
                if (GameDataManager.getInstance().initialized) {
                    playerInfo.markGameGuideShown();
                    if (levelIndex >= playerInfo.getLastGamePointIndex()) {
                        playerInfo.setLastGamePointIndex(levelIndex + 1);
                        helper.sendRequest(GameSql.updateLastGamePointIndex(playerInfo), callbackbase);
                    }
                    helper.sendRequest(GameSql.updateGameGuide(playerInfo), callbackbase);
                }
            }
            if (!finishing) {
                handler.post(new GameAnswerInitTask(this));
            }
            // Incremented after the intent already carries the old index; a 1604 result loads the
            // question at this new index.
            levelIndex++;
            playGameCoin();
        } else if (answer.length() == buffer.length()) {
            // A full but wrong answer: input stays closed until a slot changes, and
            // resetAnswerColors cancels the flicker.
            inputEnabled = false;
            retryCount = 0;
            handler.post(flickerTask);
        } else {
            filledCount = buffer.length();
            inputEnabled = true;
        }
    }

    /** 去掉一个错误选项 */
    private boolean hideWrongLetter() {
        // Hides one option whose removal cannot block the answer. While many options remain
        // visible it picks at random; for example, answer length 4, filled 1 and 10 hidden gives
        // 14 > 8, so random picking runs.
        if (24 - hiddenIndexes.size() > answer.length() + filledCount + 3) {

            Random random = new Random();
            do {
                // nextInt(24) already gives 0–23, so the modulo leaves the value unchanged.
                int rand = (random.nextInt(24)) % 25;
                int index = 0 + rand;
                if (hiddenIndexes.contains(index)) {
                    continue;
                }

                String pickedOption = (String) optionChars.get(index);
                View child = gridView.getChildAt(index);

                // A character absent from the answer can be hidden if its option is still visible.
                if (answer.indexOf(pickedOption) == -1) {

                    if (child.getVisibility() == View.VISIBLE) {
                        child.setVisibility(View.INVISIBLE);
                        hiddenIndexes.add(index);
                        StringBuffer buffer = new StringBuffer();
                        for (Object o : hiddenIndexes) {
                            int hiddenIndex = (Integer) o;
                            buffer.append(",").append(hiddenIndex);
                        }

                        // question's WAPUTOFF is not updated in memory here, so the saved value is
                        // that original string followed by the whole current list; with original
                        // ",3" and list [3,9] the saved value is ",3,3,9".
                        DbRequest request = GameSql.updateQuestionTip(question.getString("ID"), question.getString("WAPUTOFF") + buffer.toString(), null);
                        helper.sendRequest(request, callbackbase);
                        return true;
                    }
                    continue;
                }
                // A character that is in the answer can be hidden only if it appears once in the
                // answer and at least twice among the options, so one copy stays usable.
                int firstIndex = answer.indexOf(pickedOption);
                int lastIndex = answer.lastIndexOf(pickedOption);

                int optionFirst = optionChars.indexOf(pickedOption);
                int optionLast = optionChars.lastIndexOf(pickedOption);

                if (optionLast != optionFirst && firstIndex == lastIndex && child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.INVISIBLE);
                    hiddenIndexes.add(index);
                    StringBuffer buffer = new StringBuffer();
                    for (Object o : hiddenIndexes) {
                        int hiddenIndex = (Integer) o;
                        buffer.append(",").append(hiddenIndex);
                    }
                    DbRequest request = GameSql.updateQuestionTip(question.getString("ID"), question.getString("WAPUTOFF") + buffer.toString(), null);
                    helper.sendRequest(request, callbackbase);
                    return true;
                }
            } while (true);
        }
        // Few options left: scan in grid order for the first visible option whose character is not
        // in the answer.
        for (int j = 0; j < 24; j++) {
            if (hiddenIndexes.contains(j)) {
                continue;
            }

            String pickedOption = (String) optionChars.get(j);

            View view2 = gridView.getChildAt(j);

            if (answer.indexOf(pickedOption) == -1 && view2.getVisibility() == View.VISIBLE) {
                view2.setVisibility(View.INVISIBLE);
                hiddenIndexes.add(j);

                StringBuffer buffer = new StringBuffer();
                for (Object o : hiddenIndexes) {
                    int hiddenIndex = (Integer) o;
                    buffer.append(",").append(hiddenIndex);
                }

                DbRequest request = GameSql.updateQuestionTip(question.getString("ID"), question.getString("WAPUTOFF") + buffer.toString(), null);
                helper.sendRequest(request, callbackbase);
                return true;
            }
        }
        // No option qualifies; returning false tells onActivityResult not to charge for the hint.
        Toast.makeText(getApplicationContext(), R.string.game_tips_spend30_error,
                Toast.LENGTH_SHORT).show();
        return false;
    }


    /** 隐藏最多三个错误选项，返回被隐藏的下标串 */
    private String hideWrongLetters() {
        // Hides up to three options by the same rules as hideWrongLetter and returns their grid
        // indexes as ",a,b,c"; the caller saves that string as LOVECLEW.
        StringBuffer tmpBuffer = new StringBuffer();
        for (int i = 0; i < 3; i++) {
            // hiddenIndexes is not extended in this method, so this threshold is the same in all
            // three rounds. When it holds, one option is hidden by a grid scan and the outer loop
            // ends, so fewer than three may be returned.
            if (24 - hiddenIndexes.size() <= answer.length() + filledCount
                    + 3) {

                for (int j = 0; j < 24; j++) {
                    if (hiddenIndexes.contains(j)) {
                        continue;
                    }

                    String pickedOption = (String) optionChars.get(j);
                    View view = gridView.getChildAt(j);
                    if (answer.indexOf(pickedOption) == -1
                            && view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                        tmpBuffer.append(",").append(j);
                        break;
                    }
                }

                break;
            }

            Random random = new Random();
            boolean returnStr = false;
            do {

                int rand = (random.nextInt(24)) % 25;
                int index = 0 + rand;
                if (hiddenIndexes.contains(index)) {
                    continue;
                }

                String pickedOption = (String) optionChars.get(index);
                View view2 = null;
                view2 = gridView.getChildAt(index);
                // Options hidden earlier in this call are excluded only through the visibility
                // check, since their indexes are not in hiddenIndexes.
                if (answer.indexOf(pickedOption) == -1) {
                    if (view2.getVisibility() == View.VISIBLE) {
                        view2.setVisibility(View.INVISIBLE);
                        tmpBuffer.append(",").append(index);
                        returnStr = true;
                        break;
                    }
                    continue;
                }
                int firstIndex = answer.indexOf(pickedOption);
                int lastIndex = answer.lastIndexOf(pickedOption);

                int optionFirst = optionChars.indexOf(pickedOption);
                int optionLast = optionChars.lastIndexOf(pickedOption);

                if (optionLast != optionFirst && firstIndex == lastIndex
                        && view2.getVisibility() == View.VISIBLE) {
                    view2.setVisibility(View.INVISIBLE);
                    tmpBuffer.append(",").append(index);
                    returnStr = true;
                }

                if (returnStr == true) {
                    break;
                }
            } while (true);
        }

        return tmpBuffer.toString();
    }


    /** 揭示答案中的一个字 */
    private void revealLetter() {
        // Picks an answer position not yet revealed. With at most 2 left, it takes the first
        // unrevealed one in order: answer length 4 with [0,2] revealed gives 1. Otherwise it draws
        // at random until it finds an unrevealed one. With none left, index stays -1 and nothing
        // below runs.
        int index = -1;
        if (answer.length() - revealedIndexes.size() <= 2) {
            for (int j = 0; j < answer.length(); j++) {
                if (!revealedIndexes.contains(j)) {
                    index = j;
                    revealedIndexes.add(j);
                    break;
                }
                index = -1;
            }
        } else {
            int i = answer.length();
            Random random = new Random();
            do {
                int rand = (random.nextInt(i)) % (i + 0 + 1);
                index = 0 + rand;
            } while (revealedIndexes.contains(index));

            revealedIndexes.add(index);
        }

        if (index != -1) {

            String pickedOption = "" + answer.charAt(index);

            // First grid position holding that character; if that option is already used, the loop
            // below looks for a visible copy.
            int indexOfOption = optionChars.indexOf(pickedOption);
            View mixView = gridView.getChildAt(indexOfOption);

            if (mixView.getVisibility() == View.INVISIBLE) {
                for (int i = 0; i < optionChars.size(); i++) {

                    if (((String) optionChars.get(i)).equals(pickedOption)) {
                        View candidate = gridView.getChildAt(i);
                        if (candidate.getVisibility() != View.INVISIBLE) {
                            indexOfOption = i;
                            mixView = candidate;
                            break;
                        }
                    }
                }
            }

            TextView answerView = (TextView) answerViews.get(index);

            // Every copy of the letter is used and the target slot does not already hold it, so
            // the first tapped slot holding that letter is cleared and its option made visible
            // again, freeing a copy.
            if (mixView.getVisibility() == View.INVISIBLE && CommonUtils.isEmpty(answerView.getText()) ||
                    mixView.getVisibility() == View.INVISIBLE && !CommonUtils.isEmpty(answerView.getText()) &&
                            !answerView.getText().toString().equals(pickedOption)) {

                for (Object o : answerViews) {
                    TextView answerView2 = (TextView) o;
                    if (CommonUtils.isEmpty(answerView2.getText()) || CommonUtils.isEmpty(answerView2.getTag())
                    ) {
                        continue;
                    }
                    if (!answerView2.getText().toString().equals(pickedOption)) {
                        continue;
                    }
                    View view = (View) answerView2.getTag();
                    view.setVisibility(View.VISIBLE);
                    answerView2.setText(null);
                    answerView2.setOnClickListener(null);
                    filledCount--;
                    break;
                }
            }

            // Whatever was typed into the target slot is removed and its source option shown again
            // before the revealed letter goes in.
            if (!CommonUtils.isEmpty(answerView.getText())) {
                ((View) answerView.getTag()).setVisibility(View.VISIBLE);
                answerView.setText(null);
                answerView.setOnClickListener(null);
                filledCount--;
            }

            // The option that supplies the revealed letter counts as hidden and is saved with the
            // delete-hint indexes.
            hiddenIndexes.add(indexOfOption);
            answerView.setText(pickedOption);
            // The size is read before the background is removed and set again afterwards, so the
            // slot keeps its dimensions without the stamp image.
            int width = answerView.getWidth();
            int height = answerView.getHeight();

            answerView.setBackgroundDrawable(null);
            answerView.setWidth(width);
            answerView.setHeight(height);
            mixView.setVisibility(View.INVISIBLE);
            filledCount++;

            StringBuffer buffer = new StringBuffer();
            Iterator iterator2 = revealedIndexes.iterator();
            while (iterator2.hasNext()) {
                int catipIndex = (Integer) iterator2.next();
                buffer.append(",").append(catipIndex);
            }

            StringBuffer buffer2 = new StringBuffer();
            for (Object o : hiddenIndexes) {
                int hiddenIndex = (Integer) o;
                buffer2.append(",").append(hiddenIndex);
            }

            // Saves both lists appended to the question's stored strings, so restoreHiddenIndexes
            // can rebuild the state later.
            DbRequest request = GameSql.updateQuestionTip(question.getString("ID"), question.getString("WAPUTOFF") + buffer2.toString(), question.getString("CATIP") + buffer.toString());

            helper.sendRequest(request, callbackbase);
            // A reveal can fill the last empty slot, which triggers the same answer check as a
            // tap.
            if (filledCount >= answerViews.size()) {
                checkAnswerComplete();
                inputEnabled = false;
                return;
            }
            resetAnswerColors();
            inputEnabled = true;
        }

    }

    /** 把爱心点区域对齐到顶部按钮之间 */
    static void alignLovePointView(GameAnswerActivity activity) {
        // Centres the love-point group between the two top buttons. For a 1080 px screen, a 200 px
        // love button, a 100 px back button and a 20 px margin: (1080−200−100)/2−20 = 370. A 90 px
        // group then gets 370 − 90/3*2 = 310.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.lovePointButton.getLayoutParams();
        int offset = (AppState.getScreenWidth() - activity.lovePointButton.getMeasuredWidth() - activity.backButton.getMeasuredWidth()) / 2
                - layoutParams.rightMargin;
        View loveView = activity.findViewById(R.id.ll_game_answer_love);
        RelativeLayout.LayoutParams loveParams = (RelativeLayout.LayoutParams) loveView.getLayoutParams();
        loveParams.rightMargin = offset - loveView.getMeasuredWidth() / 3 * 2;
        loveView.setLayoutParams(loveParams);
    }

    final void resetAnswerColors() {
        // Cancels a pending flicker, since the answer has changed, and turns every slot white
        // again.
        handler.removeCallbacks(flickerTask);
        TextView textView;
        for (Object o : answerViews) {
            textView = (TextView) o;
            textView.setTextColor(Color.WHITE);
        }
    }

    static boolean markDeleteTipUsed(GameAnswerActivity activity) {
        activity.deleteTipUsed = true;
        return true;
    }

    static void showGuideTip(GameAnswerActivity activity) {
        Toast.makeText(activity.getApplicationContext(), R.string.game_common_guidetip, Toast.LENGTH_SHORT).show();
    }

    static boolean markClueTipUsed(GameAnswerActivity activity) {
        activity.clueTipUsed = true;
        return true;
    }

    static boolean enableInput(GameAnswerActivity activity) {
        activity.inputEnabled = true;
        return true;
    }

    @Override
    protected void appendHandleMessage(Message msg) {
        if (msg.what == progressMessage) {

            if (audioPlaying) {

                playPosition = playPosition + playStep;
                int duration = 0;
                if ((duration = (int) playPosition) < 0) {
                    duration = 0;
                }

                if (duration <= audioMax) {
                    duration = duration;
                } else {
                    duration = audioMax;
                }
                audioProgress.setProgress(duration);
                if (playPosition >= audioMax) {

                    audioPlaying = false;
                } else if (!audioPaused) {

                    Message message2 = handler.obtainMessage(progressMessage);
                    handler.sendMessageDelayed(message2, playDelay);
                }
            }
        } else {
            super.appendHandleMessage(msg);
        }
    }

    /**
     * 请求回调
     */
    public Object excute(int cmd, Object data, int extra) {
        // Command 3 carries a number that is added to the player's love points; text that is not
        // numeric makes parseInt throw.
        super.excute(cmd, data, extra);
        switch (cmd) {
            case 3:
                if (!CommonUtils.isEmpty(data)) {
                    int gegMoney = Integer.parseInt(data.toString());
                    GamePlayerInfo playerState = GameUtils.getPlayerState();
                    playerState.setBenevolence(gegMoney + playerState.getBenevolence());
                    lovePointButton.setText(playerState.getBenevolence() + "");
                }
                break;
            case 2:
                // Acts only after shareAnswer. With no saved LOVECLEW, up to three wrong options
                // are hidden and the result is stored; with a saved value, the same grid indexes
                // are hidden again without a new pick.
                if (shareRequested) {
                    String catip = question.getString("LOVECLEW");
                    if (CommonUtils.isEmpty(catip)) {
                        String wrongs = hideWrongLetters();
                        question.put("LOVECLEW", wrongs);
                        String[] args = {wrongs, question.getString("ID"), GameUtils.getPlayerState().getUserId()};
                        DbRequest dbRequest = new DbRequest("UPDATE GameQuestionAnswerTip SET LOVECLEW=? where QUESTIONID=? and  CURRENTUSERID=?", "game.db");
                        dbRequest.setArgs(args);
                        helper.sendRequest(dbRequest, callbackbase);

                    } else {
                        String items[] = catip.split(",");
                        for (int k = 0; k < items.length; k++) {
                            if (!CommonUtils.isEmpty(items[k])) {
                                int slot = Integer.parseInt(items[k]);
                                gridView.getChildAt(slot).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Cleared so one share request is applied only once.
                    shareRequested = false;
                }
                break;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1604 means "next level". A level opened by ID just finishes; map play loads the question
        // at the already incremented index and sets needRefresh for onResume, or shows a toast and
        // leaves when no such level exists.
        if (requestCode == 1700 && resultCode == 1604) {

            if (answerType != 0) {

                AppState.tracker.track(2, null);
                if (answerType == 0) {
                    simpleStartActivity(GameMapActivity.class);
                }
                simpleFinish();
            } else {
                question = GameUtils.findGamePointByIndex("" + levelIndex);

                if (question == null || CommonUtils.isEmpty(question.getString("ID"))) {
                    Toast.makeText(getApplicationContext(), R.string.game_common_sucess_tip, Toast.LENGTH_SHORT).show();

                    if (answerType == 0) {
                        simpleStartActivity(GameMapActivity.class);
                    }
                    simpleFinish();
                }
                needRefresh = true;
                return;
            }
        } else if (requestCode == 1700 && resultCode == 1605) {
            if (answerType != 0) {

                if (answerType == 0) {
                    simpleStartActivity(GameMapActivity.class);
                }
                simpleFinish();
            } else {

                // 1605 supplies the level to load in the result extras, defaulting to 1 when
                // absent.
                levelIndex = data.getIntExtra("answerGuanNum", 1);

                question = GameUtils.findGamePointByIndex("" + levelIndex);

                if (question == null || CommonUtils.isEmpty(question.getString("ID"))) {
                    Toast.makeText(getApplicationContext(), R.string.game_common_sucess_tip, Toast.LENGTH_SHORT).show();

                    if (answerType == 0) {
                        simpleStartActivity(GameMapActivity.class);
                    }
                    simpleFinish();
                }
                needRefresh = true;
                return;
            }
        } else if (requestCode == 1700 && resultCode == 1606) {

            if (answerType == 0) {
                simpleStartActivity(GameMapActivity.class);
            }
            simpleFinish();
            return;
        } else if (requestCode == 1701 && resultCode == 1801) {
            if (GameUtils.getPlayerState().getBenevolence() >= 20) {
                tipBusy = true;

                if (hideWrongLetter()) {
                    GamePlayerInfo playerInfo = GameUtils.getPlayerState();
                    playerInfo.setBenevolence(GameUtils.getPlayerState().getBenevolence() - 20);
                    helper.sendRequest(GameSql.updatePlayer(playerInfo), callbackbase);

                    lovePointButton.setText("" + playerInfo.getBenevolence());
                    helper.sendRequest(RequestFactory.getBenevolenceRequest("20", "0"), callbackbase);
                }
                tipBusy = false;
            } else {
                Toast.makeText(getApplicationContext(), R.string.game_tips_notenough, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("isenough", false);
                simpleStartActivity(GameMakeLovePointActivity.class, intent);
            }
        } else if (requestCode == 1702 && resultCode == 1801) {
            if (GameUtils.getPlayerState().getBenevolence() >= 50) {
                tipBusy = true;
                try {
                    revealLetter();
                    GamePlayerInfo playerInfo = GameUtils.getPlayerState();
                    playerInfo.setBenevolence(GameUtils.getPlayerState().getBenevolence() - 50);
                    helper.sendRequest(GameSql.updatePlayer(playerInfo), callbackbase);

                    lovePointButton.setText("" + playerInfo.getBenevolence());
                    helper.sendRequest(RequestFactory.getBenevolenceRequest("50", "1"), callbackbase);

                } catch (Exception e) {
                    simpleFinish();
                }

                tipBusy = false;
            } else {
                Toast.makeText(getApplicationContext(), R.string.game_tips_notenough, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("isenough", false);
                simpleStartActivity(GameMakeLovePointActivity.class, intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The background bitmap is decoded to fit the screen and kept in a field so onDestroy can
        // recycle it.
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.game_answer_layout, null);
        setContentView(rootView);
        this.backgroundView = findViewById(R.id.rl_game_answer_bg);
        Context ctx = getApplicationContext();
        View targetView = this.backgroundView;
        backgroundBitmap = BitmapUtils.decodeResourceFitted(ctx, AppState.getScreenWidth(), AppState.getScreenHeight(), FitMode.CROP);
        BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
        this.backgroundView.setBackgroundDrawable(drawable);

        ImageView topImageView = (ImageView) findViewById(R.id.iv_answer_top);
        BitmapUtils.loadResourceIntoView(getApplicationContext(), topImageView, R.drawable.game_map_top, AppState.getScreenWidth(), AppState.getScreenHeight(), FitMode.FIT);

        gridView = (GridView) findViewById(R.id.gb_game_answerlist);
        gridView.setOnTouchListener(new TouchMoveListener(this));
        backButton = findViewById(R.id.btn_game_back);
        correctLayout = (LinearLayout) findViewById(R.id.ll_game_answercorrect);
        backButton.setOnClickListener(clickListener);
        headerImage = (ImageView) findViewById(R.id.iv_game_answer_header);

        shareButton = (Button) findViewById(R.id.btn_game_answershare);
        shareButton.setOnClickListener(clickListener);

        playButton = findViewById(R.id.btn_game_answerplay);
        playButton.setOnClickListener(clickListener);

        audioProgress = (ProgressBar) findViewById(R.id.pb_game_answerplaybar);

        answerViews = new ArrayList<>();

        questionPic = (ImageView) findViewById(R.id.iv_game_answer_questionpic);

        questionPic.setOnClickListener(clickListener);

        levelText = (TextView) findViewById(R.id.tv_game_answer_topnum);

        lovePointButton = (Button) findViewById(R.id.btn_game_answerlovepoint);
        lovePointButton.setOnClickListener(clickListener);

        deleteButton = findViewById(R.id.btn_game_answer_delete);
        deleteButton.setOnClickListener(clickListener);

        tipButton = findViewById(R.id.btn_game_answer_tip);
        tipButton.setOnClickListener(clickListener);

        loadingView = findViewById(R.id.pb_game_answerplaybar_loading);
        // Must exist before the dialog is attached and before any request below uses callbackbase.
        callbackbase = new AnswerCallback(this);

        initGamePlayerDialog = BitmapUtils.createDialogWithResId(this, R.string.game_getdata);
        initGamePlayerDialog.setCancelable(false);
        // The fetch dialog cannot be cancelled normally; back-key handling goes to
        // DialogBackKeyListener.
        initGamePlayerDialog.setOnKeyListener(new DialogBackKeyListener(this));
        callbackbase.setView(1703, initGamePlayerDialog);

        Intent intent = getIntent();
        String questionId = intent.getStringExtra("questionId");
        // With a question ID, a local copy is used if present (type 1); otherwise the question is
        // fetched with code 1703 (type 2) and handleReceive builds the views later.
        if (!CommonUtils.isEmpty(questionId)) {

            question = GameUtils.findGamePointById(questionId);

            if (question == null || CommonUtils.isEmpty(question.getString("ID"))) {
                answerType = 2;
                helper.sendRequestWithCode(RequestFactory.getPointInfoRequest(questionId), callbackbase, 1703);
            } else {
                answerType = 1;
                levelIndex = question.getInt("GAMEPOINTINDEX");
                loadQuestionState();
            }
        } else {

            // Without an ID, the level index comes from the intent (default 1). Level 0 uses the
            // built-in guide question, and a missing level sends the player back to the map.
            answerType = 0;
            levelIndex = intent.getIntExtra("answerGuanNum", 1);

            if (levelIndex == 0) {
                question = GameUtils.createDefaultGamePoint();
            } else {

                question = GameUtils.findGamePointByIndex("" + levelIndex);
                if (question == null || CommonUtils.isEmpty(question.getString("ID"))) {
                    if (answerType == 0) {
                        simpleStartActivity(GameMapActivity.class);
                    }
                    simpleFinish();
                } else {
                    loadQuestionState();
                }
            }
        }
        // The guide level shows an overlay and a flashing copy of the play button, placed over the
        // real one once it is laid out.
        if (levelIndex == 0) {
            hintView = findViewById(R.id.gb_game_showder);
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(clickListener);

            View playFlicker = findViewById(R.id.btn_game_answerplay_flicker);
            playFlicker.setVisibility(View.VISIBLE);
            playFlicker.setOnClickListener(clickListener);

            playButton.getViewTreeObserver().addOnPreDrawListener(new CenterLayoutOnPreDraw(this, playFlicker));
        }
        GamePlayerInfo playerInfo = GameUtils.getPlayerState();
        // The share guide appears only once: the shown flag is set in memory and written to
        // GAMEPLAYER straight away.
        if (playerInfo.getGameHelpGuideShown() == 0 && levelIndex > 0) {

            shareFlicker = findViewById(R.id.iv_game_answershare_flicker);
            shareFlicker.setVisibility(View.VISIBLE);

            hintView = findViewById(R.id.gb_game_showder);
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(clickListener);

            View shareButtonFlicker = findViewById(R.id.btn_game_answershare_flicker);
            shareButtonFlicker.setVisibility(View.VISIBLE);
            shareButtonFlicker.setOnClickListener(clickListener);

            GameAnswerLayoutListener listener = new GameAnswerLayoutListener(this, shareButtonFlicker);
            shareButton.getViewTreeObserver().addOnPreDrawListener(listener);

            playerInfo.markGameHelpGuideShown();
            RequestHelper requestHelper = helper;

            DbRequest dbRequest = new DbRequest("update [GAMEPLAYER] set isGameHelpGuide=? where USERID=?", "game.db");
            String args[] = {"1", playerInfo.getUserId()};
            dbRequest.setArgs(args);
            requestHelper.sendRequest(dbRequest, callbackbase);
        }

        // Runs after question and levelIndex are settled; the flicker task is created last, so it
        // is null while the initial views are built.
        updateButtonStates();
        initQuestionViews();
        voicePlayCallback();
        flickerTask = new GameAnswerBlinkTask(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and drops the slot list, and removes any pending flicker so it cannot run after
        // destruction.
        answerViews.clear();
        answerViews = null;
        gridAdapter = null;
        handler.removeCallbacks(flickerTask);
        flickerTask = null;

        // The bitmap is detached from the view before recycle, so the view never draws a recycled
        // bitmap.
        backgroundView.setBackgroundDrawable(null);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }

        backgroundView = null;
        rootView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // Key code 4 is the back key. Only the first press (no repeat) is handled: map play
        // returns to the map, and every type finishes.
        if (keyCode == 4 && event.getRepeatCount() == 0) {

            if (answerType == 0) {
                simpleStartActivity(GameMapActivity.class);
            }
            simpleFinish();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a win the same activity shows the next question: counters, hint lists, slot texts
        // and audio are reset, saved state is reloaded, and the answer and options are rebuilt
        // from the question set by onActivityResult.
        if (needRefresh) {
            updateButtonStates();
            needRefresh = false;
            answerType = 0;
            filledCount = 0;
            shareRequested = false;
            finishing = false;

            revealedIndexes.clear();
            hiddenIndexes.clear();
            clickedViews.clear();

            lovePointButton.setText(GameUtils.getPlayerState().getBenevolence() + "");
            TextView textView;
            for (Object o : answerViews) {
                textView = (TextView) o;
                textView.setText(null);
            }

            loadUserAvatar();

            stopAudio();
            audioPlaying = false;
            int duration = 0;
            if (audioMax < 0) {
                duration = audioMax;
            }
            audioProgress.setProgress(duration);
            playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
            audioProgress.setVisibility(View.VISIBLE);
            audioPlaying = false;
            audioPaused = false;

            setupAudio();

            // Runs before answer and WAPUTOFF are read below, so the saved hint strings are
            // already in question.
            loadQuestionState();

            inputEnabled = true;

            levelText.setText("" + levelIndex);

            loadQuestionPic();

            answer = question.getString("ANSWER");
            if (answer.length() > 8) {
                answer = answer.substring(0, 8);
            }

            showCorrectLetters(answer.length());

            String optionText = question.getString("TEXTCONFUSED");

            categoryText.setText(question.getString("GAMEQUESTIONCATEGORY"));

            // Cleared and refilled rather than replaced, so the list object the adapter was built
            // with stays the same for notifyDataSetChanged.
            optionChars.clear();

            for (int i = 0; i < 24; i++) {
                optionChars.add(optionText.charAt(i) + "");
            }

            String indexes = question.getString("WAPUTOFF");
            gridAdapter.setHiddenIndexes(indexes);
            gridAdapter.notifyDataSetChanged();
            restoreHiddenIndexes();
        }

        // Afterwards, on every resume, the following questions are preloaded, and delete and tip
        // are set back to actionEnabled, because several click paths disable them before opening
        // another screen.
        GamePreloader.preloadQuestions(levelIndex + 1, getApplicationContext());
        deleteButton.setEnabled(actionEnabled);
        tipButton.setEnabled(actionEnabled);
    }

    public void onViewClick(View v) {

        // Every click first calls playGameEnter; one empty intent is shared by the cases that need
        // extras.
        playGameEnter();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_game_back:
                if (answerType == 0) {
                    simpleStartActivity(GameMapActivity.class);
                }
                simpleFinish();

                break;
            case R.id.btn_game_answerlovepoint:

                deleteButton.setEnabled(false);
                tipButton.setEnabled(false);
                intent.putExtra("isenough", true);
                simpleStartActivity(GameMakeLovePointActivity.class, intent);
                break;
            case R.id.iv_game_answer_questionpic:
                if (imageLoaded) {
                    deleteButton.setEnabled(false);
                    tipButton.setEnabled(false);
                    intent.putExtra("QUESTIONPIC", question.getString("QUESTIONPIC"));
                    intent.putExtra("answerGuanNum", levelIndex);
                    simpleStartActivity(GameImagePreviewActivity.class, intent);
                }
                break;
            case R.id.iv_game_answer_header:
                if (!CommonUtils.isEmpty(userId)) {
                    deleteButton.setEnabled(false);
                    tipButton.setEnabled(false);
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
            case R.id.btn_game_answer_delete:
                // Both hint buttons open a confirmation screen for result (1701 delete, 1702
                // reveal); onActivityResult applies the hint only when it returns 1801.
                if (!tipBusy) {

                    deleteButton.setEnabled(false);
                    tipButton.setEnabled(false);
                    intent.putExtra("tipresid", R.string.game_tips_spend30);
                    simpleStartActivityForResult(GameTipActivity.class, 1701, intent);
                }
                break;
            case R.id.btn_game_answer_tip:
                if (!tipBusy) {

                    deleteButton.setEnabled(false);
                    tipButton.setEnabled(false);
                    intent.putExtra("tipresid", R.string.game_tips_spend90);
                    simpleStartActivityForResult(GameTipActivity.class, 1702, intent);
                }
                break;
            case R.id.btn_game_answerplay:
                // Play states: idle starts playback with a loading indicator (the raw resource on
                // the guide level, otherwise soundUrl); paused or playing goes to toggleAudio;
                // paused but not playing resets to idle.
                if (!audioPlaying && !audioPaused) {
                    playButton.setEnabled(false);
                    audioProgress.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    if (levelIndex == 0) {
                        playAudio(R.raw.homemusic);
                    } else {
                        playAudio(soundUrl);
                    }
                } else if (audioPlaying && audioPaused) {
                    toggleAudio();
                } else if (audioPlaying) {
                    toggleAudio();
                } else {
                    audioPlaying = false;
                    audioPaused = false;
                    audioPlaying = false;
                    int duration = 0;
                    if (audioMax < 0) {
                        duration = audioMax;
                    }
                    audioProgress.setProgress(duration);
                    playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                    audioProgress.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_game_answershare:
                shareAnswer();
                break;
            case R.id.gb_game_showder:
                // Tapping the overlay dismisses only the share guide; the guide-level overlay is
                // dismissed through the play flicker button.
                if (shareFlicker != null) {
                    hintView.setVisibility(View.GONE);
                    shareFlicker.setVisibility(View.GONE);
                    findViewById(R.id.btn_game_answershare_flicker)
                            .setVisibility(View.GONE);
                }
                break;
            case R.id.btn_game_answerplay_flicker:
                // The flashing guide play button removes itself and the overlay, then starts or
                // toggles the bundled audio just like the real play button.
                hintView.setVisibility(View.GONE);
                findViewById(R.id.btn_game_answerplay_flicker)
                        .setVisibility(View.GONE);
                if (!audioPlaying && !audioPaused) {
                    playButton.setEnabled(false);
                    audioProgress.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    playAudio(R.raw.homemusic);
                } else if (audioPlaying && audioPaused) {
                    toggleAudio();
                } else if (audioPlaying) {

                    toggleAudio();
                } else {

                    audioPlaying = false;
                    audioPaused = false;
                    audioPlaying = false;
                    int duration = 0;
                    if (audioMax < 0) {
                        duration = audioMax;
                    }
                    audioProgress.setProgress(duration);
                    playButton.setBackgroundResource(R.drawable.game_answer_voiceplay_selector);
                    audioProgress.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_game_answershare_flicker:
                // The flashing share guide removes itself, the overlay and the glow, then shares.
                hintView.setVisibility(View.GONE);
                findViewById(R.id.btn_game_answershare_flicker).setVisibility(
                        View.GONE);
                shareFlicker.setVisibility(View.GONE);
                shareAnswer();
                break;
        }

    }

    /** 游戏音频播放回调 */
    @Override
    protected void voicePlayCallback() {
        // Registers this round's playback callback on the media player supplied by the base class.
        getMediaPlayer().setListener(new GameAnswerPlayerCallback(this));
    }

    private void callSuperReceive(ApiResponse response, int code) {
        // Gives the static handleReceive access to the base class receive logic, which a static
        // method cannot reach through super.
        super.onReceiveBase(response, code);
    }

}
