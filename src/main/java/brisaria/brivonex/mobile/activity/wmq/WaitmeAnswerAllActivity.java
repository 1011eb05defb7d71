/*
 * Tabbed screen of question lists loaded through the WAITANSWER requests. onCreate sends the tab
 * request, and TabsResponseCallback then fills tabs and tabCount and builds the pager, whose
 * adapter puts each tab fragment into fragmentCache. Later loads go through loadTab,
 * loadQuestionList or joinGroup, using a tab position as the response id. The callback hands each
 * response to the fragment that fragmentAt finds for that position. Returning from a question
 * screen with result 8900 sets answerChanged and reloads the current tab.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.holder.TopBarViewHolder;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.RoundProgressBar;

public class WaitmeAnswerAllActivity extends SlidingActivity {

    private TopBarViewHolder views = null;

    /**
     * Read from the wmq_ishomestart extra, defaulting to true. When false, the screen shows a back
     * button instead of the menu and ask buttons.
     */
    private boolean homeStart = true;

    /**
     * Position of the selected tab, set by TabSelectListener. onResume and onActivityResult read
     * it.
     */
    int tabIndex = 0;

    /**
     * The 8890 response, which also carries tab 0's data. While answerChanged is false, loadTab
     * rebinds it to tab 0 instead of sending a new request.
     */
    ApiResponse lastResponse = null;

    /**
     * Set when a question screen returns result 8900. While it is true, tab 0 is fetched again
     * rather than taken from lastResponse.
     */
    public boolean answerChanged = false;

    /**
     * Created when the tab response arrives. Until then fragmentAt cannot create fragments.
     */
    TabFragmentAdapter pagerAdapter = null;

    private SimpleLoadingView loadingView = null;

    /**
     * Tab fragments keyed by page position, filled by TabFragmentAdapter.getItem and read by
     * fragmentAt, holding up to cacheLimit entries.
     */
    LruCache fragmentCache = null;

    /**
     * Tab maps with tabId and tabName. The list is null until the tab response arrives.
     */
    List tabs = null;

    /**
     * Starts at 1 and is set to the size of tabs once they load.
     */
    int tabCount = 1;

    /**
     * Registered as the view for loadQuestionList requests.
     */
    private Dialog nextDialog = null;

    /**
     * Upper-cased help-group status, or empty when the response has none.
     */
    String helpGroupStatus = "";

    /**
     * Three maps, each holding a header drawable id plus title and description string resource
     * ids, built in onCreate.
     */
    public List featureCards = null;
    
    /**
     * Maximum heap in kilobytes. A 256 MB heap gives 262144 here, so cacheLimit becomes 32768.
     */
    private int maxCacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    
    /**
     * Field initializers run in textual order, so maxCacheKb is already set when this reads it.
     */
    private int cacheLimit = maxCacheKb/8;
    
    /**
     * Starts this screen without extras, so it opens in home mode.
     */
    public static void start(BaseBrisariaActivity activity) {
        activity.simpleStartActivity(WaitmeAnswerAllActivity.class);
    }
    
    public final String getHelpGroupStatus(){
        return helpGroupStatus;
    }

    public final int getTabIndex(){
        return this.tabIndex;
    }
    
    public final void openHome() {
        this.goHome();
    }
    
    /**
     * Sends the request for one tab. The help-group and Weibo tabs each use their own action; all
     * others use WAITANSWER_VERSION4 with subTabId as the tabId parameter. tabId is passed as the
     * response id, which lets TabsResponseCallback route the reply to the fragment at that
     * position.
     */
    public final void loadTab(int tabId, String subTabId) {
        HttpRequest req = null;
        if ("HELP_GOURP_WMQ".equals(subTabId)) {
            req = RequestBuilder.buildRequest(ApiAction.WAITANSWERHELPGROUP);
            helper.sendRequestWithCode(req, responseCallback, tabId);
            return;
        }
        if ("WEIBO_HELP_GOURP_WMQ".equals(subTabId)) {
            req = RequestBuilder.buildRequest(ApiAction.WAITANSWERSINAGROUP);
            helper.sendRequestWithCode(req, responseCallback, tabId);
            return;
        }
        req = RequestBuilder.buildRequest(ApiAction.WAITANSWER_VERSION4);
        // Before the tab list loads, as on the first call from onCreate, the cache path is skipped
        // and the request goes out with a null tabId parameter and response id 8890.
        if (tabs != null) {
            // Tab 0 reuses lastResponse, the data that arrived with the tab list, unless answers
            // changed. In that case no request is sent.
            if (tabId == 0 && lastResponse != null && !answerChanged) {
                AnswerTabFragment tabFragment = fragmentAt(tabId);
                if (tabFragment != null) {
                    // fragmentAt may have finished the activity and returned null.
                    tabFragment.bindData(lastResponse, tabId, responseCallback);
                }
                return;    
            }
            
            // No question id is known here, so none is sent
            Object questionId = null;
            
            if (!CommonUtils.isEmpty(questionId)) {
                req.putParam("questionId", questionId);
            }
        }
        req.putParam("tabId", subTabId);
        helper.sendRequestWithCode(req, responseCallback, tabId);
    }

    /**
     * Sends phone, qq and email with the join-group action. TabsResponseCallback treats the
     * responseId of the reply as a tab position unless it is 8890 or 8790.
     */
    public final void joinGroup(int responseId,String phone,String qq,String email){
        HttpRequest req = RequestBuilder.buildRequest(ApiAction.WAITANSWERJOINGROUP);
        req.putParam("phone", phone);
        req.putParam("qq", qq);
        req.putParam("email", email);
        helper.sendRequestWithCode(req, responseCallback, responseId);
    }
    
    public final void playVoice(int responseId, RoundProgressBar progressBar, String filePath) {
        this.voicePreparePlay(responseId, progressBar, filePath);
    }

    /**
     * Registers nextDialog as the view for this response id before sending, then adds the type,
     * tab id and question id to a WAITANSWER_VERSION4 request.
     */
    public final void loadQuestionList(String tabId, String questionId, int responseId, String questionType) {
        responseCallback.setView(responseId, nextDialog);
        HttpRequest req = RequestBuilder.buildRequest(ApiAction.WAITANSWER_VERSION4);
        req.putParam("type",questionType);
        req.putParam("tabId", tabId);
        req.putParam("questionId", questionId);
        helper.sendRequestWithCode(req, responseCallback, responseId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 8820 with result 8900 causes a reload, and every result still reaches the
        // base class afterwards.
        switch (requestCode) {
            case 8820 :
                if (8900 == resultCode) {
                    this.answerChanged = true;
                    try {
                        String questionType = data.getStringExtra("questionType");
                        // Without a question type the whole current tab is reloaded; with one, the
                        // list is requested with the returned question id and type.
                        if (CommonUtils.isEmpty((Object) questionType)) {
                            // tabIndex % tabCount keeps the index inside tabs. Since answerChanged
                            // is now true, tab 0 is fetched rather than taken from lastResponse.
                            this.loadTab(this.tabIndex, ((DataMap)tabs.get(tabIndex % tabCount)).getString("tabId"));
                        }else{
                            this.loadQuestionList(((DataMap)tabs.get(tabIndex % tabCount)).getString("tabId"), data.getStringExtra("questionId"), this.tabIndex,questionType);
                        }
                    } catch (Exception e) {
                        this.goHome();
                    }
                }
                break;
            default :
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waitme_answer_all_layout);
        // Home mode defaults to true when the extra is absent.
        this.homeStart = getIntent().getBooleanExtra("wmq_ishomestart", true);
        views = new TopBarViewHolder(this);
        if (!this.homeStart) {
            disableSlidingMenu();
            views.homeMenuButton.setVisibility(View.GONE);
            views.backButton.setVisibility(View.VISIBLE);
            views.backButton.setOnClickListener(clickListener);
            views.rightButton.setVisibility(View.GONE);
        } else {
            appMenuControl = new IndexMenu(this, (LinearLayout)findViewById(R.id.app_menu_layout));
            views.homeMenuButton.setOnClickListener(clickListener);
            views.rightButton.setVisibility(View.VISIBLE);
            views.rightButton.setText(R.string.l_index_askquestion_tip);
            views.rightButton.setOnClickListener(clickListener);
        }
        views.centerText.setVisibility(View.VISIBLE);
        views.centerText.setText(R.string.l_wmq_title);
        loadingView = (SimpleLoadingView)findViewById(R.id.simple_answer_loader);
        // The loading view is tied to the tab request id 8890, and a progress dialog to 8790.
        responseCallback.setView(8890, loadingView);
        ProgressDialog dialog = BitmapUtils.createDialogWithResId(this, R.string.l_wmq_tip);
        responseCallback.setView(8790, dialog);
        nextDialog = BitmapUtils.createDialogWithResId(this, R.string.l_wmq_nexttip);
        this.findViewById(R.id.ib_wmq_setting).setOnClickListener(new GoodAtAreaClickListener(this));
        // The cache must exist before the tab response arrives, because TabFragmentAdapter.getItem
        // writes to it.
        fragmentCache = new LruCache(cacheLimit);
        // Sends the tab request with response id 8890. tabs is still null, so loadTab skips its
        // cache path.
        loadTab(8890, null);
        this.voicePlayCallback();

        featureCards = new ArrayList();

        featureCards.add(createCard(R.drawable.wmq_snswer, R.string.l_wmq_snswer_title, R.string.l_wmq_snswer_desc));
        featureCards.add(createCard(R.drawable.wmq_lovepoints, R.string.l_wmq_lovepoint_title, R.string.l_wmq_lovepoint_desc));
        featureCards.add(createCard(R.drawable.wmq_helpgroup, R.string.l_wmq_helpgroup_title, R.string.l_wmq_helpgroup_desc));
    }

    /**
     * Returns the cached fragment for a position, creating it through the pager adapter on a miss
     * and looking again. If no adapter exists yet, the activity is finished and null is returned.
     */
    private AnswerTabFragment fragmentAt(int position) {
        while (true) {
            AnswerTabFragment tabFragment = (AnswerTabFragment)fragmentCache.get(position);
            if (tabFragment != null) {
                return tabFragment;
            }

            if (pagerAdapter == null) {
                break;
            }
            // Creating the item puts it into the cache, so look it up again
            pagerAdapter.getItem(position);
        }
        this.finish();
        return null;
    }

    /**
     * Gives TabsResponseCallback access to the private fragmentAt.
     */
    static AnswerTabFragment getFragment(WaitmeAnswerAllActivity activity, int position) {
        return activity.fragmentAt(position);
    }

    /**
     * Built during field initialization, so onCreate can register views on it before any request
     * is sent. onDestroy sets it to null.
     */
    public Controller responseCallback = new TabsResponseCallback(this);

    /**
     * Shared by the menu, back and ask buttons set up in onCreate.
     */
    public final View.OnClickListener clickListener = new ActivityClickListener(this);

    /**
     * Stores the three resource ids, boxed as Integer, under header, title and desc.
     */
    private static Map createCard(int headerImg, int title, int desc) {
        Map cardMap = new HashMap();
        cardMap.put("header", headerImg);
        cardMap.put("title", title);
        cardMap.put("desc", desc);
        return cardMap;
    }

    /**
     * Drops references and empties the cache. menuSwipeBlocked is static in AppState, so it is
     * reset to false here.
     */
    protected void onDestroy() {
        super.onDestroy();
        AppState.menuSwipeBlocked = false;
        this.lastResponse = null;
        this.views = null;
        this.appMenuControl = null;
        this.tabs = null;
        this.loadingView = null;
        if (featureCards != null) {
            featureCards.clear();
            featureCards = null;
        }

        this.pagerAdapter = null;
        if (this.fragmentCache != null) {
            // trimToSize(0) evicts every cached fragment before the cache reference is dropped.
            this.fragmentCache.trimToSize(0);
            this.fragmentCache = null;
        }
        this.responseCallback = null;
    }

    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // menuSwipeBlocked is true whenever a tab other than 0 is current.
        if (this.tabIndex != 0) {
            AppState.menuSwipeBlocked = true;
        } else {
            AppState.menuSwipeBlocked = false;
        }
    }
}
