/*
 * Scrolls a ScrollTextView upward by re-posting message 0 to itself while running is true;
 * clearing running ends the loop at the next message.
 */
package brisaria.brivonex.mobile.view;

import android.os.Handler;
import android.os.Message;

/**
 * ScrollTextView 的滚动: 消息 0 使文本上移 speed, 每滚过一行停留 scrollDelay 毫秒,
 * 否则 scrollStep 毫秒后继续, 直到停止滚动。
 */
final class ScrollTextHandler extends Handler {
    final ScrollTextView view;

    ScrollTextHandler(ScrollTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || !view.running) {
            return;
        }
        ScrollTextView v = view;
        v.offsetY -= v.speed;
        // 整段滚完后从头开始
        if (v.contentHeight > 0 && v.offsetY <= -v.contentHeight) {
            // E.g. contentHeight 300: offsetY -300 becomes 0 and -302 becomes -2.
            v.offsetY += v.contentHeight;
        }
        v.invalidate();
        int delay = v.scrollStep;
        // 刚好滚过一行时停留
        if (v.lineSpacing > 0 && (-v.offsetY) % v.lineSpacing < v.speed) {
            delay = v.scrollDelay;
        }
        sendEmptyMessageDelayed(0, delay);
    }
}
