/*
 * Item click listener on the friend list view. It opens GameUserInfo for the tapped friend,
 * passing that friend's userId from friendList.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivonex.mobile.net.response.data.DataMap;

final class FriendListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final GameFriendListCallback callback;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        // position 0 is the list header
        intent.putExtra("userId", ((DataMap)callback.activity.friendList.get(i - 1)).getString("userId"));
        callback.activity.simpleStartActivity(GameUserInfo.class, intent);
    }

    FriendListItemClickListener(GameFriendListCallback gamefriendlistcallback)
    {
        callback = gamefriendlistcallback;
    }
}
