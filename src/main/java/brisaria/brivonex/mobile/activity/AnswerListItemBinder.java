package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

/**
 * Binds answer rows from the activity's list.
 */
final class AnswerListItemBinder extends DefaultItemListener {

    final AboutLocationCallback parent;

    AnswerListItemBinder(AboutLocationCallback aboutlocationcallback) {
        parent = aboutlocationcallback;
    }

    @Override
    public final void onItemBound(View view, Object obj, int i) {
        // Reads items by position and ignores obj, so items must be the list the adapter
        // shows.
        DataMap datamap = (DataMap) parent.activity.items.get(i);
        parent.activity.showPic(datamap, view);
    }
}
