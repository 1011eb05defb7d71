/*
 * Handles friend list responses for GameFriendList. The first response with a non-empty data list
 * fills friendList, picks out the user's own entry, and builds the adapter with its row binder and
 * click listener. Later responses append to friendList and refresh the adapter. A response whose
 * RET is not ok changes nothing, so loadingLayout stays visible.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class GameFriendListCallback extends BaseController
{

    final GameFriendList activity;

    @Override
    public final void handleResult(ApiResponse apiresponse, int i)
    {
        DataMap datamap = apiresponse.getData();
        if (datamap.valueEquals("RET", "ok"))
        {
            List list = datamap.getList("data");
            activity.loadingLayout.setVisibility(View.GONE);
            // hasData is set by the first non-empty response, the one that builds the adapter.
            if (!activity.hasData)
            {
                // An empty first response leaves hasData false and shows nullLayout, so the next
                // response can still build the adapter. For example, 0 items and then 10 items
                // ends with the adapter built over 10.
                activity.hasData = !CommonUtils.isEmpty(list);
                if (CommonUtils.isEmpty(list))
                {
                    activity.friendListView.setVisibility(View.GONE);
                    activity.nullLayout.setVisibility(View.VISIBLE);
                } else
                {
                    activity.friendListView.setVisibility(View.VISIBLE);
                    activity.nullLayout.setVisibility(View.GONE);
                    activity.friendList.addAll(list);
                    String[] obj = new String[1];
                    obj[0] = "lastGamePointIndex";
                    int[] ids = new int[1];
                    ids[0] = R.id.game_user_guanqia2;
                    // extractOwnUser and showUser run on friendList before the adapter is created
                    // over that same list.
                    GameFriendList.extractOwnUser(activity, activity.friendList);
                    activity.showUser(activity.ownUser);
                    // Each row's lastGamePointIndex is written into game_user_guanqia2, and
                    // FriendListItemBinder handles the rest of the row.
                    activity.friendAdapter = new BindingListAdapter(activity.friendListView, activity.friendList, R.layout.game_friend_item, obj, ids);
                    activity.friendAdapter.setItemListener(new FriendListItemBinder(this));
                    activity.friendListView.setAdapter(activity.friendAdapter);
                    activity.friendListView.setOnItemClickListener(new FriendListItemClickListener(this));
                    activity.friendListView.finishLoading();
                }
            } else
            {
                if (!CommonUtils.isEmpty(list))
                {
                    activity.friendList.addAll(list);
                }
                // Called even when the new page is empty.
                activity.friendAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    GameFriendListCallback(GameFriendList gamefriendlist)
    {
        activity = gamefriendlist;
    }
}
