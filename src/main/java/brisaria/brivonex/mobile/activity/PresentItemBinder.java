/*
 * Fills each present grid cell as the adapter binds it, passing the activity, the present and the
 * cell view to PresentActivity.bindPresentItem.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class PresentItemBinder extends DefaultItemListener {

  final List list;
  final PresentResponseHandler parent;

  PresentItemBinder(PresentResponseHandler parent, List list) {
    this.parent = parent;
    this.list = list;
  }

  @Override
  public final void onItemBound(View view, Object object, int position) {
    // The present is taken from the stored list by position, not from the bound object argument.
    DataMap present = (DataMap) list.get(position);
    PresentActivity.bindPresentItem(parent.activity, present, view);
  }
}
