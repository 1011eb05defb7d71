/*
 * A circular progress indicator drawn over a TextView's text: an optional full background circle,
 * a translucent arc for progress and an opaque arc for secondaryProgress. Both arcs start at the
 * top (-90 degrees) and sweep clockwise in proportion to maxProgress. Appearance comes from six
 * styled attributes read in the constructor. setProgressAnimated and startAnimation post message
 * 256 to a ProgressHandler given this view, and the animation state lives in package-visible
 * fields.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import brisaria.brivonex.mobile.StyleableIds;

public class RoundProgressBar extends TextView {
	private Paint borderPaint;//画刷
    private int strokeWidth;//圆圈宽度
    private int progressColor;//进度颜色
    private Paint progressPaint;
    private Paint translucentPaint;
    private Paint backgroundPaint;
    private int startAngle;//顶端角度
    int maxProgress;//最大进度
    private boolean filled;//是否填充
    private boolean showBackground;//是否绘制背景圆
    private int inset;//圆弧内缩距离
    private int progress;
    int previousMax;//前一个最大进度
    private RectF bounds;
    private int secondaryProgress;
    int animDuration;//动画持续时间
    float animElapsed;
    float animLength;//动画长度
    boolean animating;//是否正在动画
    boolean animReverse;
    Handler handler;

    public RoundProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0.0F);
        strokeWidth = 0;
        progressColor = 0xffffcc00;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(android.graphics.Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        translucentPaint = new Paint();
        translucentPaint.setAntiAlias(true);
        translucentPaint.setStyle(android.graphics.Paint.Style.FILL);
        translucentPaint.setStrokeWidth(strokeWidth);
        // The translucent color keeps the RGB of the progress color and replaces its alpha with
        // 0x66, so 0xffffcc00 becomes 0x66ffcc00.
        translucentPaint.setColor(progressColor & 0xffffff | 0x66000000);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(android.graphics.Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0xff888888);
        startAngle = -90;
        secondaryProgress = 0;
        maxProgress = 100;
        previousMax = 100;
        filled = true;
        showBackground = true;
        inset = 0;
        progress = 0;
        bounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        animDuration = 200;
        animElapsed = 0.0F;
        animLength = 0.0F;
        animating = false;
        animReverse = false;
        handler = new ProgressHandler(this);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.sixAttrIds);
        // Attribute indexes: 0 max, 1 filled, 2 stroke width, 3 color, 4 show background, 5 inset.
        maxProgress = typedArray.getInt(0, 100);
        previousMax = maxProgress;
        filled = typedArray.getBoolean(1, true);
        // An unfilled bar draws all three shapes as strokes instead of wedges.
        if(!filled) {
            progressPaint.setStyle(android.graphics.Paint.Style.STROKE);
            translucentPaint.setStyle(android.graphics.Paint.Style.STROKE);
            backgroundPaint.setStyle(android.graphics.Paint.Style.STROKE);
        }
        inset = typedArray.getInt(5, 0);
        showBackground = typedArray.getBoolean(4, true);
        strokeWidth = typedArray.getInt(2, 10);
        // Filled wedges ignore the stroke width attribute, which also removes the half-stroke
        // inset in onSizeChanged.
        if(filled) {
            strokeWidth = 0;
        }
        progressPaint.setStrokeWidth(strokeWidth);
        translucentPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressColor = typedArray.getColor(3, 0xffffcc00);
        progressPaint.setColor(progressColor);
        translucentPaint.setColor(progressColor & 0xffffff | 0x66000000);
        // Recycled once all values are read; the array must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * Sets progress back to 0 and redraws; the clamps only matter if the starting value changes.
     */
    private synchronized void resetProgress() {
        progress = 0;
        if(progress < 0) {
            progress = 0;
        }
        if(progress > maxProgress) {
            progress = maxProgress;
        }
        invalidate();
    }
    public final synchronized void reset() {
        animating = false;
        animReverse = false;
        // A maxProgress of 0 makes setSecondaryProgress clamp its value to 0.
        maxProgress = 0;
        setSecondaryProgress(0);
    }
    /**
     * Clamps into [0, maxProgress] before redrawing; with max 100, 130 becomes 100 and -5 becomes
     * 0.
     */
    public final synchronized void setSecondaryProgress(int value) {
        secondaryProgress = value;
        if(secondaryProgress < 0) {
            secondaryProgress = 0;
        }
        if(secondaryProgress > maxProgress) {
            secondaryProgress = maxProgress;
        }
        invalidate();
    }

    /**
     * Acts only while an animation started by setProgressAnimated is running: it updates the
     * reverse flag and posts another 256 message.
     */
    public final synchronized void startAnimation(boolean reverse) {
        if(animating) {
            animReverse = reverse;
            Message message = handler.obtainMessage(256);
            handler.sendMessage(message);
        }
    }

    /**
     * Ignored for non-positive values or while an animation is running. The old maximum goes to
     * previousMax, both progress values restart at 0, animLength becomes 200 and elapsed time 0,
     * and message 256 is posted right away.
     */
    public final synchronized void setProgressAnimated(int maxValue) {
        if(maxValue > 0 && !animating) {
            animating = true;
            animReverse = false;
            previousMax = maxProgress;
            maxProgress = maxValue;
            animLength = 200F;
            animElapsed = 0.0F;
            setSecondaryProgress(0);
            resetProgress();
            Message message = handler.obtainMessage(256);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showBackground) {
            canvas.drawArc(bounds, 0.0F, 360F, filled, backgroundPaint);
        }
        // Each sweep is its fraction of 360 degrees; 25 of 100 gives a 90 degree arc from the top.
        float degrees = 360F * ((float)progress / (float)maxProgress);
        canvas.drawArc(bounds, startAngle, degrees, filled, translucentPaint);
        float angle = 360F * ((float)secondaryProgress / (float)maxProgress);
        canvas.drawArc(bounds, startAngle, angle, filled, progressPaint);
    }
    @Override
    protected void onSizeChanged(int i, int j, int k, int l) {
        super.onSizeChanged(i, j, k, l);
        if(inset != 0) {
            bounds.set(strokeWidth / 2 + inset, strokeWidth / 2 + inset, i - strokeWidth / 2 - inset, j - strokeWidth / 2 - inset);
        } else {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            bounds.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2, i - paddingRight - strokeWidth / 2, j - paddingBottom - strokeWidth / 2);
        }
    }
}
