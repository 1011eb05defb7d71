/*
 * Builds the points-making entry screen. It shows a three-page ViewPager with one dot per page,
 * left and right arrows placed from measured widths, three ranked user avatars, and a disclaimer
 * checkbox that gates entry to the make screen. onCreate builds the pages, dots and listeners,
 * posts the first auto-scroll after 3 s, and finally sends the leaderboard request with observer
 * as its callback. currentPage, pageViews, dots and topUserIds are package-visible and shared with
 * the helper classes that receive this activity. onClick reads currentPage to limit arrow paging
 * and reads topUserIds to decide which avatar taps open a profile.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;

public class GameMakesPointActivity extends GameBaseActivity {
    private TextView titleView;
    private ImageView submitButton;
    ViewPager viewPager;
    ArrayList pageViews;
    ImageView[] dots;
    int currentPage;
    private ViewGroup dotContainer;
    private ImageView dotView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView checkBox;
    TextView introText;
    ImageView rankImage1;
    ImageView rankImage2;
    ImageView rankImage3;
    private TextView disclaimerText;
    int selectedIndex;
    Handler handler;
    private RelativeLayout frameLayout;
    private Button myPointButton;
    private TextView guanshenText;
    /**
     * agreed starts true, so entry is allowed until the user taps the disclaimer row to clear it.
     */
    private boolean agreed = true;
    /**
     * topUserIds starts empty, so every avatar tap shows the no-ranking alert until it has
     * entries.
     */
    List topUserIds = new ArrayList();
    /** 布局是否被加载过 */
    boolean layoutReady = false;

    /**
     * Measured widths are 0 before the first measure pass, so this is only meaningful after
     * layout. The margin is (screen width − frame width) / 2 − gap / 3 * 2, computed with integer
     * division: for a screen of 720, a frame of 600 and an arrow of 30, the result is 60 − 20 =
     * 40. With an arrow of 31 the subtracted part is still 20, because 31 / 3 truncates to 10
     * before the multiplication.
     */
    public final void layoutArrows() {
        int frameLayoutWidth = frameLayout.getMeasuredWidth();
        int gap = leftArrow.getMeasuredWidth();
        // The same margin is used on both sides, so the two arrows sit symmetrically around the
        // frame.
        int margin = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - frameLayoutWidth) / 2 
                - gap / 3 * 2;
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.setMargins(margin, 0, 0, 0);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftArrow.setLayoutParams(leftParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.setMargins(0, 0, margin, 0);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightArrow.setLayoutParams(rightParams);
    }

    @Override
    public void onClick(View v) {
        // playGameEnter runs for every click, including ids that the switch ignores.
        super.onClick(v);
        this.playGameEnter();
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.userImage1:// 点击用户头像事件
                // Each avatar needs at least its position's count of ids; with 2 ids, the first
                // two avatars open profiles and the third shows the alert.
                if (topUserIds.size() > 0) {
                    intent.putExtra("userId", (String) topUserIds.get(0));
                    // When the id belongs to the current user, the self page opens instead of the
                    // other-user profile.
                    if (GameUtils.isCurrentUser((String) topUserIds.get(0)))
                        simpleStartActivity(GameUserSelfActivity.class, intent);
                    else
                        simpleStartActivity(GameUserInfo.class, intent);
                } else
                    showMessageAlert("暂无排名，期望您的加入。");
                break;
            case R.id.userImage2:// 点击用户头像事件
                if (topUserIds.size() >= 2) {
                    intent.putExtra("userId", (String) topUserIds.get(1));
                    if (GameUtils.isCurrentUser((String) topUserIds.get(1)))
                        simpleStartActivity(GameUserSelfActivity.class, intent);
                    else
                        simpleStartActivity(GameUserInfo.class, intent);
                } else
                    showMessageAlert("暂无排名，期望您的加入。");
                break;
            case R.id.userImage3:// 点击用户头像事件
                if (topUserIds.size() >= 3) {
                    intent.putExtra("userId", (String) topUserIds.get(2));
                    if (GameUtils.isCurrentUser((String) topUserIds.get(2)))
                        simpleStartActivity(GameUserSelfActivity.class, intent);
                    else
                        simpleStartActivity(GameUserInfo.class, intent);
                } else
                    showMessageAlert("暂无排名，期望您的加入。");
                break;
            case R.id.userImage4:
                simpleStartActivity(GameGuanshenListActivity.class);
                break;
            case R.id.back_toSystem:
                simpleFinish();
                break;
            case R.id.game_makepoints:
                if (agreed)
                    simpleStartActivity(GameMakeCheckActivity.class);
                else
                    showMessageAlert("请先阅读免责声明！");
                break;
            case R.id.shengminglayout:
                // The checkbox image and agreed are always changed together, so the picture
                // matches the flag that gates game_makepoints.
                if (agreed) {// 改为未阅读
                    checkBox.setImageResource(R.drawable.game_checkbox);
                    agreed = false;
                } else {// 改为已阅读
                    checkBox.setImageResource(R.drawable.game_checkbox_check);
                    agreed = true;
                }
                break;
            case R.id.shengming:
                simpleStartActivity(GameDisclaimerActivity.class);
                break;
            case R.id.leftImage:
                // Paging is bounded: on page 0 the left arrow does nothing, and with 3 pages the
                // right arrow stops at index 2.
                if (currentPage > 0)
                    viewPager.setCurrentItem(currentPage - 1);
                break;
            case R.id.rightImage:
                if (currentPage < pageViews.size() - 1)
                    viewPager.setCurrentItem(currentPage + 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_makepoints);
        guanshenText = (TextView) findViewById(R.id.guanshentext);
        guanshenText.setOnClickListener(new GameMakesPointGuanshenListClickListener(this));
        titleView = (TextView) findViewById(R.id.title);
        submitButton = (ImageView) findViewById(R.id.btn_submit);
        titleView.setText(R.string.game_makepoints_title);
        introText = (TextView) findViewById(R.id.game_jieshao);
        submitButton.setVisibility(View.GONE);
        leftArrow = (ImageView) findViewById(R.id.leftImage);
        rightArrow = (ImageView) findViewById(R.id.rightImage);
        checkBox = (ImageView) findViewById(R.id.btn_shengming);
        myPointButton = (Button) findViewById(R.id.myPointBtn);
        myPointButton.setVisibility(View.VISIBLE);
        myPointButton.setText("关神榜");
        myPointButton.setOnClickListener(new GameMakesPointGuanshenListButtonClickListener(this));
        disclaimerText = (TextView) findViewById(R.id.shengming);
        disclaimerText.setOnClickListener(new GameMakesPointDisclaimerClickListener(this));
        LayoutInflater mInflater = getLayoutInflater();
        // The dot array and loop are sized from this list, so adding a page here also adds a dot.
        pageViews = new ArrayList();
        pageViews.add(mInflater.inflate(R.layout.game_viewpager1, null));
        pageViews.add(mInflater.inflate(R.layout.game_viewpager2, null));
        pageViews.add(mInflater.inflate(R.layout.game_viewpager3, null));
        viewPager = (ViewPager) findViewById(R.id.pagers);
        viewPager.setAdapter(new GameMakesPointPagerAdapter(this));
        viewPager.setOnPageChangeListener(new GameMakesPointPageChangeListener(this));
        /**滚动点*/
        dots = new ImageView[pageViews.size()];
        dotContainer = (ViewGroup) findViewById(R.id.linearLayout1);
        for (int i = 0; i < pageViews.size(); i++) {
            dotView = new ImageView(GameMakesPointActivity.this);// 创建
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only a right margin is set, which spaces the dots apart horizontally.
            mParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.p_6), 0);
            dotView.setLayoutParams(mParams);
            dots[i] = dotView;
            // Dot 0 starts active to match the ViewPager's initial item 0.
            if (i == 0)
                dots[i].setBackgroundResource(R.drawable.game_dot_active);// 设置默认显示选中第0个图片
            else
                dots[i].setBackgroundResource(R.drawable.game_dot_inactive);
            dotContainer.addView(dots[i]);// 动态向LinearLayout中添加ImageView
        }
        /**自动切换*/
        handler = new GameMakesPointPageHandler(this);
        // The first automatic page change is posted 3000 ms after creation.
        handler.postDelayed(new GameMakesPointAutoScroller(this), 3000L);
        rankImage1 = (ImageView) findViewById(R.id.userImage1);
        rankImage2 = (ImageView) findViewById(R.id.userImage2);
        rankImage3 = (ImageView) findViewById(R.id.userImage3);
        // Each avatar first shows the default image in a rounded shape until other data is bound.
        ViewBinder.bindImage(rankImage1, Integer.valueOf(R.drawable.game_user_defualt),
                ImageShape.rounded(180.0F));// 固定的圆形
        ViewBinder.bindImage(rankImage2, Integer.valueOf(R.drawable.game_user_defualt),
                ImageShape.rounded(180.0F));// 固定的圆形
        ViewBinder.bindImage(rankImage3, Integer.valueOf(R.drawable.game_user_defualt),
                ImageShape.rounded(180.0F));// 固定的圆形
        frameLayout = (RelativeLayout) findViewById(R.id.framelayout);
        // The pre-draw listener fires before drawing, when measured widths such as those read by
        // layoutArrows are set.
        frameLayout.getViewTreeObserver().addOnPreDrawListener(new GameMakesPointPreDrawListener(this));
        // observer is already non-null here, because field initializers run when the activity is
        // constructed, before onCreate.
        helper.sendRequest(RequestFactory.getGuanshenbangLimitRequest(), observer);
    }

    private Controller observer = new GameMakesPointDataCallback(this);
}
