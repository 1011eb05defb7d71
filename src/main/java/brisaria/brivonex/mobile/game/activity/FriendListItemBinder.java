/*
 * Binds each row of the friend ranking adapter. It turns the row position into a rank that skips
 * myRank, shows the top three ranks as images and the rest as numbers, then binds the row's friend
 * data. The rank is kept in the activity's unusedIndex field, which each bind overwrites.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import brisaria.brivonex.mobile.R;

final class FriendListItemBinder extends DefaultItemListener
{

    final GameFriendListCallback callback;

    @Override
    public final void onItemBound(View view, Object obj, int i)
    {
        TextView textview = (TextView)view.findViewById(R.id.game_user_level);
        ImageView imageview = (ImageView)view.findViewById(R.id.user_paiming);
        // skip the rank held by the current user
        if (i >= callback.activity.myRank)
        {
            // Example with myRank 2: rows 0 and 1 keep ranks 0 and 1, while row 2 becomes rank 3
            // and so shows the number 4.
            callback.activity.unusedIndex = i + 1;
        } else
        {
            callback.activity.unusedIndex = i;
        }
        // Ranks 0 to 2 get the first, second and third drawables, and the number text is hidden.
        if (callback.activity.unusedIndex < 3)
        {
            textview.setVisibility(View.GONE);
            imageview.setVisibility(View.VISIBLE);
            if (callback.activity.unusedIndex == 0)
            {
                imageview.setImageResource(R.drawable.game_friend_first);
            } else
            if (callback.activity.unusedIndex == 1)
            {
                imageview.setImageResource(R.drawable.game_friend_second);
            } else
            if (callback.activity.unusedIndex == 2)
            {
                imageview.setImageResource(R.drawable.game_friend_third);
            }
        } else
        {
            // Text ranks are shown one-based, e.g. unusedIndex 3 shows "4". INVISIBLE keeps
            // the image's space.
            textview.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.INVISIBLE);
            textview.setText((new StringBuilder()).append(callback.activity.unusedIndex + 1).toString());
        }
        // The friend data still comes from friendList at the raw position i, not at the shifted
        // rank.
        callback.activity.selectedUser = (DataMap)callback.activity.friendList.get(i);
        GameFriendList.bindFriendItem(callback.activity.selectedUser, view);
    }

    FriendListItemBinder(GameFriendListCallback gamefriendlistcallback)
    {
        callback = gamefriendlistcallback;
    }
}
