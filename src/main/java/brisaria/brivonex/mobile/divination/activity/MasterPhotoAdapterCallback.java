/*
 * Row binder for the master's photo list. It takes the DataMap at the bound position from the list
 * given at construction, not the adapter's item, and passes it with the view to
 * showCertificateImage.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class MasterPhotoAdapterCallback extends DefaultItemListener {

    final DivinationMasterActivity activity;
    final List list;

    MasterPhotoAdapterCallback(DivinationMasterActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemBound(View view, Object obj, int pos) {
        for (int i = 0; i < list.size(); i++) {
            DataMap map = (DataMap) list.get(pos);
            DivinationMasterActivity.showCertificateImage(activity, map, view);
        }
    }
}
