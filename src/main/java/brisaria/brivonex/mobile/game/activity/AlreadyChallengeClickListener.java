/*
 * Row click listener made by AlreadyChallengeItemListener for each bound row. It opens
 * GameChallengeActivity with gameChallengeType set to gameChallengeAlready and
 * gameChallengePosition set to the row position captured at bind time.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

final class AlreadyChallengeClickListener
    implements android.view.View.OnClickListener
{

    final AlreadyChallengeItemListener itemListener;
    final int position;

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("gameChallengeType", "gameChallengeAlready");
        intent.putExtra("gameChallengePosition", position);
        itemListener.callback.activity.simpleStartActivity(GameChallengeActivity.class, intent);
    }

    AlreadyChallengeClickListener(AlreadyChallengeItemListener alreadychallengeitemlistener, int i)
    {
        itemListener = alreadychallengeitemlistener;
        position = i;
    }
}
