/*
 * Steps a RoundProgressBar's secondary progress by re-posting message 256 to itself, and ignores
 * any other message code.
 */
package brisaria.brivonex.mobile.view;

import android.os.Handler;
import android.os.Message;

/**
 * RoundProgressBar 的进度动画: 消息 256 每 animDuration 毫秒把进度推进 animLength,
 * 直到 maxProgress (反向时退回到 0), 然后结束动画。
 */
final class ProgressHandler extends Handler {
    final RoundProgressBar bar;

    ProgressHandler(RoundProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 256) {
            return;
        }
        RoundProgressBar view = bar;
        // Locks on the bar object itself while reading and changing its animation fields.
        synchronized (view) {
            if (!view.animating) {
                return;
            }
            // Clears any queued 256 so only one chain of steps runs, even if several were posted.
            removeMessages(256);
            if (view.animReverse) {
                view.animElapsed -= view.animLength;
            } else {
                view.animElapsed += view.animLength;
            }
            // E.g. maxProgress 100, animLength 30: 30, 60, 90, then 120 clamps to 100 and stops;
            // run in reverse from 100, it ends clamped at 0.
            if (view.animElapsed >= view.maxProgress) {
                view.animElapsed = view.maxProgress;
                view.animating = false;
            } else if (view.animElapsed <= 0.0F) {
                view.animElapsed = 0.0F;
                view.animating = false;
            }
            view.setSecondaryProgress((int) view.animElapsed);
            if (view.animating) {
                sendEmptyMessageDelayed(256, view.animDuration);
            }
        }
    }
}
