/*
 * Builds the home screen: it wires every tappable view to one click router, loads the avatar and
 * sends the startup requests, and shows a numeric badge on the waiting-answer entry. Server work
 * goes through `helper.sendRequestWithCode` with one shared callback object, and results come back
 * into `excute` by code, where code 5 updates the badge and makes it shake. Delayed work runs on
 * `delayHandler`: `refreshTask` is posted in `onResume` and removed in `onPause`, and a one-time
 * guide posts two more tasks the first time the user reaches this screen. The back key either
 * calls `e()` or asks before exiting through `exitApp`.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.wmq.WaitmeAnswerAllActivity;
import brisaria.brivonex.mobile.adapter.MenuAdapter;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.common.UpgradeChecker;
import brisaria.brivonex.mobile.divination.activity.DivinationListActivity;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

/**
 * 首页activity
 */
public class ExpertsInaskActivity extends SlidingActivity {

    /**
     * Created in `onCreate` with the same callback as every other request, so its version response
     * arrives through that shared handler.
     */
    UpgradeChecker                    messageChecker;

    /**
     * The no-argument `Handler` binds to the looper of the thread that builds the activity, so
     * every task posted here runs on that thread.
     */
    Handler                           delayHandler = new Handler();

    int                               pageMode   = 4;
    TextView                          wmaText;
    private ImageView                 avatarView;

    private TextView                  hotImageText;

    View                              eyeImage   = null;

    /**
     * -1 is the value `resetEye` puts back when one round of the eye animation ends.
     */
    int                               selectedIndex = -1;

    /**
     * Single callback for all requests from this screen; responses are told apart by request code
     * (8821 waiting answers, 8822 init data, 5567 message state).
     */
    private Controller                requestCallback = new ExpertsInaskResponseHandler(this);

    /**
     * Runs its teardown in a fixed order: it clears the cache and stops the tracker, sends the
     * exit broadcast, then releases the tracker and disables the cache. `System.exit(0)` ends the
     * process, so nothing placed after it would run.
     */
    public final void exitApp() {
        CacheManager.clearCache();
        AppState.tracker.stop();
        sendBroadcast(new Intent("brisaria.brivonex.mobile.action.system.exit"));
        AppState.tracker.release();
        CacheManager.setEnabled(false);
        simpleFinish();
        System.exit(0);
    }

    /**
     * Each cycle moves the view 5 px to the right over 200 ms, and REVERSE brings it back over the
     * next 200 ms. So each 400 ms round trip is a 5 px sway, and it repeats until the animation is
     * replaced or cleared.
     */
    public final void shakeIcons() {

        TranslateAnimation animation = new TranslateAnimation(0f, 5f, 0f, 0f);

        animation.setDuration(200);

        animation.setRepeatCount(TranslateAnimation.INFINITE);

        animation.setRepeatMode(TranslateAnimation.REVERSE);

        // The same animation instance drives both views, so they sway in step. `excute` case 1
        // clears only the badge's animation.
        hotImageText.setAnimation(animation);
        wmaText.setAnimation(animation);
        animation.start();
    }

    /**
     * The superclass sees every code first. Codes other than 0, 1 and 5 fall through and return
     * null.
     */
    @Override
    public Object excute(int code, Object data, int arg1) {
        super.excute(code, data, arg1);
        switch (code) {
            case 0:
                String userUrl = AppState.getUser().getAvatarUrl();
                BitmapUtils.displayImageWithListener(avatarView, userUrl,
                        ImageShape.rounded(20.0F));

                // After the avatar is redrawn, the waiting-answer count is fetched again with the
                // same request and code 8821 that `onCreate` uses for logged-in users.
                helper.sendRequestWithCode(
                        RequestBuilder.buildRequest(ApiAction.WAITANSWER_VERSION4), requestCallback,
                        8821);
                break;
            case 1:
                // Resets the avatar URL to empty, shows the default head image, and stops and
                // hides the badge.
                AppState.getUser().setAvatarUrl("");
                avatarView.setImageResource(R.drawable.index_head_default);
                wmaText.setAnimation(null);
                wmaText.setVisibility(View.GONE);
                break;
            case 5:
                // Empty data leaves the badge untouched. Otherwise `data.toString()` must be a
                // decimal integer, or `parseInt` throws `NumberFormatException`.
                if (!com.brivonex.mobile.database.CommonUtils.isEmpty(data)) {
                    int num = Integer.parseInt(data.toString());
                    // For example, data "3" shows "3", refreshes the menu and restarts the shake.
                    // Data "0" or "-2" hides the badge.
                    if (num > 0) {
                        wmaText.setVisibility(View.VISIBLE);
                        wmaText.setText(num + "");
                        IndexMenu.refreshMenu();
                        shakeIcons();
                    } else {
                        // Hiding does not clear the text, so the `index_more` click can still pass
                        // the last positive count.
                        wmaText.setVisibility(View.GONE);
                    }
                }
                return null;
        }
        return null;

    }

    /**
     * Every clickable view on this screen shares this listener, which forwards to `onViewClick`.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

                                                  @Override
                                                  public void onClick(View v) {
                                                      onViewClick(v);
                                                  }
                                              };

    /**
     * Assigned near the end of `onCreate`. Because `onResume` runs after `onCreate`, the task
     * exists before it is first posted.
     */
    private Runnable            refreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experts_inask_layout);

        AppState.setActive(true);
        ImageButton appMenjuButton = (ImageButton) findViewById(R.id.btn_home_menu);
        eyeImage = findViewById(R.id.top_center_image_eye);

        appMenjuButton.setOnClickListener(clickListener);

        View asnwer4meEdit = findViewById(R.id.top_button_right);
        asnwer4meEdit.setOnClickListener(clickListener);

        Button questionEidt = (Button) findViewById(R.id.quesitonEdit);

        ImageView wmaBtn = (ImageView) findViewById(R.id.index_wma);

        ImageView dailyBtn = (ImageView) findViewById(R.id.index_daily);

        ImageView withFree = (ImageView) findViewById(R.id.index_xianrenqiu);

        ImageView more = (ImageView) findViewById(R.id.index_more);

        TextView whatText = (TextView) findViewById(R.id.whatisBrisaria);

        wmaText = (TextView) findViewById(R.id.wma_text);

        avatarView = (ImageView) findViewById(R.id.userUrl);

        hotImageText = (TextView) findViewById(R.id.hotImage);

        avatarView.setOnClickListener(clickListener);

        questionEidt.setOnClickListener(clickListener);
        wmaBtn.setOnClickListener(clickListener);
        withFree.setOnClickListener(clickListener);
        more.setOnClickListener(clickListener);
        whatText.setOnClickListener(clickListener);
        dailyBtn.setOnClickListener(clickListener);
        appMenuControl = new IndexMenu(this, (LinearLayout) findViewById(R.id.app_menu_layout));

        String userUrl = AppState.getUser().getAvatarUrl();
        // The check is on the user id, not the URL. A user with an id but no avatar URL still goes
        // through `displayImageWithListener`.
        if (!AppState.getUser().getUserId().equals("")) {
            BitmapUtils.displayImageWithListener(avatarView, userUrl,
                    ImageShape.rounded(20.0F));
        } else {
            avatarView.setBackgroundResource(R.drawable.index_head_default);
        }

        HttpRequest request = RequestBuilder.buildRequest(ApiAction.INIT_DATA);
        // The server receives the app's version name with the init-data request (code 8822).
        request.putParam("appVersion", (Object) AppState.getVersionName2());
        helper.sendRequestWithCode(request, requestCallback, 8822);

        // 获取消息状态
        helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.MESSAGESTATE),
                requestCallback, 5567);

        // Only logged-in users fetch the waiting-answer count at startup. Otherwise the badge gets
        // no count unless `excute` case 0 sends the request later.
        if (AppState.getUser().isLoggedIn()) {
            helper.sendRequestWithCode(
                    RequestBuilder.buildRequest(ApiAction.WAITANSWER_VERSION4), requestCallback,
                    8821);
        }

        // Pairs with the exit broadcast sent in `exitApp`.
        sendBroadcast(new Intent("brisaria.brivonex.mobile.action.system.enter"));

        messageChecker = new UpgradeChecker(this, requestCallback);
        messageChecker.requestVersion();

        // The shake starts right away, before any count has arrived.
        shakeIcons();

        refreshTask = new ExpertsInaskScrollTask(this);

        // 检测错误报告相关
        try {
            MobclickAgent.onError(this);
        } catch (Exception e) {
            Log.e("MobclickAgent", "onError", e);
        }
    }

    /**
     * Id 8820 is the exit confirmation and 8821 the login prompt. Other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 8820:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.lable_exit_title)
                        .setMessage(R.string.lable_exit_message)
                        .setPositiveButton(R.string.dialog_ok,
                                new ExpertsInaskConfirmDialogClick(this))
                        .setNegativeButton(R.string.dialog_cancel,
                                new ExpertsInaskIgnoreDialogClick(this)).create();
                break;
            case 8821:
                return new AlertDialog.Builder(this).setTitle(R.string.title_nologintip)
                        .setMessage(R.string.title_nologinmsg)
                        .setPositiveButton(R.string.dialog_ok, new ExpertsInaskLoginDialogClick(this))
                        .setNegativeButton(R.string.title_cancel, new ExpertsInaskCancelDialogClick(this)).create();
            default:
                dialog = super.onCreateDialog(id);

        }
        return dialog;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // For the back key `handle` stays false even when the key is acted on. All other keys take
        // the superclass result.
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!g()) {
                // 展现主菜单
                e();

            } else {

                showDialog(8820);
            }
        } else {
            handle = super.onKeyUp(keyCode, msg);
        }
        return handle;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending `refreshTask` from running while the screen is paused. The guide tasks
        // posted in `onResume` are not removed here.
        delayHandler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onRestart() {
        d();
        // back on home: the menu's selection goes back to home, as IndexMenu.openHome sets it
        MenuAdapter.getInstance(this).setSelected(0);
        IndexMenu.refreshMenu();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-posted on every resume with a 1000 ms delay, to balance the removal in `onPause`.
        delayHandler.postDelayed(refreshTask, 1000);
        // The guide runs once per user: step one fires at 1000 ms and step two at 2200 ms. The
        // flag is stored straight away, so a later resume skips both posts even if they have not
        // fired yet.
        if (!AppState.getUser().hasFlag("isHomeGuide")) {
            delayHandler.postDelayed(new ExpertsInaskRefreshTask(this), 1000);
            delayHandler.postDelayed(new ExpertsInaskUpdateTask(this), 2200);
            AppState.setUserField("isHomeGuide", true);
        }
    }

    /**
     * 首页引导第一步：滑开主菜单给用户看
     */
    final void refreshData() {
        // Calls `e()` only when `g()` returns false, so repeating this step has no extra effect
        // when `g()` is already true.
        if (!g()) {
            e();
        }
    }

    /**
     * 首页引导第二步：收回主菜单
     */
    final void updateData() {
        d();
    }

    /**
     * 眼睛动画一轮结束：回到第一步，并恢复布局中的位置
     */
    final void resetEye() {
        selectedIndex = -1;
        // Asks for a new layout pass so the eye view is measured and placed again from the layout.
        eyeImage.requestLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Login-gated targets call `showLoginDialog` for guests instead of opening. Daily, "what is"
     * and "more" open without a login check.
     */
    public void onViewClick(View v) {
        // Built on every click but used only by the branches that pass extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.top_button_right:
                if (!AppState.getUser().isLoggedIn()) {
                    showLoginDialog();
                } else {
                    CommonUtils.logEvent(this, StatEvent.Ask_HomeView);
                    simpleStartActivity(AskQuestionActivity.class);
                }

                break;
            case R.id.btn_home_menu:
                // 展现主菜单
                e();
                break;
            case R.id.userUrl:
                if (AppState.getUser().isLoggedIn()) {
                    intent.putExtra("person_ishomestart", false);
                    simpleStartActivity(PersonInfoActivity.class, intent);
                } else {
                    showLoginDialog();

                }
                break;
            case R.id.quesitonEdit:
                if (!AppState.getUser().isLoggedIn()) {
                    showLoginDialog();
                } else {
                    CommonUtils.logEvent(this, StatEvent.Ask_HomeView);
                    simpleStartActivity(AskQuestionActivity.class);
                }
                break;
            case R.id.whatisBrisaria:
                simpleStartActivity(WhatToBrisariaActivity.class);
                break;
            case R.id.index_wma:
                if (!AppState.getUser().isLoggedIn()) {
                    showLoginDialog();
                } else {
                    CommonUtils.logEvent(this, StatEvent.Ask_HomeView);
                    intent.putExtra("wmq_ishomestart", false);
                    simpleStartActivity(WaitmeAnswerAllActivity.class, intent);
                }
                break;
            case R.id.index_daily:
                CommonUtils.logEvent(this, StatEvent.daily_start_home);
                simpleStartActivity(BrisariaDailyActivity.class);
                break;
            case R.id.index_xianrenqiu:
                if (!AppState.getUser().isLoggedIn()) {
                    showLoginDialog();
                } else {
                    intent.putExtra(DivinationKeys.typeKey, DivinationKeys.statusAskName);
                    simpleStartActivity(DivinationListActivity.class, intent);
                }
                break;
            case R.id.index_more:
                // Passes whatever text the badge holds, which may be empty or an older count while
                // the badge is hidden.
                intent.putExtra("count", wmaText.getText().toString());
                simpleStartActivity(MoreServiceActivity.class, intent);

                break;
            default:
                break;
        }
        // Runs for every view, after any branch, so the superclass also sees each click.
        super.onClick(v);
    }
}
