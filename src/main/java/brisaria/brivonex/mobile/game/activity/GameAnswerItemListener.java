package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

/**
 * Handles a tapped answer item. playGameEnter always runs first, whether or not input is enabled.
 */
final class GameAnswerItemListener extends DefaultItemListener
{

    final GameAnswerActivity activity;

    @Override
    public final void onItemBound(View view, Object obj, int i)
    {
        activity.playGameEnter();
        if (activity.inputEnabled)
        {
            // On level index 0, taps on any slot other than guideSlot go to access$5000; the guide
            // slot and all later levels go to access$2800.
            if (activity.levelIndex == 0 && activity.guideSlot != i)
            {
                GameAnswerActivity.access$5000(activity);
            } else
            {
                GameAnswerActivity.access$2800(activity, view, obj);
            }
        } else
        {
            // A tap while input is disabled only calls onInputLocked.
            activity.onInputLocked();
        }
    }

    GameAnswerItemListener(GameAnswerActivity gameansweractivity)
    {
        activity = gameansweractivity;
    }
}
