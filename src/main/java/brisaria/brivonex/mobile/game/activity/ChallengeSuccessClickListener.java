/*
 * Click listener that passes each click, with the clicked view, to the success activity's
 * onViewClick, so the activity handles the click for that view.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class ChallengeSuccessClickListener
    implements android.view.View.OnClickListener
{

    final GameChallengeSucessActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.onViewClick(view);
    }

    ChallengeSuccessClickListener(GameChallengeSucessActivity gamechallengesucessactivity)
    {
        activity = gamechallengesucessactivity;
    }
}
