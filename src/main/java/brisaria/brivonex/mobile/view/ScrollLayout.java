/*
 * A horizontal pager that lays its children side by side and shows one page at a time by scrolling
 * its content. Drags scroll the content directly. On release, the finger velocity or the nearest
 * page chooses a target, and scrollToPage animates there with a Scroller that computeScroll drives
 * frame by frame. The registered ScrollListener hears page changes. The static
 * AppState.menuSwipeBlocked flag is raised on DOWN and lowered on UP or CANCEL, and
 * MoveLinearLayout refuses to intercept while it is set.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import brisaria.brivonex.mobile.common.AppState;

public class ScrollLayout extends ViewGroup {
    private VelocityTracker velocityTracker;
    private float lastX;
    private ScrollListener pageListener;
    private int initialPage;
    /**
     * 0 when idle and 1 during a drag; it decides whether MOVE events are intercepted.
     */
    private int dragState;
    private boolean touchEnabled;
    private int currentPage;
    private Scroller scroller;
    /**
     * selectedPage drives measuring and flings, and currentPage is what getCurrentPage reports;
     * scrollToPage sets both together.
     */
    private int selectedPage;
    private int touchSlop;
    @SuppressWarnings("unused")
    private float lastY;

    public ScrollLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScrollLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initialPage = 0;
        dragState = 0;
        touchEnabled = true;
        currentPage = 0;
        scroller = new Scroller(context);
        selectedPage = initialPage;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The listener hears the requested page before it is clamped, and only when it differs from
     * selectedPage. The scroll lasts 2 ms per pixel: moving from scrollX 540 to page 1 of 1080 px
     * pages covers 540 px in 1080 ms. When the content is already at the target, no scroll starts
     * and the page fields stay unchanged.
     */
    private void scrollToPage(int page) {
        if(page != selectedPage && pageListener != null) {
            pageListener.onPageChanged(page);
        }
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        if(getScrollX() != getWidth() * page) {
            int distance = getWidth() * page - getScrollX();
            scroller.startScroll(getScrollX(), 0, distance, 0, Math.abs(distance) * 2);
            selectedPage = page;
            currentPage = page;
            invalidate();
        }
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setPageChangeListener(ScrollListener pageChangeListener) {
        pageListener = pageChangeListener;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and requests another frame until the scroller
        // finishes.
        if(scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            scrollTo(currX, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 只在处于拖动状态时拦截MOVE事件,
     * 拦截后的事件交给onTouchEvent()处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false;
        if(!touchEnabled) {
            flag = false;
        } else {
            int action = event.getAction();
            // 处于拖动状态的MOVE事件直接拦截
            if (action == MotionEvent.ACTION_MOVE && dragState != 0) {
                // Interception stops any running page animation, so the drag continues from the
                // current position.
                flag = true;
                scroller.abortAnimation();
            } else {
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        AppState.menuSwipeBlocked = true;
                        lastX = x;
                        lastY = y;
                        // Touching down during a running scroll marks a drag at once, so the next
                        // MOVE is intercepted.
                        dragState = scroller.isFinished() ? 0 : 1; // 滚动未结束时视为拖动中
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 移动超过touchSlop才视为拖动
                        if ((int) Math.abs(lastX - x) > touchSlop) {
                            // This MOVE still goes to the child; interception starts with the next
                            // MOVE.
                            dragState = 1;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        dragState = 0; // 结束拖动
                        AppState.menuSwipeBlocked = false;
                        break;
                }
            }
        }
        return flag;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = 0;
        // Children are placed left to right at their summed widths, from the top edge; with 1080
        // px pages, page 2 starts at 2160. GONE children take no space.
        for(int widthIndex = 0; widthIndex < childCount; widthIndex++) {
            View child = getChildAt(widthIndex);
            if (child.getVisibility() != View.GONE) {
                int measureWidth = child.getMeasuredWidth();
                // 将child在该ViewGroup中布局
                child.layout(width, 0, width + measureWidth, child.getMeasuredHeight());
                width += measureWidth;
            }
        }
    }

    /**
     * 子View使用与本View相同的测量规格,
     * 测量后滚动到当前选中的页
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Realigns the scroll to the selected page after each measure, so a width change keeps the
        // same page in view.
        scrollTo(selectedPage * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        if(!touchEnabled) {
            flag = false;
        } else {
            // One tracker serves the whole gesture and is released on UP.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            int action = event.getAction();
            float x = event.getX();
            @SuppressWarnings("unused")
            float y = event.getY();
            switch(action) {
                case MotionEvent.ACTION_DOWN: // 停止未完成的滚动并记录起点
                    if(!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    lastX = x;
                    break;
                case MotionEvent.ACTION_MOVE: // 跟随手指滚动
                    // A finger moving right 30 px gives -30, which scrolls the content toward the
                    // previous page.
                    int dragBy = (int)(lastX - x); // 拖动距离
                    lastX = x;
                    scrollBy(dragBy, 0);
                    break;
                case MotionEvent.ACTION_UP: // 根据速度决定翻页
                    VelocityTracker tracker = velocityTracker;
                    // Velocity is in pixels per second; a positive value means the finger moved
                    // right.
                    tracker.computeCurrentVelocity(1000);
                    int userMove = (int)tracker.getXVelocity();
                    // Faster than 600 px/s to the right goes back one page and faster than 600
                    // px/s to the left goes forward, each only if such a page exists. Otherwise
                    // the nearest page wins: scrollX 1700 with width 1080 gives (1700 + 540) /
                    // 1080 = 2.
                    if(userMove > 600 && selectedPage > 0) {
                        scrollToPage(selectedPage - 1);
                    }
                    else if(userMove < -600 && selectedPage < getChildCount() - 1)
                        scrollToPage(selectedPage + 1);
                    else {
                        int mWidth = getWidth();
                        int orginX = getScrollX();
                        scrollToPage((orginX + mWidth / 2) / mWidth);
                    }
                    if(velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    dragState = 0; // 重置拖动状态
                    AppState.menuSwipeBlocked = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // CANCEL chooses the target page the same way as UP.
                    VelocityTracker velocityTracker1 = velocityTracker;
                    velocityTracker1.computeCurrentVelocity(1000);
                    int userMove1 = (int)velocityTracker1.getXVelocity();
                    if(userMove1 > 600 && selectedPage > 0)
                        scrollToPage(selectedPage - 1);
                    else if(userMove1 < -600 && selectedPage < getChildCount() - 1)
                        scrollToPage(selectedPage + 1);
                    else {
                        int widthTable = getWidth();
                        int orginX1 = getScrollX();
                        scrollToPage((orginX1 + widthTable / 2) / widthTable);
                    }
                    dragState = 0;
                    AppState.menuSwipeBlocked = false;
                    break;
                default:
                    break;
            }
            // Every event is consumed while touch is enabled.
            flag = true;
        }
        return flag;
    }
}
