/*
 * ImageView that pans and pinch-zooms its bitmap through an image matrix and reports whether the
 * image touches the screen's left and right edges. setImageBitmap scales narrow bitmaps to the
 * display width, centres them vertically and enables touch handling. TouchGallery forwards each
 * event to handleTouch, which moves or scales the matrix and refreshes the edge flags the gallery
 * reads to decide whether to page. Edges are judged against the display size from CacheManager,
 * not the view's own size.
 */
package com.brivonex.mobile.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brivonex.mobile.app.CacheManager;

/**
 * 控件允许用户缩放和拖动图像，并且可以识别触摸手势，支持拖动和捏合以拉伸图像。控件将拉伸后的图像放在其边界内。
 *
 * android:scaleType="matrix"
 *
 */
public class TouchImageView extends ImageView {

    // 当前显示图像对象
    private Bitmap bitmap;

    // 图像变换矩阵及图像区域
    private Matrix savedMatrix = new Matrix();
    /**
     * matrix is the one applied to the view; savedMatrix snapshots it at gesture start, so each
     * move is computed from that snapshot rather than step by step.
     */
    private Matrix matrix = new Matrix();
    private RectF bitmapRect;
    private RectF displayRect;

	// 图像尺寸及偏移
	private float bitmapWidth;
	private float bitmapHeight;
	private float leftOffset = 0.0F;
	/**
	 * Vertical translation that centres the bitmap on the display height; it is negative when the
	 * bitmap is taller than the display.
	 */
	private float verticalOffset = 0.0F;

    // 触摸模式: 0 无, 1 拖动, 2 缩放
    private int mode = 0;

    // 存储拖动时的起始点和缩放时的中点
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float initialDistance;

	//用户是否拖动到左
	private boolean atLeftEdge = true;
	//用户是否拖动到右
	private boolean atRightEdge = true;
	// 是否有图像可处理触摸
    private boolean enabled = false;
	//判断组否被缩放
    private boolean zoomed = false;
	//判断是否经过捏合缩放
    private boolean scaled = false;

    public TouchImageView(Context ctx, AttributeSet as) {
        super(ctx, as);
    }

    public TouchImageView(Context ctx, AttributeSet as, int defStyle) {
        super(ctx, as, defStyle);
    }

    /**
     * 计算某两个触点间的距离
     * We can get the distance between each point
     */
    private static float spacing(MotionEvent event) {

	    // 多手指触点x轴距离
        float f1 = event.getX(0) - event.getX(1);
	    // 多手指触点y轴距离
	    float f2 = event.getY(0) - event.getY(1);
	    // Reads pointers 0 and 1, so it needs at least two pointers down.
	    return FloatMath.sqrt(f1 * f1 + f2 * f2);
    }

    private void updateEdges() {

        matrix.mapRect(displayRect, bitmapRect);
        // An unpinched image at its base width counts as touching both edges, so the gallery may
        // page; otherwise the mapped left must be exactly 0, or the mapped right exactly the
        // display width.
        atLeftEdge = (!scaled && displayRect.width() == bitmapWidth) || displayRect.left == 0.0F;
	    atRightEdge = (!scaled && displayRect.width() == bitmapWidth) || displayRect.width() + displayRect.left - CacheManager.getDisplayWidth() == 0.0F;
    }

    public final void handleTouch(MotionEvent event) {

	    if (!enabled)
		    return;

        // Masking with 0xff strips the pointer index, so secondary-pointer actions match their
        // cases.
        switch (event.getAction() & 0xff) {

            case MotionEvent.ACTION_DOWN: // 按下事件

                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());

                // 存储左右到坐标轴的距离,判断图片需要移动
                if (!atLeftEdge || !atRightEdge)
                    this.mode = 1;
                else
                    this.mode = 0;
                break;

            case MotionEvent.ACTION_UP: // 松开事件

	            updateEdges();
                // When a pinch has shrunk the image below base width, reset it to the base matrix
                // with vertical centring and clear scaled.
                if (displayRect.width() < bitmapWidth) {
                    matrix.set(new Matrix());
                    matrix.postScale(1.0F, 1.0F);
                    matrix.postTranslate(0.0F, verticalOffset);
                    setImageMatrix(matrix);
                    updateEdges();
                    scaled = false;
                }

                // zoomed gates dragging during the next gesture.
                zoomed = displayRect.width() > bitmapWidth;
                break;

            case MotionEvent.ACTION_MOVE: {

                // 移动位置
                if (mode == 1 && zoomed) {

                    // Restarting from the snapshot makes dx and dy the total movement since the
                    // DOWN.
                    matrix.set(savedMatrix);
                    matrix.mapRect(displayRect, bitmapRect);

                    float touchHeight = displayRect.top + displayRect.height() - CacheManager.getDisplayHeight();
                    float touchLeft = displayRect.left + displayRect.width() - CacheManager.getDisplayWidth();

                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;

                    // Clamp so no edge is pulled inside the screen: with left -50, width 600 and
                    // display width 400, the right overhang is 150, so a drag of -200 becomes -150
                    // and +80 becomes 50.
                    if (dx < 0)
                        dx = touchLeft > 0 ? (Math.abs(dx) > Math.abs(touchLeft) ? -touchLeft : dx) : 0;
                    else
                        dx = displayRect.left < 0 ? (Math.abs(dx) > Math.abs(displayRect.left) ? Math.abs(displayRect.left) : dx) : 0;


                     // The same clamping applies vertically, using the top and the overhang below
                     // the display height.
                     if (dy < 0)
                         dy = touchHeight > 0 ? (Math.abs(dy) > Math.abs(touchHeight) ? -touchHeight : dy) : 0;
                     else
                         dy = displayRect.top < 0 ? (Math.abs(dy) > Math.abs(displayRect.top) ? Math.abs(displayRect.top) : dy) : 0;

                    matrix.postTranslate(dx, dy);
                } else if (mode == 2) {

                    float dispSpacing = spacing(event);
                    // Scale is the finger spacing over the spacing at the second finger's DOWN,
                    // taken about their midpoint: 100 px growing to 150 px gives 1.5.
                    if (dispSpacing > 10f) {
                        matrix.set(savedMatrix);
	                    float f = dispSpacing / initialDistance;
                        matrix.postScale(f, f,midPoint.x, midPoint.y);
                        scaled = true;
                    }
                }

                updateEdges();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: // 第二个手指按下

                initialDistance = spacing(event);
                // Pinch mode starts only with fingers more than 10 px apart, which keeps
                // initialDistance away from zero as a divisor.
                if (spacing(event) > 10f) {
                    savedMatrix.set(matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2,(event.getY(0) + event.getY(1)) / 2);
                    mode = 2;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: // 第二个手指松开

                // Any pointer-up ends dragging and zooming until a new DOWN re-arms them.
                mode = 0;
                break;
        }

        setImageMatrix(matrix);
    }


	/**
	 * True when neither edge is reached; TouchGallery then keeps the event away from its gesture
	 * detector.
	 */
	public final boolean isInsideBounds() {
		return !atLeftEdge && !atRightEdge;
	}

	public final boolean isAtRightEdge() {
		return atRightEdge;
	}

	public final boolean isAtLeftEdge() {
		return atLeftEdge;
	}

    @Override
    public void setImageBitmap(Bitmap bitmap) {

        // A null bitmap turns off touch handling but leaves the previous sizes and matrix in
        // place.
        enabled = bitmap != null;

		Bitmap bm = null;
	    int maxWidth = CacheManager.getDisplayWidth();
	    int maxHeight = CacheManager.getDisplayHeight();

		if (null != bitmap) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Bitmaps no wider than getDisplayWidth() are scaled to that width, keeping aspect: 200x100
			// at 400 becomes 400x200.
			if (width <= maxWidth) {
				// Integer arithmetic truncates the height: 300x101 at width 400 gives 400x134.
				bm = Bitmap.createScaledBitmap(bitmap,
						maxWidth,
						height * maxWidth / width, false);
			} else {
				bm = bitmap;
			}
		}

        super.setImageBitmap(bm);

		if (bm != null) {
			this.bitmap = bm;
			bitmapWidth = bm.getWidth();
			bitmapHeight = bm.getHeight();
			bitmapRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
			displayRect = new RectF();
			// For example, display height 800 and bitmap height 200 give 300.
			verticalOffset = (maxHeight - bitmapHeight) / 2;
			setScaleType(ImageView.ScaleType.MATRIX);
			// The matrix is rebuilt from identity, which drops any zoom left from the previous
			// bitmap.
			matrix.set(new Matrix());
			matrix.postTranslate(leftOffset, verticalOffset);
			setImageMatrix(matrix);
		}

    }
}
