/*
 * Row binder for the daily list that takes the dailyList item at the row position and has the
 * activity fill the row.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class DailyListItemBinder extends DefaultItemListener {

    final DailyResponseHandler parent;

    DailyListItemBinder(DailyResponseHandler dailyresponsehandler) {
        parent = dailyresponsehandler;
    }

    @Override
    public final void onItemBound(View view, Object obj, int i) {
        // This is overwritten on every bind, so it holds the last row bound, not a row the user
        // chose.
        parent.activity.selectedDaily = (DataMap) parent.activity.dailyList.get(i);
        parent.activity.bindItem(parent.activity.selectedDaily, view);
    }
}
