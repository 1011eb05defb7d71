/*
 * Handles a tap on a category row. It moves the highlight from the activity's panelView to the
 * tapped row and then finishes the activity with the row's TYPE and NAME as the result. panelView
 * is the row marked by GameMakeCheckClassifyItemBinder, if any was bound.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.view.ItemClickListener;

final class GameMakeCheckClassifyItemSelectListener implements ItemClickListener {
    final GameMakeCheckClassifyActivity activity;

    GameMakeCheckClassifyItemSelectListener(GameMakeCheckClassifyActivity gameMakeCheckClassifyActivity) {
        this.activity = gameMakeCheckClassifyActivity;
    }

    @Override
    public final void onItemClick(View view, int position, Object item) {
        // A tap on position 0 does nothing: it neither changes the highlight nor finishes the
        // activity.
        if (position != 0) {
            TextView textView;
            // panelView is null when no bound row matched categoryType, and in that case there is
            // no earlier highlight to clear.
            if (this.activity.panelView != null) {
                textView = (TextView) this.activity.panelView.findViewById(R.id.tv_game_make_classifyinfo_name);
                textView.setTextColor(this.activity.getApplication().getResources().getColorStateList(R.color.c_ae2a29));
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            textView = (TextView) view.findViewById(R.id.tv_game_make_classifyinfo_name);
            textView.setTextColor(this.activity.getApplication().getResources().getColorStateList(R.color.c_25b069));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getApplication().getResources().getDrawable(R.drawable.game_make_check_classifychoice), null);
            DataMap categoryInfo = (DataMap) item;
            Intent intent = new Intent();
            intent.putExtra("categoryType", categoryInfo.getString("TYPE"));
            intent.putExtra("categoryName", categoryInfo.getString("NAME"));
            // The caller receives result code 5200 with the extras categoryType and categoryName
            // taken from the tapped row.
            this.activity.simpleFinish(5200, intent);
        }
    }
}
