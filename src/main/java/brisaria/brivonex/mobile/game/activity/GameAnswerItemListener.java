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
            // On level index 0, taps on any slot other than guideSlot show the guide tip; the guide
            // slot and all later levels fill the next answer slot.
            if (activity.levelIndex == 0 && activity.guideSlot != i)
            {
                GameAnswerActivity.showGuideTip(activity);
            } else
            {
                GameAnswerActivity.fillNextAnswerSlot(activity, view, obj);
            }
        } else
        {
            // A tap while input is disabled only checks the answer.
            activity.checkAnswerComplete();
        }
    }

    GameAnswerItemListener(GameAnswerActivity gameansweractivity)
    {
        activity = gameansweractivity;
    }
}
