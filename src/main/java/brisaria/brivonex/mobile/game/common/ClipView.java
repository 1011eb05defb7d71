/*
 * Custom view that dims everything outside a centred frame with translucent black and outlines the
 * frame in red. The frame starts at 540 by 360. On the first draw with a measured size, it is
 * shrunk, keeping its ratio, if the view is narrower. Its position is worked out again on every
 * draw from the current size, so it stays centred.
 */
package brisaria.brivonex.mobile.game.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义view，用户背景处理成半透明，并中间取景框外加框
 *
 */
public class ClipView extends View {

    /** 框的宽 */
    private int frameWidth = 540;
    /** 框的高 */
    private int frameHeight = 360;
    /** view的宽 */
    private int viewWidth = 0;
    /** view的高 */
    private int viewHeight = 0;
    /**
     * 构造函数
     *
     * @param context
     *            环境
     * @param attrs
     *            属性集
     */
    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context
     *            环境
     * @param attrs
     *            属性集
     * @param defStyle
     *            属性
     */
    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cached size is zero only until the first measured draw, so the frame is scaled once;
        // later size changes re-centre it but never rescale it.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
            if (viewWidth < frameWidth) {
                // Height must be scaled before frameWidth is overwritten, since it uses the old
                // width. For example, a 482 px wide view gives height (480 / 540) * 360 = 320 and
                // width 480, leaving 1 px on each side for the border.
                frameHeight = (int) ((double) (viewWidth - 2) / frameWidth * frameHeight);
                frameWidth = viewWidth - 2;
            }
        }

        int viewWidth = ClipView.this.getWidth();
        int viewHeight = ClipView.this.getHeight();
        // For example, a 720x1280 view with a 540x360 frame gives top (1280-360)/2 = 460 and left
        // (720-540)/2 = 90.
        int frameTop = (viewHeight-frameHeight)/2;
        int frameLeft = (viewWidth-frameWidth)/2;
        Paint paint = new Paint();
        // 颜色：半透明黑色
        paint.setColor(0xaa000000);
        // 画出取景框外的背景
        // 画出截取框上边的背景
        canvas.drawRect(0, 0, viewWidth, frameTop, paint);
        // 画出截取框左边的背景
        canvas.drawRect(0, frameTop, frameLeft, frameTop + frameHeight, paint);
        // 画出截取框右边的背景
        canvas.drawRect(frameLeft + frameWidth, frameTop, viewWidth, frameTop
                + frameHeight, paint);
        // 画出截取框下边的背景
        canvas.drawRect(0, frameTop + frameHeight, viewWidth, viewHeight, paint);
        // 画出取景框
        // 颜色：不透明，红色
        paint.setColor(0xffff0000);
        // 画出四条线
        canvas.drawLine(frameLeft-1, frameTop, frameLeft-1, frameTop + frameHeight, paint);
        // The left and top lines sit one pixel outside the frame, and the right and bottom lines
        // on the first pixel past it, so the red border never covers the clear area.
        canvas.drawLine(frameLeft + frameWidth, frameTop, frameLeft + frameWidth,
                frameTop + frameHeight, paint);
        canvas.drawLine(frameLeft-1, frameTop-1, frameLeft + frameWidth,
                frameTop-1, paint);
        canvas.drawLine(frameLeft, frameTop + frameHeight, frameLeft + frameWidth,
                frameTop + frameHeight, paint);
    }
}
