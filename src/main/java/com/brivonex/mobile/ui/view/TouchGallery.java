/*
 * Horizontal pager built from three GalleryPage slots inside this FrameLayout, scrolled so the
 * current slot rests at 0 and its neighbours lie one width plus speedFactor to either side.
 * onTouchEvent feeds a TouchImageView on the current page and the GestureDetector, whose
 * GalleryGestureListener drags all pages together. A release past dragRatio, or a fling, calls
 * settlePage. settlePage steps currentIndex with wraparound, rotates currentSlot, reloads the far
 * slot from adapter, notifies the listener and starts GalleryAnimation. The flag and offset fields
 * are package-visible because the listener and animation share them.
 */
package com.brivonex.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 *
 * A gallery control that allows easy navigation in response to touch and fling gestures. Allows navigation through a linear linked data structure.
 * Content is replaced dynamically as the gallery scrolls.
 *
 * 拖动手势
 *
 */
public class TouchGallery extends FrameLayout {

    /**
     * Maximum horizontal travel in pixels between press and release for the release to count as a
     * tap on the current item.
     */
    private final int swipeThreshold = 30; // 滚动坐标阀值
    int width = 0; // 视图宽度

    int maxIndex = 0; // 当前图片页索引数组的最大位置
    /**
     * Positive moves to the previous slot and decrements currentIndex, negative does the reverse,
     * and 0 snaps back.
     */
    int pendingDirection = 0; // 滚动方向
    public boolean scrolling = false; // 手指还没离开屏幕
    boolean flinging = false; // 正在拖动
    boolean settling = false; // 手指离开屏幕后是否切换页面
    /**
     * Fraction of the width a drag must cover at release to turn the page; at 0.5 with width 480,
     * the page offset must reach ±240.
     */
    private float dragRatio = 0.5f;
    /**
     * Extra pixels added to the width when placing neighbour pages, so adjacent pages sit one
     * width plus this gap apart.
     */
    private int speedFactor = 5;
    long scrollStartTime = 0;
    float scrollStartOffset = 0;
    int animDuration = 250;
    int currentIndex = 0; // 当前数组下标
    int currentSlot = 0; // 当前位置
    private float downX = 0; // 按下时的水平坐标
    boolean loop  = false;
    Adapter adapter;
    Context context; // 上下文
    GalleryPage[] pages; // 页面数组
    private AdapterView.OnItemSelectedListener onItemSelectedListener; // 页改变事件
    private GestureDetector gestureDetector; // 手势触摸事件
    private GalleryAnimation animation; // 页数动画
    Interpolator interpolator; // 快速滚动动画插值器

    public TouchGallery(Context ctx, AttributeSet as) {
        super(ctx, as);

        // 定义三个view滚动
        this.context = ctx;
        // Each page adds its own container to this FrameLayout; the slot numbers 0 to 2 are fixed,
        // and currentSlot rotates among them as pages turn.
        pages = new GalleryPage[3];
        pages[0] = new GalleryPage(this, 0, this);
        pages[1] = new GalleryPage(this, 1, this);
        pages[2] = new GalleryPage(this, 2, this);

        // 定义触摸touch事件监听
        gestureDetector = new GestureDetector(new GalleryGestureListener(this));
        animation = new GalleryAnimation(this);
        interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator);
    }

    // 用于计算滚动子View活动页
    private void settlePage() {

	    // 当前页面的位置
	    int slot = currentSlot;
	    // The slot on the far side of the new current slot, and the adapter index it must show
	    // after the move.
	    int slot1 = 0;
	    int index1 = 0;

        scrolling = false; // 滚动页面
        flinging = false; // 拖动手势

        // 向右移动
        if (pendingDirection > 0) {
            // Example: currentSlot 1, currentIndex 0, maxIndex 4 gives slot 0 and currentIndex 4,
            // and slot 2 reloads index 3; loop is not checked in this method.
            slot = currentSlot == 0 ? 2 : currentSlot - 1;
            currentIndex = currentIndex - 1 >= 0 ? currentIndex - 1 : maxIndex ;
            slot1 = currentSlot == 2 ? 0 : currentSlot + 1;
            index1 = currentIndex - 1 >= 0 ? currentIndex - 1 : maxIndex;
        }

        // 向左移动
        if (pendingDirection < 0) {
            // Mirror example: currentSlot 2 with currentIndex equal to maxIndex 4 gives slot 0 and
            // currentIndex 0, and slot 1 reloads index 1.
            slot = currentSlot == 2 ? 0 : currentSlot + 1;
            currentIndex = currentIndex + 1 <= maxIndex ? currentIndex + 1 : 0 ;
            slot1 = currentSlot == 0 ? 2 : currentSlot - 1;
            index1 = currentIndex + 1 <= maxIndex ? currentIndex + 1 : 0 ;
        }

        // 一旦索引变化,就加载相邻view
        if (slot != currentSlot) {
	        // Only the slot that now lies beyond the new current slot is reloaded; the other two
	        // keep their views.
	        pages[slot1].loadPage(index1);
            currentSlot = slot;
        }

        // 索引变化后的处理方法
        if (onItemSelectedListener != null) {
            // This also runs when pendingDirection is 0, so a snap-back reports the unchanged
            // index too; the last argument is 0 here.
            onItemSelectedListener.onItemSelected(null, null, currentIndex, 0);
        }

        pages[currentSlot].focusPage();
        // moveTo eases every page from its current scroll offset to rest around the new
        // currentSlot.
        animation.moveTo(currentSlot);
        startAnimation(animation);

        pendingDirection = 0;
    }

    /**
     * 获取相对当前活动view的滚动偏移: 前一个位置为正, 后一个位置为负, 其余为0
     */
    public final int pageOffset(int position1, int position2) {

        // Example with width 480: pageOffset(0,1) is 485, pageOffset(2,1) is -485, and
        // pageOffset(1,1) is 0.
        int offsetIndex = 0;
	    int integer = 0;
	    if (position2 == 0) {
		    integer = 2;
	    } else {
		    integer = position2 - 1;
	    }

        if (position1 == integer)
            offsetIndex = width + speedFactor;
        else if (position1 == (position2 == 2 ? 0 : position2 + 1))
            offsetIndex = -1 * (width + speedFactor);

        return offsetIndex;
    }

    // 索引减一,向右滚动
    public final void showNext() {
        pendingDirection = 1;
        settlePage();
    }

    // 索引加一,向左滚动
    public final void showPrevious() {
        pendingDirection = -1;
        settlePage();
    }

    protected final boolean canScrollLeft() {

        boolean ableLeft;
        // A leftward drag may page only once a TouchImageView is panned to its right edge; any
        // other view always allows it.
        View view = pages[currentSlot].getView();
        if (view instanceof TouchImageView)
            ableLeft = ((TouchImageView) view).isAtRightEdge();
        else
            ableLeft = true;

        return ableLeft;
    }

    protected final boolean canScrollRight() {
        boolean canRight;
        // Mirror of canScrollLeft: a rightward drag pages only when a TouchImageView sits at its
        // left edge.
        View view = pages[currentSlot].getView();
        if (view instanceof TouchImageView)
            canRight = ((TouchImageView) view).isAtLeftEdge();
        else
            canRight = true;

        return canRight;
    }

    /**
     * Clears both drag flags and returns false, so gesture callbacks can return its result
     * directly.
     */
    protected final boolean cancelScroll() {
        scrolling = false;
        flinging = false;
        return false;
    }

    protected final void notifyNothingSelected() {
        // Called when a gallery without loop at maxIndex is pushed further; the parent argument is
        // passed as null.
        if (onItemSelectedListener != null)
            onItemSelectedListener.onNothingSelected(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // width feeds pageOffset, drag clamping and the release threshold; it stays 0 until the
        // first layout.
        width = r - l;

        if (changed) {
            // On a layout change, all pages are placed at rest around currentSlot using the new
            // width.
            pages[0].scrollToPage(0, currentSlot);
            pages[1].scrollToPage(0, currentSlot);
            pages[2].scrollToPage(0, currentSlot);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
	    boolean image = false;

        // 点击时,不能多个手指触摸屏幕
        if (event.getAction() == 0) {
            downX = event.getX();
        } else if (event.getAction() == 1 && event.getPointerCount() != 2) {
            // 距离不超过阀值,则发起点击事件
            if (Math.abs(event.getX() - downX) <= swipeThreshold) {
                if (onItemSelectedListener != null)
                    onItemSelectedListener.onItemSelected(null, null, currentIndex, currentIndex);
            }

            // 滚动页面
            if (scrolling || flinging) {
                // Release example: width 480 and dragRatio 0.5 give widthOffset 240; an offset of
                // -300 sets pendingDirection 1 (index down), 260 sets -1 (index up), and anything
                // between snaps back.
                float f2 = (float) width * dragRatio;
                int widthOffset = (this.width - ((int) f2));
	            int scrollOffset = pages[currentSlot].getScrollOffset();
                if (scrollOffset <= widthOffset * -1)
                    pendingDirection = 1;

                if (scrollOffset >= widthOffset)
                    pendingDirection = -1;

                // settling is raised before settlePage, so the fling the detector reports for this
                // same UP, later in this method, skips a second turn; a later release that does
                // not turn clears it.
                settling = pendingDirection != 0;
                settlePage();
            }

            scrolling = false;
        }

        // Touches also go to a TouchImageView on the current page; while it has reached neither
        // edge, the gallery consumes the event and skips the gesture detector, so panning the
        // image does not turn pages.
        View view = pages[currentSlot].getView();
        if (view instanceof TouchImageView) {
	        TouchImageView tiv = (TouchImageView) view;
            tiv.handleTouch(event);
            image = tiv.isInsideBounds();
        }

        if (!image)
            result = gestureDetector.onTouchEvent(event);
        else
            result = true;

        return result;
    }
}
