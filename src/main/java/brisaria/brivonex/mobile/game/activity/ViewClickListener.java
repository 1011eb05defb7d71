/*
 * Click listener that forwards every click, with the clicked view, to
 * GameAnswerActivity.onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {

    final GameAnswerActivity activity;

    ViewClickListener(GameAnswerActivity gameAnswerActivity) {
        activity = gameAnswerActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClick(view);
    }
}
