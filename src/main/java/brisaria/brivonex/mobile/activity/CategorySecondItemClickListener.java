/*
 * Runs as each list row is bound. It stores that row's map from the shared items list in
 * CategorySecond's selectedItem and lets the activity fill the row, so selectedItem ends up
 * holding the most recently bound entry.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class CategorySecondItemClickListener extends DefaultItemListener {
    CategorySecondItemClickListener(CategorySecond activity, List items){
        this.activity=activity;
        this.items=items;
    }
    final CategorySecond activity;
    final List items;
    @Override
     public final void onItemBound(View convertView, Object item, int position) {
        activity.selectedItem=(DataMap) items.get(position);
        activity.bindItem(activity.selectedItem, convertView);
        }

}
