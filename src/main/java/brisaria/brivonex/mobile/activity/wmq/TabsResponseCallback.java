/*
 * Receives every response sent through the activity's responseCallback. The response with id 8890
 * builds the tab list and the pager. Any other id except 8790 goes to the tab fragment at that
 * position, which binds the data using this controller.
 */
package brisaria.brivonex.mobile.activity.wmq;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.SimpleLoadingView;

import java.util.ArrayList;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.VipApplyStatus;
import brisaria.brivonex.mobile.view.LazyViewPager;
import brisaria.brivonex.mobile.view.tab.TabPageIndicator;

final class TabsResponseCallback extends BaseController {
    final WaitmeAnswerAllActivity activity;

    TabsResponseCallback(WaitmeAnswerAllActivity host) {
        super();
        activity = host;
    }

    @Override
    public final void handleResult(ApiResponse response, int responseId) {
        AnswerTabFragment tabFragment = null;
        // Response id 8890 comes from the first loadTab call in onCreate. The response is kept
        // because loadTab reuses it as tab 0's data.
        if (8890 == responseId) {
            activity.lastResponse = response;
            DataMap map = response.getData();
            SimpleLoadingView loadingView = null;
            if (map.valueEquals("ret", "ok")) {
                DataMap data = map.getChildMap("data");
                activity.tabs = data.getList("recommendTabs");
                // A missing list becomes an empty one, so the fixed tabs can still be added.
                if (activity.tabs == null) {
                    activity.tabs = new ArrayList();
                }
                DataMap tab = new DataMap();
                tab.put("tabId", null);
                tab.put("tabName", "\u5168\u90e8 ");
                // The first tab, with a null id and a fixed label, is always inserted at index 0,
                // so tabCount is at least 1 and the modulo by tabCount never divides by zero. For
                // example, two recommended tabs, no Weibo flag and IN_ACTIVE status give three
                // tabs.
                activity.tabs.add(0, tab);
                if (data.getBoolean("isWeiboHelpGroup")) {
                    tab = new DataMap();
                    tab.put("tabId", "WEIBO_HELP_GOURP_WMQ");
                    tab.put("tabName", "\u5fae\u535a\u4e92\u52a9 ");
                    activity.tabs.add(tab);
                }
                activity.helpGroupStatus = data.getString("helpGroupVipStatus");
                // A null status becomes an empty string, and the comparison below uses the
                // upper-cased value.
                activity.helpGroupStatus = activity.helpGroupStatus == null ? "" : activity.helpGroupStatus.toUpperCase();
                // The help-group tab is appended for every status other than IN_ACTIVE.
                if (!VipApplyStatus.IN_ACTIVE.toString().equals(activity.helpGroupStatus)) {
                    tab = new DataMap();
                    tab.put("tabId", "HELP_GOURP_WMQ");
                    tab.put("tabName", "\u9ad8\u7ea7\u5e2e\u5e2e\u56e2 ");
                    activity.tabs.add(tab);
                }
                // tabCount must be set before the adapter is attached, because getCount and
                // getItem read it.
                activity.tabCount = activity.tabs.size();
                activity.pagerAdapter = new TabFragmentAdapter(activity, activity.getSupportFragmentManager());
                LazyViewPager viewPager = (LazyViewPager) activity.findViewById(R.id.pager);
                viewPager.setOffscreenPageLimit(0);
                viewPager.setAdapter(activity.pagerAdapter);
                TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.indicator);
                indicator.setOnPageSelectedListener(new TabSelectListener(this));
                indicator.setViewPager(viewPager);
            } else if (!CommonUtils.isEmpty(map)) {
                loadingView = (SimpleLoadingView) activity.findViewById(R.id.simple_answer_loader);
                loadingView.setHintText(map.getString("errorMsg"));
                loadingView.showRetry(activity.responseCallback, responseId);
            }
        } else if (8790 != responseId) {
            // Any other id is treated as a tab position. getFragment may finish the activity and
            // return null.
            tabFragment = WaitmeAnswerAllActivity.getFragment(activity, responseId);
            if (tabFragment != null) {
                tabFragment.bindData(response, responseId, this);
            }
        }
    }
}
