/*
 * Row binder for simple-question items. It hides tv_sqi_title when the name is empty and then
 * hands the row to DefaultItemListener.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import brisaria.brivonex.mobile.R;

final class SimpleQuestionTitleBinderAlt extends DefaultItemListener {

    final SimpleQuestionActivity activity;

    SimpleQuestionTitleBinderAlt(SimpleQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemBound(View view, Object obj, int i) {
        DataMap datamap = (DataMap) obj;
        // The title takes no space.
        if (CommonUtils.isEmpty((Object) datamap.getString("name")))
            view.findViewById(R.id.tv_sqi_title).setVisibility(View.GONE);
        // The base binding still runs for every row once the title check is done.
        super.onItemBound(view, datamap, i);
    }
}
