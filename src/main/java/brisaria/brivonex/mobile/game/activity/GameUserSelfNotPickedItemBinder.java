/*
 * Adapter callback for the not-picked question rows on the user's own page. For each bound row it
 * passes the DataMap at that position, with the row view, to
 * GameUserSelfActivity.bindNotPickedItem.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class GameUserSelfNotPickedItemBinder extends DefaultItemListener {

    GameUserSelfNotPickedItemBinder(GameUserSelfActivity activity, List<DataMap> list) {
        this.activity = activity;
        this.list = list;
    }

    private final GameUserSelfActivity activity;
    private final List<DataMap> list;

    @Override
    public final void onItemBound(View view, Object holder, int position) {
        // The position must be below the list's size, or get throws IndexOutOfBoundsException.
        final DataMap map = list.get(position);
        GameUserSelfActivity.bindNotPickedItem(activity, map, view);
    }

}
