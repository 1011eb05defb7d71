/*
 * Click listener that opens GameDisGuanshenActivity through simpleStartActivity, with no extras,
 * whatever view was tapped.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class DisGuanshenClickListener
    implements android.view.View.OnClickListener
{

    final GameGuanshenListActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.simpleStartActivity(GameDisGuanshenActivity.class);
    }

    DisGuanshenClickListener(GameGuanshenListActivity gameguanshenlistactivity)
    {
        activity = gameguanshenlistactivity;
    }
}
