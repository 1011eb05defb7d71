/*
 * Row binder for rightAdapter, whose data is activity.leftItems. Each bound row reads its entry by
 * position and stores it as pendingData. bindFriendView then fills the view, and the row gets a
 * new AlreadyChallengeClickListener for that position.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class AlreadyChallengeItemListener extends DefaultItemListener
{

    final ChallengeFriendCallback callback;

    @Override
    public final void onItemBound(View view, Object obj, int i)
    {
        callback.activity.pendingData = (DataMap)callback.activity.leftItems.get(i);
        GameChallengeFriendActivity.bindFriendView(callback.activity, callback.activity.pendingData, view, i);
        view.setOnClickListener(new AlreadyChallengeClickListener(this, i));
    }

    AlreadyChallengeItemListener(ChallengeFriendCallback challengefriendcallback)
    {
        callback = challengefriendcallback;
    }
}
