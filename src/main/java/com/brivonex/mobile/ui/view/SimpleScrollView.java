/*
 * ScrollView with a pull-down header and a pull-up footer, both supplied through setHeader and
 * setFooter. onTouchEvent grows their container heights with the drag and sets their state against
 * thresholds. On release it calls the GalleryControl listener's showPrevious or showNext where the
 * listener allows it, then snaps back with smoothScrollTo plus a delayed ScrollToTopTask or a
 * posted ScrollToBottomTask. Unlike the list view, the refreshing flags are cleared at the end of
 * the same release.
 */
package com.brivonex.mobile.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.ui.view.listview.SimpleFooter;
import com.brivonex.mobile.ui.view.listview.SimpleHeader;

public class SimpleScrollView extends ScrollView {

	private GalleryControl listener;

	private float lastTouchY;
	SimpleHeader header;
	private SimpleFooter footer;
	private int headerThreshold;
	private int footerThreshold;
	private boolean headerEnabled = true;
	private boolean headerRefreshing = false;
	private boolean footerEnabled = true;
	
	private boolean footerDraggable = true;
	private boolean footerRefreshing = false;
	
	/**
	 * Set by the first qualifying move and not cleared here, so only that first move leaves the
	 * header height unchanged.
	 */
	private boolean headerPulled = false;
	/**
	 * Used to post ScrollToTopTask 200 ms after the header snaps back.
	 */
	private Handler handler;

	public SimpleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ResponseHandler(context);
	}
	
	public SimpleScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		handler = new ResponseHandler(context);
	}

	public final void setFooter(SimpleFooter footer) {
		this.footer = footer;
		if (this.footer != null){
			// The threshold is the footer's height at call time, which is 0 before it has been
			// laid out.
			this.footerThreshold = this.footer.getHeight();
		}
	}
	public final void setHeader(SimpleHeader header) {
		this.header = header;
		if (this.header != null)
			this.headerThreshold = this.header.getHeight();

	}

	public final boolean isAtBottom() {
		// Example: scrollY 900, height 1000 and range 2000 give 1900/2000 = 0.95, which counts as
		// the bottom.
		float ease = (getScrollY() + getHeight()) * 1.0F / computeVerticalScrollRange();
		return ease >= 0.95F;
	}
	
	public final boolean isAtTop(){
		return getScrollY() <=0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// lastTouchY is -1 after a release; the next event restarts from its own position.
		if (this.lastTouchY == -1)
			this.lastTouchY = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - this.lastTouchY;
			this.lastTouchY = event.getRawY();
			
			boolean isAtTop = (getScrollY() <= 0);
			if (header != null && isAtTop 
					&& (this.header.getContainerHeight() > 0 || deltaY > 0f)) {
				float ease = deltaY / 1.8F;
					if (this.headerPulled) {
						header.setContainerHeight(header.getContainerHeight()
								+ (int) ease);
						if (headerEnabled && !headerRefreshing) {
							// The header height minus the current scroll offset is what is
							// compared with the threshold.
							if (this.header.getContainerHeight()-getScrollY() > headerThreshold)
								header.setState(124);
							else
								header.setState(123);
						}
					}
					
				this.headerPulled = true;
			} else {
				// The same 95% bottom test as isAtBottom, written inline.
				float ease = (getScrollY() + getHeight()) * 1.0F / computeVerticalScrollRange();
				boolean isAtBottom = ease >=0.95F;
				if (isAtBottom && (footer != null)
						&& (this.footer.getContainerHeight() > 0 || deltaY < 0f)) {
					// Negating the drag makes an upward move grow the footer, damped by 1.8 as for
					// the header.
					ease = -deltaY / 1.8F;
						if (footerDraggable) {
							footer.setContainerHeight(footer.getContainerHeight()
									+ (int) ease, isAtBottom);
							if (footerEnabled && !footerRefreshing) {
								if (footer.getContainerHeight() > footerThreshold)
									footer.setState(124);
								else
									footer.setState(123);
							}
						}
				} 
			}
			break;
		default:
			this.lastTouchY = -1;
			if (this.header != null && getScrollY() <= 0) {
				
				if (headerEnabled && this.header != null){
					// Past the threshold the header turns refreshing with state 125; showPrevious
					// runs only if the listener's cancelScroll returns true.
					if (this.header.getContainerHeight()-getScrollY() > headerThreshold) {
						headerRefreshing = true;
						header.setState(125);
						headerRefreshing = true;
						if (this.listener != null) {
							GalleryControl g = this.listener;
							if (g.cancelScroll()) 
								g.showPrevious();
						}
					} 
				}
				
				// Example with threshold 100: a visible height of 150 while refreshing is cut to
				// 100; a height of 60 scrolls to the header's height, and ScrollToTopTask runs 200
				// ms later.
				int currentHeight = (header.getContainerHeight()-getScrollY());
				if (currentHeight == 0)
					break;

				if (currentHeight <= headerThreshold){ 
					this.smoothScrollTo(0, this.header.getContainerHeight());
					handler.postDelayed(new ScrollToTopTask(this), 200L);
				}
					
				if (headerRefreshing && currentHeight > headerThreshold)
					this.header.setContainerHeight(headerThreshold);
				headerRefreshing = false;
			} else if (footer != null 
					&& (getScrollY() + getHeight()) * 1.0F / computeVerticalScrollRange() >= 0.95F) {
				if (footerEnabled && footer != null) {
					if (footer.getContainerHeight() > this.footerThreshold) {
						footer.setState(125);
						footerRefreshing = true;
						if (listener != null) {
							// showNext is called only when the listener's canScrollLeft allows it.
							if (listener.canScrollLeft()) {
								listener.showNext();
							}
						}
					}
				}

				int currentHeight = footer.getContainerHeight();
				if (currentHeight == 0)
					break;
				// A refreshing footer past the threshold stays at threshold height; otherwise it
				// collapses and ScrollToBottomTask is posted.
				if (footerRefreshing && currentHeight > footerThreshold){
					footer.setContainerHeight(footerThreshold, true);
				}
				else{
					footer.setContainerHeight(0, true);
					this.post(new ScrollToBottomTask(this));
				}
				footerRefreshing = false;
			} else {
				// Released in the middle: both are reset, but only when a footer has been set.
				if (footer != null) {
					footer.reset();
					if (header != null)
						header.reset();
				}
			}
			break;
		}
		// The event is passed on each time, so ordinary scrolling continues alongside the pull
		// handling.
		return super.onTouchEvent(event);
	}

}
