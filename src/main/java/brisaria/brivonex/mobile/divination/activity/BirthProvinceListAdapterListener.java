/*
 * Adapter item callback for the province list: each bound row goes to the birth place activity's
 * bindProvinceItem with the item's text, its view, the list view and the row position.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;
import android.widget.ListView;

import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class BirthProvinceListAdapterListener extends DefaultItemListener {

    final DivinationSBirthPlaceActivity activity;
    final ListView listview;

    BirthProvinceListAdapterListener(DivinationSBirthPlaceActivity activity, ListView listview) {
        this.activity = activity;
        this.listview = listview;
    }

    @Override
    public final void onItemBound(View view, Object obj, int pos) {
        DivinationSBirthPlaceActivity.bindProvinceItem(activity, obj.toString(), view, listview, pos);
    }
}
