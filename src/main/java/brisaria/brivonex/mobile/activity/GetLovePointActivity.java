/*
 * Shows the user's love-point balance and five ways to earn more, and turns each task row on or
 * off from server data. `onCreate` binds the views, sets up the offers library and the loading
 * dialog, and requests the point info (code 12598). `applyLovePointInfo` fills in check-in and
 * first-use state and then asks for the message state (code 18270). `applyWaitingInfo` decides
 * whether the answer-questions task is still available. The flags these methods set, `checkedIn`,
 * `firstUseAvailable` and `noWaitingTasks`, are read again by `onClickView` before it sends a task
 * request or opens a screen.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaria.mobile.common.AdManager;
import com.brisaria.mobile.common.offers.OffersManager;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.wmq.WaitmeAnswerAllActivity;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

/**
 * 获取爱心点页面
 */
public class GetLovePointActivity extends SlidingActivity {

    private ImageButton         menuButton;
    private ImageButton         backButton;
    private Dialog              loadingDialog   = null;
    private BaseBrisariaActivity baseActivity     = this;

    int                         lastRequest     = 0;
    int                         lovePoint       = 0;
    boolean                     checkedIn;
    /**
     * Read from `data.members.waitingForAnswer` in `applyWaitingInfo`.
     */
    private int                 waitingCount    = 0;
    /**
     * Set to true once a response reports no waiting questions. It is never set back, so task 1
     * stays off for this instance.
     */
    private boolean             noWaitingTasks  = false;
    /**
     * Refreshed from `canGetFirstUseLoveValue` in `applyLovePointInfo`, and checked before the
     * first-use request is sent.
     */
    private boolean             firstUseAvailable;

    private Button              topRightButton;
    private TextView            titleText;
    private TextView            countText;
    TextView                    lovePointText;
    private TextView            whatText;

    private TextView            task1Text;
    TextView                    task2Text;
    TextView                    task3Text;

    private LinearLayout        task1Layout;
    LinearLayout                task2Layout;
    LinearLayout                task3Layout;
    private LinearLayout        task4Layout;
    private LinearLayout        task5Layout;

    /**
     * Read from the `isFromGame` extra. When it is true, the back button replaces the menu button.
     */
    private boolean             fromGame        = false;

    public View.OnClickListener clickListener   = new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        onClickView(v);
                                                    }
                                                };
    /**
     * Shared by all requests here. The two task requests (12335, 12456) also have the loading
     * dialog bound to them in `onCreate`.
     */
    private Controller          requestCallback = new GetLovePointResponseHandler(this);

    /**
     * Starts the screen with no extras, so `isFromGame` defaults to false and the menu button is
     * shown.
     */
    public static void launch(BaseBrisariaActivity activity) {
        Intent intent = new Intent();
        activity.simpleStartActivity(GetLovePointActivity.class, intent);
    }

    /**
     * Dismisses only while the activity is alive and the dialog is showing, so repeated calls, or
     * calls before `onCreate`, do nothing.
     */
    public final void dismissLoading() {
        if ((!isFinishing()) && (loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The amount is a double concatenated straight into the text, so 5 is shown as "5.0". The
     * tapped view is handed on to the positive-button listener.
     */
    public final void showRewardDialog(double aNum, View view) {
        String message = "恭喜你，你得到了" + aNum + "个爱心点。";
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("温馨提示：").setMessage(message)
                .setPositiveButton("领取", new GetLovePointReceivedDialogClick(this, view));
        mBuilder.create().show();
    }

    /**
     * The explanatory text is set on every response, whatever the count is.
     */
    public final void applyWaitingInfo(ApiResponse response) {
        waitingCount = response.getDataObject("data").getChildMap("members").getInt("waitingForAnswer");
        countText.setText("使用手机回答，能赚取更多爱心点！");
        // A count of 0 or less greys out task 1 and makes its row unclickable. `onClickView` also
        // checks `noWaitingTasks` before opening anything.
        if (waitingCount <= 0) {
            noWaitingTasks = true;
            task1Text.setText("明天再来");
            task1Text.setTextColor(getResources().getColor(R.color.c_a2a2a2));
            task1Layout.setClickable(false);
        }
    }

    /**
     * All three values come from the `data` object of the point-info response, and the balance is
     * shown as a plain integer.
     */
    public final void applyLovePointInfo(ApiResponse response) {
        checkedIn = response.getDataObject("data").getBoolean("ISCHECKIN");
        lovePoint = response.getDataObject("data").getInt("loveBenevolence");
        firstUseAvailable = response.getDataObject("data").getBoolean("canGetFirstUseLoveValue");
        lovePointText.setText(lovePoint + "");
        // The active branches in this method set text and colour but do not turn clickability back
        // on. The click handler still checks the same flags before sending a request.
        if (checkedIn) {
            task2Text.setText(R.string.glp_t2_btn_inactive);
            task2Text.setTextColor(getResources().getColor(R.color.c_a2a2a2));
            task2Layout.setClickable(false);
        } else {
            task2Text.setText(R.string.glp_t2_btn);
            task2Text.setTextColor(getResources().getColor(R.color.c_fe7e00));
        }

        if (firstUseAvailable) {
            task3Text.setText(R.string.glp_t3_btn);
            task3Text.setTextColor(getResources().getColor(R.color.c_fe7e00));
        } else {
            task3Text.setText(R.string.glp_t3_btn_inactive);
            task3Text.setTextColor(getResources().getColor(R.color.c_a2a2a2));
            task3Layout.setClickable(false);
        }
        // Only after the point info has been applied is the message state requested, with code
        // 18270.
        helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.MESSAGESTATE),
                requestCallback, 18270);
    }

    /**
     * Task 1 needs waiting questions, task 2 needs the user not yet checked in, and task 3 needs
     * first use still available. Task 4 opens the offers wall, and task 5 opens the present
     * screen.
     */
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ib_home_back:
                simpleFinish();
                break;

            case R.id.top_button_right: // 提问
                startActivity(new Intent(this, AskQuestionActivity.class));
                break;

            case R.id.btn_home_menu:
                // 展现主菜单
                e();
                break;

            case R.id.glp_what_text:
                Intent intent = new Intent();
                // The label resource chosen by `getActionLabelRes(1)` is a format string, and
                // "?sessionId=" plus the current session id is substituted into it. For a session
                // id "abc" the argument is "?sessionId=abc". The result goes to the web view as
                // the `url` extra.
                intent.putExtra(
                        "url",
                        String.format(getResources().getString(AppState.getActionLabelRes(1)),
                                "?sessionId=" + AppState.getUser().getSessionId()));
                simpleStartActivity(WebViewActivity.class, intent);
                break;
            case R.id.gpl_btn_t4:
                CommonUtils.logEvent(this, StatEvent.clickDownloadApp);
                OffersManager.getInstance(this).showOffersWall();
                break;
            case R.id.gpl_btn_t1:
                if (!noWaitingTasks) {
                    CommonUtils.logEvent(baseActivity, StatEvent.ClickWaitMyAnswer);
                    Intent intent2 = new Intent();
                    intent2.putExtra("wmq_ishomestart", false);
                    simpleStartActivity(WaitmeAnswerAllActivity.class, intent2);
                }
                break;
            case R.id.gpl_btn_t2:
                // The check-in request goes out only while `checkedIn` is false. Its result comes
                // back through the shared callback under code 12456.
                if (!checkedIn) {
                    helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.SIGNTOLOVEPOINT),
                            requestCallback, 12456);
                }
                break;
            case R.id.gpl_btn_t3:
                // The first-use request goes out only while `firstUseAvailable` is true, under
                // code 12335.
                if (firstUseAvailable) {
                    helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.FIRSTUSE),
                            requestCallback, 12335);
                }
                break;
            case R.id.gpl_btn_t5:
                simpleStartActivity(PresentActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_lovepoint);
        appMenuControl = new IndexMenu(this, (LinearLayout) findViewById(R.id.app_menu_layout));

        topRightButton = (Button) findViewById(R.id.top_button_right);
        topRightButton.setText(R.string.l_title_ask_question);
        topRightButton.setOnClickListener(clickListener);

        titleText = (TextView) findViewById(R.id.top_center_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.glp_title);

        task1Text = (TextView) findViewById(R.id.glp_btn1_text);
        task2Text = (TextView) findViewById(R.id.glp_btn2_text);
        task3Text = (TextView) findViewById(R.id.glp_btn3_text);
        countText = (TextView) findViewById(R.id.count);
        lovePointText = (TextView) findViewById(R.id.text_lovepoint);
        whatText = (TextView) findViewById(R.id.glp_what_text);

        task1Layout = (LinearLayout) findViewById(R.id.gpl_btn_t1);
        task2Layout = (LinearLayout) findViewById(R.id.gpl_btn_t2);
        task3Layout = (LinearLayout) findViewById(R.id.gpl_btn_t3);
        task4Layout = (LinearLayout) findViewById(R.id.gpl_btn_t4);
        task5Layout = (LinearLayout) findViewById(R.id.gpl_btn_t5);

        task5Layout.setOnClickListener(clickListener);
        task1Layout.setOnClickListener(clickListener);
        task2Layout.setOnClickListener(clickListener);
        task3Layout.setOnClickListener(clickListener);
        task4Layout.setOnClickListener(clickListener);
        whatText.setOnClickListener(clickListener);


        menuButton = (ImageButton) findViewById(R.id.btn_home_menu);
        menuButton.setOnClickListener(clickListener);

        backButton = (ImageButton) findViewById(R.id.ib_home_back);
        backButton.setOnClickListener(clickListener);
        
        // The `relative4` block is visible only while `AppState.isUpdating` is true.
        if(! AppState.isUpdating) {
        	findViewById(R.id.relative4).setVisibility(View.GONE);
        } else {
        	findViewById(R.id.relative4).setVisibility(View.VISIBLE);
        }

        fromGame = getIntent().getBooleanExtra("isFromGame", false);
        if (fromGame) {
            menuButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }

        // initialize offers
        OffersManager.getInstance(this).setCustomUserId(AppState.getUser().getUserId());
        AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
        OffersManager.getInstance(this).onAppLaunch();

        // The dialog cannot be cancelled, and back-key presses go to `GetLovePointBackKeyListener`
        // instead.
        loadingDialog = BitmapUtils.createDialogWithResId(this, R.string.lable_submit_tip);
        loadingDialog.setOnKeyListener(new GetLovePointBackKeyListener(this));
        loadingDialog.setCancelable(false);

        // Ties the loading dialog to the two task request codes. The first-load request (12598)
        // has no dialog bound to it.
        requestCallback.setView(12335, loadingDialog);
        requestCallback.setView(12456, loadingDialog);

        // The callback is given this activity and its handler before the first request below is
        // sent.
        requestCallback.init(this, handler);
        helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.GETLOVEPOINTINFO),
                requestCallback, 12598);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the `onAppLaunch` call made in `onCreate`.
        OffersManager.getInstance(this).onAppExit();
    }

}
