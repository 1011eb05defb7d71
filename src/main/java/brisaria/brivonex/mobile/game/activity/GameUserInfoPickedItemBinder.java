/*
 * Adapter callback for the picked question rows. For each bound row it takes the DataMap at the
 * same position and passes it, with the row view, to GameUserInfo.bindPickedItem.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class GameUserInfoPickedItemBinder extends DefaultItemListener {

    GameUserInfoPickedItemBinder(GameUserInfo activity, List<DataMap> list) {
        this.userInfo = activity;
        this.list = list;
    }

    private final GameUserInfo userInfo;
    private final List<DataMap> list;

    @Override
    public final void onItemBound(View view, Object holder, int position) {
        // The position must be below the list's size, or get throws IndexOutOfBoundsException.
        final DataMap map = list.get(position);
        GameUserInfo.bindPickedItem(userInfo, map, view);
    }

}
