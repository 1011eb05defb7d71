/*
 * Handles the master list reply, result type 1293, and fills the list activity's shared items,
 * adapter and error views. The first successful reply either shows an empty-state message or
 * builds a BindingListAdapter that binds each row's name and delegates further binding to
 * ListItemClickCallback. Later replies reuse that adapter and clear items first when pageIndex is
 * 1. Each successful reply also updates refreshable and ends the list's loading state.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class ListResultCallback extends BaseController {

    final DivinationListActivity activity;

    ListResultCallback(DivinationListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResult(ApiResponse response, int type) {
        switch (type) {
        case 1293:
            DataMap bookInfo = response.getData();
            if (bookInfo.valueEquals("ret", "ok")) {

                // The ok check reads getData, but the payload is read through getDataObject; rows
                // come from data.masterList.content.
                DataMap data = response.getDataObject("data");
                DataMap resultMap = data.getChildMap("masterList");
                List<DataMap> items = resultMap.getList("content");

                activity.showBookingTicker(response);
                // pageIndex 1 marks a fresh load, so stale rows are cleared before new ones are
                // added; any later page appends.
                boolean shouldReset = activity.pageIndex == 1;
                // canLoadMore is false until the first non-empty ok response; the else branch then
                // sets it to true, so later responses take this path.
                if (activity.canLoadMore) {
                    if (shouldReset) {
                        activity.items.clear();
                    }
                    if (!CommonUtils.isEmpty(items)) {
                        activity.items.addAll(items);
                    }
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.canLoadMore = !CommonUtils.isEmpty(items);
                    if (CommonUtils.isEmpty(items)) {
                        // With no items, canLoadMore stays false, so the next reply goes through
                        // this branch again.
                        activity.listView.setVisibility(View.INVISIBLE);
                        activity.errorLayout.setVisibility(View.VISIBLE);
                        activity.errorText.setText("亲，暂时还没邀请到大师");
                    } else {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.errorLayout.setVisibility(View.INVISIBLE);
                        activity.items.addAll(items);
                        String[] keys = new String[]{"name"};
                        int[] ids = new int[]{R.id.ib_divination_username};
                        // The adapter is created only here. Later replies call
                        // notifyDataSetChanged on it, which relies on canLoadMore having become
                        // true.
                        activity.adapter = new BindingListAdapter(activity.listView, activity.items,
                                R.layout.divination_list_item, keys, ids);
                        activity.adapter.setItemListener(new ListItemClickCallback(this));
                        activity.listView.setAdapter(activity.adapter);
                    }
                }
                // 满一页（15 条）才允许继续加载
                activity.refreshable = items != null && items.size() >= 15;
                activity.listView.finishLoading();
            } else {
                // A failed reply hides the list without calling finishLoading.
                activity.listView.setVisibility(View.INVISIBLE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText("网络连接错误，请稍后重试");
            }
            break;
        }
    }
}
