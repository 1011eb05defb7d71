/*
 * Click listener that opens GameChallengeActivity for a result under request code 1223. It passes
 * gameChallengeType gameChallengeDeal and the position given at construction.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

final class DealChallengeClickListener
    implements android.view.View.OnClickListener
{

    final GameChallengeFriendActivity activity;
    final int position;

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("gameChallengeType", "gameChallengeDeal");
        intent.putExtra("gameChallengePosition", position);
        activity.simpleStartActivityForResult(GameChallengeActivity.class, 1223, intent);
    }

    DealChallengeClickListener(GameChallengeFriendActivity gamechallengefriendactivity, int i)
    {
        activity = gamechallengefriendactivity;
        position = i;
    }
}
