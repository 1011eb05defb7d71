/*
 * Handles the daily-list API response. It shows the list, builds a header from the headline entry,
 * marks which rows start a new date and adds rows to the activity's dailyList. The first non-empty
 * response creates the BindingListAdapter, binds rows through DailyListItemBinder and adds the
 * header. Later responses append rows, or on page 1 replace them, and then notify the adapter. It
 * shares page, loaded, lastDate, hasNext and currentDate with the activity and with the paging and
 * click listeners.
 */
package brisaria.brivonex.mobile.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image.DrawableCache;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

final class DailyResponseHandler extends BaseController {

    final BrisariaDailyActivity activity;

    DailyResponseHandler(BrisariaDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleResult(ApiResponse response, int i) {
        // The list is shown and the loading view hidden before ret is checked, so these steps also
        // run on failure.
        activity.listCallback.hideView(0);
        activity.listView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (response.getData().valueEquals("ret", "ok")) {
            View titleView = LayoutInflater.from(activity).inflate(
                    R.layout.daily_title, null);
            RelativeLayout relativelayout = (RelativeLayout) titleView
                    .findViewById(R.id.titleLayout);
            TextView textview = (TextView) titleView
                    .findViewById(R.id.bigTitleText);
            ImageView imageview = (ImageView) titleView
                    .findViewById(R.id.dailyBigImage);
            // Headline fields come from data.headLineDaily, and picId holds both picture URLs.
            DataMap group = response.getDataObject("data")
                    .getChildMap("headLineDaily");
            String title = group.getString("title");
            String urlbp = group.getChildMap("picId").getString("bPicUrl");
            String s1 = group.getChildMap("picId").getString("sPicUrl");
            String id = group.getString("ID");
            String shareUrl = group.getString("sharedUrl");
            if (!CommonUtils.isEmpty((Object) urlbp)) {
                // When load returns a drawable at once, it is scaled to the screen here;
                // DailyImageLoadCallback applies the same scaling when a drawable reaches it.
                Drawable drawable1 = (new DrawableCache()).load(urlbp, "",
                        new DailyImageLoadCallback(this, imageview));
                if (drawable1 != null)
                    imageview.setImageBitmap(BitmapUtils.scaleToWidth(
                            BrisariaDailyActivity.drawableToBitmap(drawable1),
                            AppState.getScreenWidth(), AppState.getScreenHeight()));
            }
            // This is kept on the activity rather than in the click listener, so a header click
            // sends whatever url the latest response set.
            activity.currentDate = group.getString("url");
            relativelayout.setOnClickListener(new DailyTopItemClickListener(
                    this, shareUrl, title, urlbp, s1, id));
            if (!CommonUtils.isEmpty((Object) title))
                textview.setText(title);
            List<DataMap> dataList = response.getDataObject("data")
                    .getChildMap("uiHolder").getList("dataList");
            // This is read at response time, and DailyPageListener moves page before each load.
            boolean refresh = activity.page == 1;
            // Only the first non-empty response creates the adapter and adds the header. Nothing
            // here sets loaded back to false.
            if (!activity.loaded) {
                activity.loaded = !CommonUtils.isEmpty(dataList);
                if (!CommonUtils.isEmpty(dataList)) {
                    // isDate is true only where createDate differs from the row above. For
                    // example, dates A, A, B give true, false, true and leave lastDate at B.
                    for (int i1 = 0; i1 < dataList.size(); i1++) {
                        DataMap dataItem = dataList.get(i1);
                        String dateText = dataItem.getString("createDate");
                        if (i1 != 0 && dateText
                                .equalsIgnoreCase(
                                		dataList.get(i1 - 1).getString(
                                                "createDate"))) {
                            dataItem.put("isDate", Boolean.valueOf(false));
                        } else {
                            dataItem.put("isDate", Boolean.valueOf(true));
                        }
                        if (i1 == dataList.size() - 1) {
                            activity.lastDate = dataItem
                                    .getString("createDate");
                        }
                    }

                    activity.dailyList.addAll(dataList);
                    String keys[] = { "title" };
                    int viewIds[] = { R.id.daily_title };
                    // The adapter writes each row's title value into daily_title and calls
                    // DailyListItemBinder for the rest. It wraps dailyList itself, so later addAll
                    // calls appear after notifyDataSetChanged.
                    activity.adapter = new BindingListAdapter(
                            activity.listView, activity.dailyList,
                            R.layout.brisaria_daily_item, keys,
                            viewIds);
                    activity.adapter
                            .setItemListener(new DailyListItemBinder(this));
                    activity.listView.setAdapter(activity.adapter);
                    // The header is added once, together with the first adapter; later pages never
                    // add it again.
                    activity.listView.addHeaderView(titleView);
                }
            }

            else {
            	
                // Page 1 replaces the list: dailyList and the activity's items are both emptied
                // before the new rows go in.
                if (refresh) {
                	activity.dailyList.clear();
                    activity.items.clear();
                }
                if (!CommonUtils.isEmpty(dataList)) {
                    for (int j1 = 0; j1 < dataList.size(); j1++) {
                        DataMap dataItem = dataList.get(j1);
                        String dateText = dataItem.getString("createDate");
                        // The first row of a later page is compared with the previous page's
                        // lastDate. For example, lastDate B and new dates B, C give false, true,
                        // so B is not marked twice.
                        if (j1 == 0)
                            if (activity.lastDate.equals(dateText))
                                dataItem.put("isDate", Boolean.valueOf(false));
                            else
                                dataItem.put("isDate", Boolean.valueOf(true));
                        else if (dateText
                                .equalsIgnoreCase(
                                		dataList.get(j1 - 1).getString(
                                                "createDate")))
                            dataItem.put("isDate", Boolean.valueOf(false));
                        else
                            dataItem.put("isDate", Boolean.valueOf(true));
                        if (j1 == dataList.size() - 1)
                            activity.lastDate = dataItem
                                    .getString("createDate");
                    }

                    activity.dailyList.addAll(dataList);
                }
                // This runs even when no rows came back, so a cleared page 1 shows as an empty
                // list.
                activity.adapter.notifyDataSetChanged();
            }
            // A full page of 15 items means more may follow
            activity.hasNext = dataList != null && dataList.size() >= 15;
            
            // finishLoading is reached only when ret is ok.
            activity.listView.finishLoading();
        } else {
            // On failure the server's errorMsg becomes the hint, and showRetry gets the list
            // callback and the same request id.
            activity.loadingView.setHintText(response.getData()
                    .getString("errorMsg"));
            activity.loadingView.showRetry(activity.listCallback, i);
        }
    }
}
