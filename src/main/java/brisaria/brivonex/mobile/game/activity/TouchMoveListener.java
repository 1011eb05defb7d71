/*
 * Touch listener that consumes move events by returning true, so the view's own touch handling
 * never sees drags. Down, up and every other action return false and pass through normally.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截移动事件
 */
final class TouchMoveListener implements View.OnTouchListener {

    final GameAnswerActivity activity;

    TouchMoveListener(GameAnswerActivity gameAnswerActivity) {
        activity = gameAnswerActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction()) {

            return true;
        }
        return false;
    }
}
