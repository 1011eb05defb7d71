/*
 * Click listener for userImage1, attached to the entry at index 0 of the 5909 list. It opens
 * GameUserInfo with that entry's userId as the userId extra.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

final class FirstChallengerClickListener
    implements android.view.View.OnClickListener
{

    final ChallengeFriendCallback callback;
    final String userId;

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        callback.activity.simpleStartActivity(GameUserInfo.class, intent);
    }

    FirstChallengerClickListener(ChallengeFriendCallback challengefriendcallback, String s)
    {
        callback = challengefriendcallback;
        userId = s;
    }
}
