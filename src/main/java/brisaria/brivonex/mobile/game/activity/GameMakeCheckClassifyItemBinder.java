/*
 * Marks the row of the category that is already chosen as the category list is bound. A row whose
 * TYPE equals the activity's categoryType becomes the activity's panelView, carries its item as
 * tag, and gets the highlight color with a check drawable on its name.
 * GameMakeCheckClassifyItemSelectListener later reads panelView to undo that highlight.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import brisaria.brivonex.mobile.R;

final class GameMakeCheckClassifyItemBinder extends DefaultItemListener {
    final GameMakeCheckClassifyActivity activity;

    GameMakeCheckClassifyItemBinder(GameMakeCheckClassifyActivity gameMakeCheckClassifyActivity) {
        this.activity = gameMakeCheckClassifyActivity;
    }

    @Override
    public final void onItemBound(View view, Object item, int position) {
        DataMap data = (DataMap) item;
        // The call is made on categoryType, so categoryType has to be non-null, while a row with
        // no TYPE simply does not match.
        if (this.activity.categoryType.equals(data.getString("TYPE"))) {
            this.activity.panelView = view;
            this.activity.panelView.setTag(item);
            TextView tvName = (TextView) view.findViewById(R.id.tv_game_make_classifyinfo_name);
            tvName.setTextColor(this.activity.getApplication().getResources().getColorStateList(R.color.c_25b069));
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getApplication().getResources().getDrawable(R.drawable.game_make_check_classifychoice), null);
        }
    }
}
