/*
 * Row binder for the master list adapter built in ListResultCallback. It fetches the row's DataMap
 * from the list activity's items by position and passes it to bindItem.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class ListItemClickCallback extends DefaultItemListener {

    final ListResultCallback outer;

    ListItemClickCallback(ListResultCallback outer) {
        this.outer = outer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemBound(View view, Object obj, int pos) {
        DataMap itemMap = (DataMap) outer.activity.items.get(pos);
        outer.activity.bindItem(itemMap, view);
    }
}
