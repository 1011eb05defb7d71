/*
 * Item listener for leftAdapter in ChallengeFriendCallback. Each bound row takes the entry at its
 * position from the list the adapter was built over and stores it as pendingData. bindFriendView
 * then fills the row; no click listener is attached.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class ChallengeItemClickListener2 extends DefaultItemListener
{

    final ChallengeFriendCallback callback;
    final List leftList;

    @Override
    public final void onItemBound(View view, Object obj, int i)
    {
        // Reads the captured list, not activity.leftItems, so it matches leftAdapter's data.
        callback.activity.pendingData = (DataMap)leftList.get(i);
        GameChallengeFriendActivity.bindFriendView(callback.activity, callback.activity.pendingData, view, i);
    }

    ChallengeItemClickListener2(ChallengeFriendCallback challengefriendcallback, List list)
    {
        callback = challengefriendcallback;
        leftList = list;
    }
}
