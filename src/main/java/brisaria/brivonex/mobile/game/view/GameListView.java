/*
 * ListView whose header and footer stretch when the user drags past either end and spring back on
 * release. onTouchEvent turns each move delta into a new height for the header's game_map_header
 * child or the footer's game_map_footer child, kept in their RelativeLayout params; on release it
 * starts a 400 ms Scroller run, and computeScroll feeds each step back through the same height
 * setters. onScroll records the visible range these checks use. The touch logic reads the header
 * height whenever the first item is visible, so a header must be added first.
 */
package brisaria.brivonex.mobile.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import brisaria.brivonex.mobile.R;

public class GameListView extends ListView implements AbsListView.OnScrollListener {
    private GameLlHeader header;
    private GameLlFooter footer;
    private int totalItemCount;
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * 0 means the running Scroller drives the header height, 1 the footer height.
     */
    private int scrollTarget;
    private int headerStickHeight;
    private int footerStickHeight;
    /**
     * -1 marks that no touch position is stored.
     */
    private float lastTouchY = -1.0f;
    private boolean headerStickEnabled = false;
    private boolean footerStickEnabled = false;
    private boolean footerEnabled = true;
    private boolean headerEnabled = true;
    private boolean floatingViewVisible = false;
    /**
     * Minimum heights in pixels for the inner header and footer views; setDefaultHeight replaces
     * both.
     */
    private int headerDefaultHeight = 180;
    private View headerView = null;
    private int footerDefaultHeight = 160;
    private View footerView = null;
    private Scroller scroller;
    private View floatingView;
    private int floatingWidth;
    private int floatingHeight;
    private ScrollCallback callback;

    @Override
    public void computeScroll() {
        // While the Scroller runs, its current Y is applied as a height each frame and another
        // frame is requested; the footer only changes while the last item is visible.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                updateHeaderHeight(scroller.getCurrY());
            } else {
                if (footer != null)
                    updateFooterHeight(scroller.getCurrY(), getLastVisiblePosition() == totalItemCount - 1);
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the list's children, so the floating view sits on top of them.
        if (floatingViewVisible)
            drawChild(canvas, floatingView, getDrawingTime());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The floating view is not a list child, so it is measured here and its size kept for the
        // layout in onScroll.
        if (floatingView != null) {
            measureChild(floatingView, widthMeasureSpec, heightMeasureSpec);
            floatingWidth = floatingView.getMeasuredWidth();
            floatingHeight = floatingView.getMeasuredHeight();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        // Lays the floating view out at the top-left corner with its measured size on each scroll
        // callback.
        if (floatingView != null)
            floatingView.layout(0, 0, floatingWidth, floatingHeight);
    }

    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    public GameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scroll events to keep the item counts the touch logic needs.
        super.setOnScrollListener(this);
    }

    public GameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
    }
    
    // SCROLL HEADER HEIGHT
    private void updateHeaderHeight(int newHeight) {
        
        if (headerView == null) {
            headerView = header.findViewById(R.id.game_map_header);
            headerView.getHeight();
        }

        // Heights below the default are clamped, so an animation toward 0 settles at
        // headerDefaultHeight.
        if (newHeight < headerDefaultHeight)
            newHeight = headerDefaultHeight;
        final RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) headerView.getLayoutParams());
        layoutParams.height = newHeight;
        headerView.setLayoutParams(layoutParams);
    }

    public void setDefaultHeight(int screenHeight){
        // One fifth of the given height, e.g. 1920 gives 384 for both header and footer.
        headerDefaultHeight = screenHeight/5;
        footerDefaultHeight = screenHeight/5;
    }
    
    /** SCROLL FOOTER HEIGHT **/
    private void updateFooterHeight(int newHeight, boolean remote) {
        
        // The footer is resized only when remote is true; other calls leave it unchanged.
        if (remote) {
            if (footerView == null)
                footerView = footer.findViewById(R.id.game_map_footer);
            if (newHeight < footerDefaultHeight)
                newHeight = footerDefaultHeight;
            final RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) footerView.getLayoutParams());
            layoutParams.height = newHeight;
            footerView.setLayoutParams(layoutParams);
        }
    }
    
    /** ADD FOOTER HEADER VIEW FOR FOOTER SCROLLING **/
    public final void addFooter(final GameLlFooter footer) {
        this.footer = footer;
        // The footer's inner view gets the default height before the footer joins the list;
        // addHeader does the same for the header.
        updateFooterHeight(footerDefaultHeight, true);
        super.addFooterView(this.footer);
    }
    
    /** ADD FOOTER HEADER VIEW FOR HEADER SCROLLING **/
    public final void addHeader(final GameLlHeader header) {
        this.header = header;
        updateHeaderHeight(headerDefaultHeight);
        super.addHeaderView(this.header);
    }

    public final void setFooterEnabled(final boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }
    
    /** REMOVE FOOTER **/
    public final void removeFooter(final GameLlFooter footer) {
        this.footer = null;
        // Clearing the cached inner view makes a later addFooter look up the new footer's child.
        this.footerView = null;
        super.removeFooterView(footer);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Layout listeners are attached only for a non-null adapter, and only for a header or
        // footer already added.
        if (adapter != null) {
            if (this.header != null)
                this.header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
            if (this.footer != null)
                this.footer.getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
        }
        super.setAdapter(adapter);
    }

    
    /** EVENT.**/
    public boolean onTouchEvent(MotionEvent ev) {

        // If no down event was seen, the first event seeds the position so its delta is 0.
        if (lastTouchY == -1.0f) {
            lastTouchY = ev.getRawY();
        }

        switch (ev.getAction()) {
        
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                {
                    final float delta = ev.getRawY() - lastTouchY;
                    lastTouchY = ev.getRawY();
                    
                    // SCROLL HEADER
                    if (getFirstVisiblePosition() == 0 && (getRealHeaderHeight() > headerDefaultHeight || delta > 0.0f)) {
                        // At the top, a pull down or a header already taller than its default
                        // stretches it by the drag over 1.8, e.g. 90 pixels add 50;
                        // setSelection(0) keeps the list pinned at the top.
                        final float headerHeightChange = delta / 1.8f;
                        if (headerEnabled)
                            updateHeaderHeight((int) headerHeightChange + getRealHeaderHeight());
                        setSelection(0);
                    } else if (footer != null && getLastVisiblePosition() == totalItemCount - 1 && (getRealFooterHeight() > footerDefaultHeight || delta < 0.0f)) {
                        final float footerHeightChange = -delta / 1.8f;
                        if (footerEnabled && footer != null) {
                            // remote is false only when every item is visible starting from the
                            // first, so a list that fits on screen does not stretch its footer.
                            final boolean remote = (totalItemCount != visibleItemCount || firstVisibleItem != 0);
                            updateFooterHeight((int) footerHeightChange + getRealFooterHeight(), remote);
                        }
                        setSelection(totalItemCount - 1);
                    } else {
                        if (delta > 0.0f) {
                            if (callback != null) {
                                final ScrollCallback scrollCallback = callback;
                            }
                        } else if (delta < 0.0f) {
                            if (callback != null) {
                                final ScrollCallback scrollCallback = callback;
                            }
                        }
                        
                    }
                }
                break;
            default:
                // Any other action, such as up or cancel, clears the stored position and animates
                // a stretched header or footer back over 400 ms.
                lastTouchY = -1.0f;
                if (getFirstVisiblePosition() == 0) {
                    final int h = getRealHeaderHeight();
                    if (h != headerDefaultHeight && (!headerStickEnabled || h > headerStickHeight)) {
                        // Target is the stick height when sticking is on and the height exceeds
                        // it, else 0; e.g. h 280 scrolls by -280 and clamping stops it at the
                        // default.
                        final int target = headerStickEnabled && h > headerStickHeight ? headerStickHeight : 0;
                        scrollTarget = 0;
                        scroller.startScroll(0, h, 0, target - h, 400);
                        invalidate();
                    }
                } else if (getLastVisiblePosition() == totalItemCount - 1 && footer != null) {
                    final int h = getRealFooterHeight();
                    if (h != footerDefaultHeight && (!footerStickEnabled || h > footerStickHeight)) {
                        final int target = footerStickEnabled && h > footerStickHeight ? footerStickHeight : 0;
                        scrollTarget = 1;
                        scroller.startScroll(0, h, 0, target - h, 400);
                        invalidate();
                    }
                }
        }
        return super.onTouchEvent(ev);
    }

    
    /** READ HEIGHT HEADER.**/
    private int getRealHeaderHeight() {
        if (headerView == null) {
            headerView = header.findViewById(R.id.game_map_header);
            headerView.getHeight();
        }
        // Reads the layout-params height, the value last set by updateHeaderHeight, not the
        // measured height.
        return ((RelativeLayout.LayoutParams) headerView.getLayoutParams()).height;
    }
    
    /** READ HEIGHT FOOTER**/
    private int getRealFooterHeight() {
        if (footerView == null) {
            footerView = footer.findViewById(R.id.game_map_footer);
        }
        // Same rule as the header: the last height set, not the measured one.
        return ((RelativeLayout.LayoutParams) footerView.getLayoutParams()).height;
    }
}
