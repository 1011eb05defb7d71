/*
 * Lists the user's own questions (each row is labelled 我), paged and sorted. onCreate reads
 * whether the screen was opened from home, adjusts the header, wires the tab radio group, then
 * loads page 1 sorted by postDate. loadPage records the sort in sortOrder so
 * UserQuestionsPagingListener can repeat it for later pages or a reload, and every response
 * returns to one handler. The static bindQuestionItem fills a row from a question map, and its
 * click listeners call back into this activity for profile, avatar, full-size picture and voice
 * playback.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.constant.UserField;
import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.common.dialog.LevelIconUtils;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.services.SortField;
import brisaria.brivonex.mobile.view.RoundProgressBar;

public class UserQuestinsActivtiy extends SlidingActivity {
    //问题所有信息，包括用户信息，问题信息，答案信息
    DataMap currentQuestion = null;
    /**
     * Current page; the paging listener increments it or resets it to 1 before calling loadPage.
     */
    int pageNumber = 1;
    SimpleLoadingView loadingView;
    boolean isLoading;
    BindingListAdapter adapter;
    SimpleListView listView;
    List questionList = new ArrayList();
    boolean hasMore = true;
    RelativeLayout nullLayout;
    /**
     * Overwritten with each bound row's audio container, so it points at the last row bound.
     */
    RelativeLayout audioLayout;
    RadioButton radioAll;
    RadioButton radioMine;
    /**
     * Read from the person_ishomestart extra, defaulting to true; false turns the header into one
     * with a back button.
     */
    private boolean isHomeStart = true;
    private ImageButton menuButton;

    private ImageView homeBack;

    public UserQuestinsActivtiy() {
    }

    public static void start(BaseBrisariaActivity activity) {
        activity.simpleStartActivity(UserQuestinsActivtiy.class, new Intent());
    }


    /**
     * The single response handler for every page and sort; onCreate attaches the loading view to
     * it.
     */
    Controller loadCallback = new UserQuestionsResponseHandler(this);

    /**
     * Sort used by the latest request; loadPage sets it and the paging listener reads it.
     */
    String sortOrder = "";

    /**
     * Static, so the activity whose fields and listeners are used must be passed in explicitly.
     */
    static void bindQuestionItem(UserQuestinsActivtiy activity, DataMap q, View rowView) {
        DataMap user = q.getChildMap("user");
        LinearLayout toAnswerlayout = (LinearLayout) rowView.findViewById(R.id.toAnswerlayout);
        ImageView icon_userType = (ImageView) rowView.findViewById(R.id.icon_userType);
        ImageView icon_anon = (ImageView) rowView.findViewById(R.id.icon_anon);
        ImageView icon_reward = (ImageView) rowView.findViewById(R.id.icon_reward);
        ImageView user_qeustion_pic = (ImageView) rowView.findViewById(R.id.user_qeustion_pic);
        ImageView append_ask_user_img = (ImageView) rowView.findViewById(R.id.append_ask_user_img);
        TextView append_ask_username = (TextView) rowView.findViewById(R.id.append_ask_username);
        TextView append_ask_user_quesiton = (TextView) rowView.findViewById(R.id.append_ask_user_quesiton);
        ImageView icon_location = (ImageView) rowView.findViewById(R.id.icon_location);
        TextView user_qeustion_poi = (TextView) rowView.findViewById(R.id.user_qeustion_poi);
        TextView audio_time = (TextView) rowView.findViewById(R.id.audio_time);
        RoundProgressBar audio_btn = (RoundProgressBar) rowView.findViewById(R.id.audio_btn);
        activity.audioLayout = (RelativeLayout) rowView.findViewById(R.id.audioRelative);
        TextView answer_count = (TextView) rowView.findViewById(R.id.answer_count);
        append_ask_username.setText("我");
        String content = q.getString("content");
        // Content over 60 characters becomes its first 59 plus "...", e.g. 100 characters show as
        // 62.
        append_ask_user_quesiton.setText(content.length() > 60 ? content.substring(0, 59).concat("...") : content);
        append_ask_username.setOnClickListener(new UserQuestionsProfileClickListener(activity));
        if ("Y".equals(q.getString("anon"))) {
            icon_anon.setVisibility(View.VISIBLE);
        } else {
            icon_anon.setVisibility(View.GONE);
        }
        // Only a null URL is skipped here, unlike the emptiness check on the answer screen.
        if (user.getString("photoPicURL") != null) {
            BitmapUtils.displayImageWithListener(append_ask_user_img, user.getString("photoPicURL"), ImageShape.rounded(7.0f));
        }
        append_ask_user_img.setOnClickListener(new UserQuestionsAvatarClickListener(activity));
        LevelIconUtils.setLevelIcon(icon_userType, user.getString(UserField.verifiedType.name()), user.getString(UserField.weiboType.name()));
        if (q.getInt("reward") > 0) {
            icon_reward.setVisibility(View.VISIBLE);
        } else {
            icon_reward.setVisibility(View.GONE);
        }
        // The count is shown raw, without the 9+ cap the answer screen uses; zero hides the badge
        // but keeps its space.
        int totalAnswer = q.getInt("totalNum");
        // Statuses 4 and 5 take the else branch, which hides the badge, picture, location and
        // audio instead.
        if (q.getInt("questionStatus") != 4 && q.getInt("questionStatus") != 5) {
            if (totalAnswer == 0) {
                toAnswerlayout.setVisibility(View.INVISIBLE);
            } else {
                answer_count.setText("" + totalAnswer);
                toAnswerlayout.setVisibility(View.VISIBLE);
            }
            DataMap pic = q.getChildMap("pic");
            // The picture shows only when both the pic map and its sPicId are non-empty; a
            // non-empty map with an empty sPicId leaves visibility unchanged.
            if (!com.brivonex.mobile.database.CommonUtils.isEmpty(pic)) {
                String sPicId = pic.getString("sPicId");
                if (!com.brivonex.mobile.database.CommonUtils.isEmpty((Object) sPicId)) {
                    user_qeustion_pic.setVisibility(View.VISIBLE);
                    BitmapUtils.displayImage(user_qeustion_pic, sPicId);
                    String bigImageUrl = pic.getString("bPicId");
                    user_qeustion_pic.setOnClickListener(new UserQuestionsTagClickListener(activity, bigImageUrl));
                }
            } else {
                user_qeustion_pic.setVisibility(View.GONE);
            }
            String poiInfo = q.getString("poiInfo");
            if (!com.brivonex.mobile.database.CommonUtils.isEmpty((Object) poiInfo)) {
                user_qeustion_poi.setVisibility(View.VISIBLE);
                icon_location.setVisibility(View.VISIBLE);
                user_qeustion_poi.setText(poiInfo);
            } else {
                user_qeustion_poi.setVisibility(View.GONE);
                icon_location.setVisibility(View.GONE);
            }
            String audioUrl = q.getString("audioUrl");
            // Audio needs a non-empty URL and a found audioRelative container. The length text and
            // tap listener are set only below 60: e.g. 45 shows 45” and plays, while 60 or more
            // shows the button with neither set here.
            if (!com.brivonex.mobile.database.CommonUtils.isEmpty((Object) audioUrl) && activity.audioLayout != null) {
                activity.audioLayout.setVisibility(View.VISIBLE);
                audio_btn.setVisibility(View.VISIBLE);
                audio_time.setVisibility(View.VISIBLE);
                int soundLength = q.getInt("soundLength");
                if (soundLength < 60) {
                    audio_time.setText(soundLength + "\u201d");
                    audio_btn.setOnClickListener(new UserQuestionsVoicePlayListener(activity, soundLength, audio_btn, audioUrl));
                }
            } else {
                activity.audioLayout.setVisibility(View.GONE);
            }
        } else {
            toAnswerlayout.setVisibility(View.INVISIBLE);
            user_qeustion_pic.setVisibility(View.GONE);
            user_qeustion_poi.setVisibility(View.GONE);
            icon_location.setVisibility(View.GONE);
            audio_btn.setVisibility(View.GONE);
            audio_time.setVisibility(View.GONE);
        }
    }

    /**
     * Storing the sort first means the paging listener's next-page or reload call repeats the sort
     * last requested.
     */
    protected final void loadPage(int page, String sort) {
        this.sortOrder = sort;
        RequestHelper helper = this.helper;
        HttpRequest httpRequest = RequestBuilder.buildRequest(ApiAction.USERQUESTIONS);
        httpRequest.putParam("pageNumber", page);
        httpRequest.putParam("sort", (Object) sort);
        helper.sendRequest(httpRequest, loadCallback);
    }

    public final void openBigImage(String big_url) {
        Intent intent = new Intent();
        intent.putExtra("big_url", big_url);
        simpleStartActivity(ImageScaleActivity.class, intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_home_menu: {
                toggleMenu();
                break;
            }
            // Logs Ask_MyQuestionView before opening the ask screen.
            case R.id.top_button_right: {
                CommonUtils.logEvent(this, StatEvent.Ask_MyQuestionView);
                simpleStartActivity(AskQuestionActivity.class);
                break;
            }

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_question);
        isHomeStart = this.getIntent().getBooleanExtra("person_ishomestart", true);
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);

        menuButton = (ImageButton) findViewById(R.id.btn_home_menu);
        listView = (SimpleListView) findViewById(R.id.user_question_listview);
        appMenuControl = new IndexMenu(this, (LinearLayout) findViewById(R.id.app_menu_layout));
        // When opened from elsewhere, the sliding menu is disabled, the menu button is swapped for
        // a back arrow and the top-right ask button is hidden.
        if (!isHomeStart) {
            disableSlidingMenu();
            menuButton.setVisibility(View.GONE);
            homeBack = (ImageView) findViewById(R.id.home_back);
            homeBack.setVisibility(View.VISIBLE);
            homeBack.setOnClickListener(new UserQuestionsBackListener(this));

            disableSlidingMenu();
            findViewById(R.id.top_button_right).setVisibility(View.GONE);
        }
        loadingView = (SimpleLoadingView) findViewById(R.id.user_question_answer_loader);
        // The loading view is attached before the first request goes out.
        loadCallback.setView(0, loadingView);
        voicePlayCallback();
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioAll = (RadioButton) findViewById(R.id.radio0);
        radioMine = (RadioButton) findViewById(R.id.radio1);
        radioGroup.setOnCheckedChangeListener(new UserQuestionsTabCheckListener(this));
        // The default sort is postDate; loadPage stores it and sends it with page 1.
        sortOrder = SortField.postDate.name();//时间
        loadPage(this.pageNumber, sortOrder);
        // The paging listener is added after the first load has been sent.
        listView.setListener(new UserQuestionsPagingListener(this));

    }

}
