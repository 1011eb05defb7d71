/*
 * Click listener that forwards every click, with the clicked view, to
 * GameAnswerSucessActivity.onViewClick, so one method there handles every view this listener is
 * set on.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

/**
 * 单击事件监听器
 */

final class SucessClickListener implements View.OnClickListener {

    final GameAnswerSucessActivity activity;

    SucessClickListener(GameAnswerSucessActivity gameAnswerSucessActivity) {
        activity = gameAnswerSucessActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClick(view);
    }
}
