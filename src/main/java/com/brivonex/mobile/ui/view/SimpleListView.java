/*
 * ListView with a pull-down header and a pull-up footer for refreshing and loading more. onScroll
 * records the visible range, and onTouchEvent uses it to grow the header or footer by the drag
 * distance and set its state against a threshold. On release it calls the GalleryControl
 * listener's showPrevious or showNext, then animates the height back through the Scroller and
 * computeScroll. finishLoading ends a load, asks the listener which pulls are allowed, and sets
 * the footer state from the item count. The footer is attached on the first setAdapter with a
 * non-null adapter.
 */
package com.brivonex.mobile.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.listview.SimpleFooter;
import com.brivonex.mobile.ui.view.listview.SimpleHeader;

import java.util.Date;

public class SimpleListView extends ListView implements AbsListView.OnScrollListener {
	private GalleryControl listener;
	private Scroller scroller;
	/**
	 * 0 makes computeScroll animate the header and any other value the footer; resetHeader sets 0
	 * and a release at the bottom sets 1.
	 */
	private int scrollTarget;
	SimpleHeader header;
	SimpleFooter footer;
	/**
	 * Pull heights beyond which a release starts a refresh; onTouchEvent and resetHeader compare
	 * container heights against them.
	 */
	int headerThreshold;
	int footerThreshold;
	/**
	 * 管理数据的adapter
	 */
	private BindingListAdapter adapter;

	private boolean headerEnabled = true;
	private boolean headerRefreshing = false;
	private boolean footerEnabled = true;
	private boolean footerRefreshing = false;
	private int totalItemCount;
	private int firstVisibleItem;
	private int visibleItemCount;

	/**
	 * Whether a drag resizes the header or footer at all; finishLoading refreshes both from the
	 * listener.
	 */
	private boolean headerLoadable = true;
	private boolean footerLoadable = true;

	private View overlayView;
	private boolean overlayVisible = false;

	private int overlayWidth;
	private int overlayHeight;

	private int padding = 0;

	public SimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Registers this view as its own scroll listener so onScroll keeps the counts that the touch
	 * logic needs. The footer is created here but is only added to the list in setAdapter.
	 */
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// use a custom onscrolllistener
		super.setOnScrollListener(this);

		// Header
		header = new SimpleHeader(context);
		// The header goes straight to ListView; views later passed to addHeaderView are nested
		// inside it instead.
		super.addHeaderView(header);
		padding = BitmapUtils.getScaledDimension(0, 10F);
		// Footer
		footer = new SimpleFooter(context);
		footer.setListView(this);

		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new ListSizeListener(this));
	}

	/**
	 * Animates the header from its current height to 0, or to headerThreshold while refreshing. It
	 * returns early when the header is already collapsed, or when it is refreshing and not above
	 * the threshold. Example: height 150, threshold 100 and refreshing gives a 400 ms scroll from
	 * 150 by -50.
	 */
	private void resetHeader() {
		int currentHeight = header.getContainerHeight();
		if (currentHeight == 0)
			return;
		if (headerRefreshing && currentHeight <= headerThreshold)
			return;

		int finalHeight = 0; // default: scroll back to dismiss header.
		if (headerRefreshing && currentHeight > headerThreshold) {
			// if is refreshing, just scroll back to show all the header.
			finalHeight = headerThreshold;
		}
		scrollTarget = 0;
		scroller.startScroll(0, currentHeight, 0, finalHeight - currentHeight,
				400);
		invalidate();
	}

	public final View getHeader() {
		return header;
	}

	public final void setListener(GalleryControl galleryControl) {
		this.listener = galleryControl;
	}

	@Override
	public void addHeaderView(View view) {
		// Views other than SimpleHeader are placed inside the header so they move with its height;
		// while header is null they are not added.
		if (view instanceof SimpleHeader) {
			super.addHeaderView(view);
		} else {
			if (header != null) {
				header.addView(view);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public final void finishLoading() {
		try{
		if (headerRefreshing) {
			headerRefreshing = false;
			resetHeader();
		}
		footerRefreshing = false;
		// canScrollRight sets footerLoadable, cancelScroll sets headerLoadable and canScrollLeft
		// sets footerEnabled; with no listener all three become false.
		footerLoadable = listener != null ? listener.canScrollRight() : false;
		headerLoadable = listener != null ? listener.cancelScroll() : false;
		footerEnabled = listener != null ? listener.canScrollLeft() : false;

		footer.setLastUpdate(new Date());
		header.setLastUpdate(new Date());
		
		int totalCount = 0;
		try{
			// Header and footer views are excluded from the count: an adapter count of 12 with one
			// header and one footer gives 10. Any exception, such as a null adapter, leaves the
			// count at 0.
			totalCount = getAdapter().getCount() - this.getHeaderViewsCount() - this.getFooterViewsCount() ;
		} catch (Exception e){ }
		// No items gives state 126. Items with the footer disabled give 127, and the footer
		// collapses when the whole list fits on screen. Otherwise the footer is reset.
		if (totalCount == 0) {
			footer.setState(126);
		} else if (!footerEnabled && totalCount > 0) {
			footer.setState(127);
			// 所有条目都在屏幕内
			boolean allVisible = (this.totalItemCount == visibleItemCount && firstVisibleItem == 0);
			if (allVisible)
				footer.setContainerHeight(0, true);
		} else
			footer.reset();
		}catch (Exception e){}
	}

	@Override
	public void computeScroll() {
		// Each frame writes the Scroller's current Y as the header or footer height. The footer's
		// flag is true only when the last item is visible; postInvalidate keeps frames coming
		// until the scroll ends.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0)
				header.setContainerHeight(scroller.getCurrY());
			else
				footer.setContainerHeight(scroller.getCurrY(), (getLastVisiblePosition() == totalItemCount -1));
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The overlay is drawn after the list children, so it sits on top of them.
		if (overlayVisible) {
			drawChild(canvas, overlayView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The overlay is measured with the list's own specs, and onScroll uses its size.
		if (overlayView != null) {
			measureChild(overlayView, widthMeasureSpec, heightMeasureSpec);
			overlayWidth = overlayView.getMeasuredWidth();
			overlayHeight = overlayView.getMeasuredHeight();
		}
	}

	/**
	 * 记录当前可见范围，供拉动时判断是否到顶或到底。
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// These counts feed the top and bottom checks in onTouchEvent and the fit-on-screen check
		// in finishLoading. The overlay is pinned at the top-left corner at its measured size.
		this.totalItemCount = totalItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;

		if (overlayView != null) {
			int left = 0;
			int top = 0;

			overlayView.layout(left, top, left + overlayWidth, top
					+ overlayHeight);

			this.getFirstVisiblePosition();
		}
	}

	/**
	 * Position of the last motion event.
	 */
	private float lastMotionY = -1;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// -1 means no earlier point (it is set on release), so the first event of a gesture yields
		// a delta of 0.
		if (lastMotionY == -1)
			lastMotionY = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastMotionY;
			lastMotionY = event.getRawY();

			// Header branch: the first item is at the top and either the header is already open or
			// the finger moves down. The drag is divided by 1.8, so a 90 px move grows the header
			// by 50 px. The state is set only if the header is enabled and not refreshing: 124
			// above the threshold, otherwise 123.
			if (getFirstVisiblePosition() == 0
					&& (header.getContainerHeight() > 0 || deltaY > 0f)) {
				float ease = deltaY / 1.8F;
				if (headerLoadable) {
					header.setContainerHeight(header.getContainerHeight()
							+ (int) ease);
					if (headerEnabled && !headerRefreshing) {
						if (header.getContainerHeight() > headerThreshold)
							header.setState(124);
						else
							header.setState(123);
					}
				}
				// Keeps the list pinned to its first row while the header grows.
				setSelection(0);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getContainerHeight() > 0 || deltaY < 0f)) {
				// Negating deltaY makes an upward drag grow the footer; the second argument is
				// false when every item already fits on screen.
				float ease = -deltaY / 1.8F;
				if (footerLoadable) {
					boolean allVisible = (totalItemCount == visibleItemCount && firstVisibleItem == 0);
					footer.setContainerHeight(footer.getContainerHeight()
							+ (int) ease, !allVisible);
					if (footerEnabled && !footerRefreshing) {
						if (footer.getContainerHeight() > footerThreshold)
							footer.setState(124);
						else
							footer.setState(123);
					}
				}
				setSelection(totalItemCount - 1);
			}
			else if (deltaY > 0)
			{
				if (this.listener != null)
				{
					GalleryControl g = this.listener;
				}
			} else if (deltaY < 0) {
				if (this.listener != null) {
					GalleryControl g = this.listener;
				}
			}
			break;
		// Release and any other action: a header pulled past the threshold becomes refreshing with
		// state 125 and asks the listener for showPrevious, and resetHeader then animates it.
		default:
			// reset
			lastMotionY = -1;
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (headerEnabled) {
					if (header.getContainerHeight() > headerThreshold) {
						headerRefreshing = true;
						header.setState(125);
						if (listener != null) {
							listener.showPrevious();
						}
					}
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (footerEnabled) {
					if (footer.getContainerHeight() > footerThreshold) {
						footerRefreshing = true;
						footer.setState(125);
						if (listener != null) {
							listener.showNext();
						}
					}
				}

				// Mirrors resetHeader for the footer, with scrollTarget 1 so computeScroll resizes
				// the footer.
				int currentHeight = footer.getContainerHeight();
				if (currentHeight == 0)
					break;
				if (footerRefreshing && currentHeight <= footerThreshold)
					break;

				int finalHeight = 0;
				if (footerRefreshing && currentHeight > footerThreshold) {
					finalHeight = footerThreshold;
				}
				scrollTarget = 1;
				scroller.startScroll(0, currentHeight, 0, finalHeight
						- currentHeight, 400);
				invalidate();
			} else {
				// Released away from both ends, so the footer is reset.
				footer.reset();
			}
			break;
		}

		// The event is passed on each time, so normal list scrolling continues during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 记录BindingListAdapter，并在设置adapter时加入footer。
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter goes straight to ListView without adding the footer.
		if (null != adapter) {
			if (adapter instanceof BindingListAdapter) {
				this.adapter = (BindingListAdapter) adapter;

				View overlay = this.overlayView;
			}
			// A later adapter keeps the footer that the first one added.
			if (getFooterViewsCount() == 0) {
				this.addFooterView(footer);
				footer.getViewTreeObserver().addOnGlobalLayoutListener(new ListPositionListener(this));
			}
		}
		super.setAdapter(adapter);
	}
}
