/*
 * Row binder for simple-question items that hides the title view when the item's name is empty,
 * then leaves the rest of the binding to DefaultItemListener.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import brisaria.brivonex.mobile.R;

final class SimpleQuestionTitleBinder extends DefaultItemListener {

    final SimpleQuestionActivity activity;

    SimpleQuestionTitleBinder(SimpleQuestionActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onItemBound(View view, Object obj, int i) {
        DataMap datamap = (DataMap) obj;
        // The hidden title also gives up its layout space.
        if (CommonUtils.isEmpty((Object) datamap.getString("name")))
            view.findViewById(R.id.tv_sqi_title).setVisibility(View.GONE);
        // Delegation happens after the check, so the default binding runs for every row, hidden
        // title or not.
        super.onItemBound(view, datamap, i);
    }
}
