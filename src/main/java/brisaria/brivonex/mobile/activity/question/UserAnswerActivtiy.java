/*
 * Shows the user's own answers (each answerer is labelled 我) as a paged list. onCreate builds the
 * layout, attaches the loading view to loadCallback and sends the first USERANSWER request for
 * page 1. Later pages go through loadPage, driven by the PageLoadListener on the list view, and
 * every response returns to the same AnswerListCallback. bindAnswerItem fills one row: the
 * question header, its media and one inflated child view per answer, whose click listeners call
 * back into voicePreparePlay and openBigImage here.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.AskQuestionActivity;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.activity.ImageScaleActivity;
import brisaria.brivonex.mobile.constant.Sentiment;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.constant.UserField;
import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.common.dialog.LevelIconUtils;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.RoundProgressBar;

/**
 * 异步请求数据，并显示到对应视图上
 * 1.请求数据
 * 2.解析数据
 * 3.显示到界面
 */
public class UserAnswerActivtiy extends SlidingActivity {
    /**
     * Page counter; onCreate sends its starting value of 1 as the first pageNumber parameter.
     */
    int pageNumber = 1;
    /**
     * Reassigned for every answer view inflated in bindAnswerItem, so after a bind these two
     * fields refer only to the last answer's layouts.
     */
    private LinearLayout thankLayout;
    private LinearLayout usefulLayout;
    SimpleLoadingView loadingView;
    boolean isLoading;
    BindingListAdapter adapter = null;
    SimpleListView answerListView;
    List answerList = new ArrayList();
    boolean hasMore = true;
    RelativeLayout nullLayout;

    public UserAnswerActivtiy() {
    }

    public static void start(BaseBrisariaActivity activity) {
        activity.simpleStartActivity(UserAnswerActivtiy.class, new Intent());
    }

    /**
     * Created during field initialisation with this activity; onCreate calls setView on it before
     * any request is sent.
     */
    Controller loadCallback = new AnswerListCallback(this);

    /**
     * Builds a USERANSWER request carrying the given page number and sends it through the shared
     * helper, so every page's response goes to the same loadCallback as the first page.
     */
    protected final void loadPage(int page) {
        RequestHelper helper = this.helper;
        HttpRequest httpRequest = RequestBuilder.buildRequest(ApiAction.USERANSWER);
        httpRequest.putParam("pageNumber", page);
        helper.sendRequest(httpRequest, loadCallback);
    }

    /**
     * Fills one row from the question map q. Header parts (caller badge, asker, anon flag, reward)
     * are always set; the picture, audio, answer count and answer list are rebuilt from q unless
     * the question status is 4 or 5.
     */
    public final void bindAnswerItem(DataMap q, View rowView) {
        LinearLayout answer_quesiton = (LinearLayout) rowView.findViewById(R.id.answer_quesiton);
        LinearLayout myanswer_layout = (LinearLayout) rowView.findViewById(R.id.layout_container);
        ImageView myanswer_user_pic = (ImageView) rowView.findViewById(R.id.append_ask_user_img);
        ImageView myanswer_pic = (ImageView) rowView.findViewById(R.id.myanswer_pic);
        ImageView myanswer_verify = (ImageView) rowView.findViewById(R.id.append_ask_user_icon);
        ImageView user_icon_anon = (ImageView) rowView.findViewById(R.id.user_icon_anon);
        ImageView user_icon_reward = (ImageView) rowView.findViewById(R.id.user_icon_reward);
        TextView myanswer_userName = (TextView) rowView.findViewById(R.id.append_ask_username);
        TextView audio_time_tv_myask = (TextView) rowView.findViewById(R.id.ask_audioTime);
        TextView answer_count = (TextView) rowView.findViewById(R.id.answer_count);
        LinearLayout diamonLayout = (LinearLayout) rowView.findViewById(R.id.diamonLayout);
        TextView diamonCount = (TextView) rowView.findViewById(R.id.diamonCount);
        LinearLayout myCallerLayout = (LinearLayout) rowView.findViewById(R.id.myCaller);
        // Diamond count and caller badge appear only when myCaller is true; e.g. a diamondsNum of
        // 12 is shown as the text 12.
        boolean myCaller = q.getBoolean("myCaller");
        int diamondsNum = q.getInt("diamondsNum");
        if (myCaller) {
            diamonLayout.setVisibility(View.VISIBLE);
            diamonCount.setText(diamondsNum + "");
            myCallerLayout.setVisibility(View.VISIBLE);
        } else {
            diamonLayout.setVisibility(View.GONE);
            myCallerLayout.setVisibility(View.GONE);
        }

        RoundProgressBar audio_btn_myask = (RoundProgressBar) rowView.findViewById(R.id.ask_audioBtn);

        DataMap user = q.getChildMap("user");
        // Anonymous users get the fixed placeholder picture; otherwise a rounded photo is loaded
        // only when photoPicURL is not empty. The click listener is attached in every case.
        if (user.getBoolean("isAnon")) {
            myanswer_user_pic.setImageResource(R.drawable.anon_user_img);

        } else if (!com.brivonex.mobile.database.CommonUtils.isEmpty((Object) user.getString("photoPicURL"))) {
            BitmapUtils.displayImageWithListener(myanswer_user_pic, user.getString("photoPicURL"), ImageShape.rounded(7.0f));
        }
        myanswer_user_pic.setOnClickListener(new AnonymousAnswerClickListener(this, user));
        LevelIconUtils.setLevelIcon(myanswer_verify, user.getString(UserField.verifiedType.name()), user.getString(UserField.weiboType.name()));
        // The question's anon flag must be exactly "Y" here, while the answer flags below are
        // compared ignoring case.
        if ("Y".equals(q.getString("anon"))) {
            user_icon_anon.setVisibility(View.VISIBLE);

        } else {
            user_icon_anon.setVisibility(View.GONE);
        }
        myanswer_userName.setText(CommonUtils.truncateText(user.getString("weiboNickName").toString()));

        myanswer_userName.setOnClickListener(new AnswerWebClickListener(this, user));

        if (q.getInt("reward") > 0) {
            user_icon_reward.setVisibility(View.VISIBLE);
        } else {
            user_icon_reward.setVisibility(View.GONE);
        }
        // Question statuses 4 and 5 take the final else branch, which hides all media and the
        // answer list.
        boolean blocked = (q.getInt("questionStatus") == 4) || (q.getInt("questionStatus") == 5);
        if (!blocked) {
            int totalAnswer = q.getInt("totalNum");
            // Zero answers makes the badge INVISIBLE, so it keeps its space. Counts 1 to 9 are
            // shown as the number, and anything above 9 shows "9+" (e.g. 12 becomes 9+).
            if (totalAnswer > 0) {
                answer_quesiton.setVisibility(View.VISIBLE);
                if (totalAnswer > 9) {
                    answer_count.setText("9+");
                } else {
                    answer_count.setText(totalAnswer + "");
                }
            } else {
                answer_quesiton.setVisibility(View.INVISIBLE);
            }

            // The small picture sPicId is displayed in the row; the big picture bPicId is only
            // handed to the click listener for the full-size view.
            if (com.brivonex.mobile.database.CommonUtils.isEmpty(q.getChildMap("pic"))) {
                myanswer_pic.setVisibility(View.GONE);
            } else {
                myanswer_pic.setVisibility(View.VISIBLE);
                BitmapUtils.displayImage(myanswer_pic, q.getChildMap("pic").getString("sPicId"));
                String bigImageUrl = q.getChildMap("pic").getString("bPicId");
                myanswer_pic.setOnClickListener(new TextActionClickListener(this, bigImageUrl));

            }
            // Audio controls appear only when audioUrl is not empty. The length is printed with a
            // closing quote mark, e.g. 15 becomes 15”.
            if (!com.brivonex.mobile.database.CommonUtils.isEmpty((Object) q.getString("audioUrl"))) {
                String audioUrl = q.getString("audioUrl");
                audio_btn_myask.setVisibility(View.VISIBLE);
                audio_time_tv_myask.setVisibility(View.VISIBLE);
                int soundLength = q.getInt("soundLength");
                audio_time_tv_myask.setText(soundLength + "\u201d");
                audio_btn_myask.setOnClickListener(new QuestionAudioClickListener(this, soundLength, audio_btn_myask, audioUrl));
            } else {
                audio_btn_myask.setVisibility(View.GONE);
                audio_time_tv_myask.setVisibility(View.GONE);
            }


            // Clearing first stops a row that is bound again from keeping answer views added by an
            // earlier bind; without it, answers would pile up.
            myanswer_layout.removeAllViews();
            myanswer_layout.setVisibility(View.VISIBLE);
            DataMap answers = q.getChildMap("answers");
            // Answer maps come from answers.dataList; an empty list leaves the container visible
            // but empty.
            List<DataMap> finalQuestionAnser = answers.getList("dataList");
            // Each answer gets its own inflated view.
            for (DataMap page : finalQuestionAnser) {
                // Inflated with no parent; the view is attached only at the end of the loop by
                // addView.
                View answerView = LayoutInflater.from(this).inflate(R.layout.myanswer_item_answer, null);

                ImageView myanswer_status = (ImageView) answerView.findViewById(R.id.myanswer_status);
                ImageView myanswer_ask_user_pic = (ImageView) answerView.findViewById(R.id.ask_user_pic);
                ImageView myanswer_verif = (ImageView) answerView.findViewById(R.id.myanswer_verify);
                TextView myanswer_username = (TextView) answerView.findViewById(R.id.answer_userName);
                TextView myanswer_time = (TextView) answerView.findViewById(R.id.myanswer_time);
                TextView myanswer_content = (TextView) answerView.findViewById(R.id.answer_content);
                thankLayout = (LinearLayout) answerView.findViewById(R.id.thx_layout);
                usefulLayout = (LinearLayout) answerView.findViewById(R.id.useful_layout);
                RoundProgressBar answer_audiobtn = (RoundProgressBar) answerView.findViewById(R.id.answer_audiobtn);
                TextView answer_time_tv = (TextView) answerView.findViewById(R.id.audio_time);
                LinearLayout pingjia_layout = (LinearLayout) answerView.findViewById(R.id.pingjia_layout);
                TextView reward_text = (TextView) answerView.findViewById(R.id.reward_text);

                answerView.setVisibility(View.VISIBLE);
                myanswer_time.setText(page.getString("timeClient"));
                myanswer_status.setVisibility("Y".equalsIgnoreCase(page.getString("anon")) ? View.VISIBLE : View.GONE);
                // The answerer name is always the fixed label 我, not a value from the map.
                myanswer_username.setText("我");
                LevelIconUtils.setLevelIcon(myanswer_verif, page.getChildMap("user").getString("verifiedType"), page.getChildMap("user").getString("weiboType"));
                // Statuses NORMAL, SELF_ONLY and INIT (in any case) show the content and its
                // extras. BLOCKED and DELETE show the blocked notice, and any other status leaves
                // the inflated layout's defaults.
                if (page.getString("answerStatus").equalsIgnoreCase("NORMAL") || page.getString("answerStatus").equalsIgnoreCase("SELF_ONLY") || page.getString("answerStatus").equalsIgnoreCase("INIT")) {
                    // Content over 60 characters is cut to its first 59 plus "...", so 75
                    // characters show as 62; exactly 60 characters are shown whole.
                    String answerstr = page.getString("content");
                    if (answerstr.length() > 60)
                        myanswer_content.setText(answerstr.substring(0, 59).concat("..."));
                    else
                        myanswer_content.setText(answerstr);
                    thankLayout.setVisibility("Y".equalsIgnoreCase(page.getString("thanked")) ? View.VISIBLE : View.GONE);
                    //评价
                    String appraiseType = page.getString("appraiseType");
                    // An empty appraiseType hides the appraisal. The four Sentiment values are
                    // matched by their toString text, and an unmatched value leaves the layout
                    // visible with its default background and text.
                    if (com.brivonex.mobile.database.CommonUtils.isEmpty((Object) appraiseType)) {
                        pingjia_layout.setVisibility(View.GONE);
                    } else {
                        pingjia_layout.setVisibility(View.VISIBLE);
                        if (appraiseType.equals(Sentiment.POSITIVE.toString())) {
                            pingjia_layout.setBackgroundResource(R.drawable.appraise_yishe);
                            reward_text.setText(R.string.l_qd_al_appraise_a_yiping);
                        } else if (appraiseType.equals(Sentiment.MODERATE.toString())) {
                            pingjia_layout.setBackgroundResource(R.drawable.appraise_yishe);
                            reward_text.setText(R.string.l_qd_al_appraise_b_yiping);
                        } else if (appraiseType.equals(Sentiment.NEGATIVE.toString())) {
                            pingjia_layout.setBackgroundResource(R.drawable.appraise_yishe);
                            reward_text.setText(R.string.l_qd_al_appraise_c_yiping);
                        } else if (appraiseType.equals(Sentiment.DEFAULT_POSITIVE.toString())) {
                            pingjia_layout.setBackgroundResource(R.drawable.appraise_yishe_system);
                            reward_text.setText(R.string.myanswer_icon_systempingjia);
                        }
                    }
                    DataMap pic = page.getChildMap("pic");
                    // Visibility depends on sPicId being non-blank, but the image load and click
                    // listener are set whenever a pic map exists.
                    if (pic != null) {
                        String sPicId = pic.getString("sPicId");
                        myanswer_ask_user_pic.setVisibility(sPicId != null && sPicId.trim().length() > 0 ? View.VISIBLE : View.GONE);
                        BitmapUtils.displayImage(myanswer_ask_user_pic, pic.getString("sPicId"));
                        String bigImageUrl = pic.getString("bPicId");
                        myanswer_ask_user_pic.setOnClickListener(new BigImageClickListener(this, bigImageUrl));
                    }
                    String answerAudioUrl = page.getString("audioUrl");
                    // Same audio rule as for the question: a non-empty URL shows the time and
                    // button, and a tap passes length, bar and URL to voicePreparePlay.
                    if (!com.brivonex.mobile.database.CommonUtils.isEmpty((Object) answerAudioUrl)) {
                        answer_time_tv.setVisibility(View.VISIBLE);
                        int answerSoundLength = page.getInt("soundLength");
                        answer_time_tv.setText(answerSoundLength + "\u201d");
                        answer_audiobtn.setVisibility(View.VISIBLE);
                        answer_audiobtn.setOnClickListener(new AnswerAudioClickListener(this, answerSoundLength, answer_audiobtn, answerAudioUrl));
                    } else {
                        answer_time_tv.setVisibility(View.GONE);
                        answer_audiobtn.setVisibility(View.GONE);
                    }


                } else if (page.getString("answerStatus").equalsIgnoreCase("BLOCKED") || page.getString("answerStatus").equalsIgnoreCase("DELETE")) {
                    // Blocked or deleted answers replace the text with a notice and hide thanks,
                    // useful and appraisal; the picture and audio views keep their layout
                    // defaults.
                    myanswer_content.setText("答案已经被屏蔽");
                    thankLayout.setVisibility(View.GONE);
                    usefulLayout.setVisibility(View.GONE);
                    pingjia_layout.setVisibility(View.GONE);
                }
                myanswer_layout.addView(answerView);
            }


        } else {

            // For statuses 4 and 5, the question's own picture, audio, answer badge and the whole
            // answer list are hidden.
            myanswer_pic.setVisibility(View.GONE);
            answer_quesiton.setVisibility(View.GONE);
            myanswer_layout.setVisibility(View.GONE);
            audio_btn_myask.setVisibility(View.GONE);
            audio_time_tv_myask.setVisibility(View.GONE);

        }

    }

    /**
     * Passes the URL under the big_url extra to ImageScaleActivity; BigImageClickListener routes
     * here.
     */
    public final void openBigImage(String big_url) {
        Intent intent = new Intent();
        intent.putExtra("big_url", big_url);
        simpleStartActivity(ImageScaleActivity.class, intent);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and the switch then adds this screen's own
        // actions.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_home_menu: {
                toggleMenu();
                break;
            }
            // The top-right button logs Ask_MyAnswerView before opening the ask screen; the
            // mybottom button opens it without logging.
            case R.id.top_button_right:
                CommonUtils.logEvent(this, StatEvent.Ask_MyAnswerView);
                simpleStartActivity(AskQuestionActivity.class);
                break;
            case R.id.mybottom:
                simpleStartActivity(AskQuestionActivity.class);
                break;


            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.myanswer);
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        loadingView = (SimpleLoadingView) findViewById(R.id.user_answer_answer_loader);
        answerListView = (SimpleListView) findViewById(R.id.myanswer_listview);
        // Menu control behind the sliding menu that btn_home_menu toggles.
        appMenuControl = new IndexMenu(this, (LinearLayout) findViewById(R.id.app_menu_layout));

        // The loading view is attached before the first request, so the callback already has it
        // when the response arrives.
        loadCallback.setView(0, loadingView);
        voicePlayCallback();


        // The same request that loadPage builds, sent inline for page 1.
        int page = pageNumber;
        RequestHelper helper = this.helper;
        HttpRequest httpRequest = RequestBuilder.buildRequest(ApiAction.USERANSWER);
        httpRequest.putParam("pageNumber", page);
        helper.sendRequest(httpRequest, loadCallback);

        // The paging listener is attached last, after the first request is already on its way.
        answerListView.setListener(new PageLoadListener(this));
    }

}
