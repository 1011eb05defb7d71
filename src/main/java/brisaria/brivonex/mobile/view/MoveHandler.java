/*
 * Animates a MoveLinearLayout by re-sending its own message every 10 ms: what 0 heads to maxLeft,
 * any other what to minLeft, and offsetListener is notified after each step.
 */
package brisaria.brivonex.mobile.view;

import android.os.Handler;
import android.os.Message;

/**
 * MoveLinearLayout 的对齐动画: what 0 滑向 maxLeft (打开), what 1 滑向 minLeft (关闭),
 * 每 10 毫秒移动 snapDistance, 到达后结束动画。
 */
final class MoveHandler extends Handler {
    final MoveLinearLayout layout;

    MoveHandler(MoveLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        MoveLinearLayout view = layout;
        int left = view.getLeft();
        int target = msg.what == 0 ? view.maxLeft : view.minLeft;
        // Checked before moving, so the message that finds left on target stops the loop and
        // resets direction to -1.
        if (left == target) {
            // 到达目标位置
            view.animating = false;
            view.direction = -1;
            return;
        }
        int step = msg.what == 0 ? view.snapDistance : -view.snapDistance;
        view.moveToX(left + step);
        if (view.offsetListener != null) {
            view.offsetListener.onOffsetChanged(view.getLeft());
        }
        sendEmptyMessageDelayed(msg.what, 10L);
    }
}
