/*
 * Click listener that holds one talent row's data. A tap opens the user's own page when the row's
 * userId matches the current player's id, and otherwise opens the info page for that user.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.game.common.GameUtils;

final class GuanshenUserClickListener
    implements android.view.View.OnClickListener
{

    final DataMap data;
    final GameGuanshenListActivity activity;

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        // Matching ids go to GameUserSelfActivity with the player's id; any other id goes to
        // GameUserInfo with the row's id.
        if (data.getString("userId").equals(GameUtils.getPlayerState().getUserId()))
        {
            intent.putExtra("userId", GameUtils.getPlayerState().getUserId());
            activity.simpleStartActivity(GameUserSelfActivity.class, intent);
            return;
        } else
        {
            intent.putExtra("userId", data.getString("userId"));
            activity.simpleStartActivity(GameUserInfo.class, intent);
            return;
        }
    }

    GuanshenUserClickListener(GameGuanshenListActivity gameguanshenlistactivity, DataMap datamap)
    {
        activity = gameguanshenlistactivity;
        data = datamap;
    }
}
