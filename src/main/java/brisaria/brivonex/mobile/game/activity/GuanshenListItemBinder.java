/*
 * Row binder for talentAdapter. For each bound position it stores the matching talentList entry as
 * the activity's selectedUser and passes it to bindTalentItem.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class GuanshenListItemBinder extends DefaultItemListener
{

    final GuanshenListCallback callback;

    @Override
    public final void onItemBound(View view, Object obj, int i)
    {
        // selectedUser is shared, so each bind overwrites it with the row being bound.
        callback.activity.selectedUser = (DataMap)callback.activity.talentList.get(i);
        // The selected row and its view go to bindTalentItem.
        GameGuanshenListActivity.bindTalentItem(callback.activity, callback.activity.selectedUser, view);
    }

    GuanshenListItemBinder(GuanshenListCallback guanshenlistcallback)
    {
        callback = guanshenlistcallback;
    }
}
