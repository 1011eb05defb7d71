/*
 * Builds a list footer entirely in code: a container that starts at zero height holds a content
 * row above a loading view, and the row has an arrow or progress indicator to the left of a title
 * and a time text. The owning list drives it with integer states through setState and opens or
 * collapses it through setContainerHeight. State 126 hands off to showLoading, which swaps the row
 * for the loading view and stretches the container to the list height minus the header height.
 * Texts, sizes, colors and drawables all come from AppContext.getToastView().
 */
package com.brivonex.mobile.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.AppContext;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.SimpleLoadingView;

import java.util.Date;

public class SimpleFooter extends LinearLayout {

	private LinearLayout container;
	private RelativeLayout contentLayout;

	private LinearLayout indicatorLayout;
	private LinearLayout arrowHolder;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private TextView titleText;
	private TextView timeText;
	private String dateLabel;

	private Date lastUpdate;
	private SimpleLoadingView loadingView;
	private TextView loadingText;
	private SimpleListView listView;

	/**
	 * Starts empty; showLoading fills it from the toast view's waiting text while it is still
	 * empty, and reuses it afterwards.
	 */
	private String loadingMessage = "";

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	/**
	 * Package-visible so FooterLayoutListener can read it; 0 is the idle value that reset
	 * restores.
	 */
	int state = 0;

	public SimpleFooter(Context context) {
		super(context);
		initViews(context);
	}

	public SimpleFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// 设置主视图布局竖向排列
		setOrientation(LinearLayout.VERTICAL);
		// 初始化ListView Footer的高度
		int containerHeight = BitmapUtils.scale(90);
		int left = BitmapUtils.scale(30);
		// 获取字体大小
		float titleSize = AppContext.getToastView().getTitleTextSize();
		float timeSize = AppContext.getToastView().getTimeTextSize();
		int titleColor = AppContext.getToastView().getTitleTextColor();
		int timeColor = AppContext.getToastView().getTimeTextColor();
		int arrowResId = AppContext.getToastView().getArrowResId();

		// Init size
		container = new LinearLayout(context);
		container.setGravity(Gravity.TOP);
		container.setOrientation(LinearLayout.VERTICAL);
		// The container starts at height 0, so the footer stays invisible until setContainerHeight
		// opens it; containerHeight sizes only the content row.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container.setLayoutParams(lp);

		// Init footer content
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(left, 0, 0, 0);
		lp = new LayoutParams(LayoutParams.FILL_PARENT, containerHeight);
		contentLayout.setLayoutParams(lp);

		LinearLayout widget = new LinearLayout(context);
		// This id is the anchor for the LEFT_OF rule on indicatorLayout, which places the arrow
		// and progress bar to the left of the texts.
		widget.setId(99998);
		widget.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		widget.setLayoutParams(rlp);
		widget.setGravity(Gravity.CENTER);
		titleText = new TextView(context);
		titleText.setTextColor(titleColor);
		titleText.setTextSize(titleSize);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleText.setLayoutParams(lp);
		timeText = new TextView(context);
		timeText.setTextColor(timeColor);
		timeText.setTextSize(timeSize);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		timeText.setLayoutParams(lp);
		widget.addView(titleText);
		widget.addView(timeText);

		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.LEFT_OF, 99998);
		rlp.setMargins(0, 0, left, 0);
		indicatorLayout.setLayoutParams(rlp);
		arrowHolder = new LinearLayout(context);
		arrowHolder.setGravity(Gravity.CENTER_VERTICAL);
		arrowHolder.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT));
		arrowImage = new ImageView(context);
		arrowImage.setImageResource(arrowResId);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowImage.setLayoutParams(lp);
		arrowHolder.addView(arrowImage);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(lp);
		// The configured indeterminate drawable is applied only for a positive resource id;
		// otherwise the small progress style keeps its own drawable.
		if (AppContext.getToastView().getProgressDrawableId() > 0) {
			progressBar.setIndeterminate(true);
			progressBar.setIndeterminateDrawable(context.getResources()
					.getDrawable(AppContext.getToastView().getProgressDrawableId()));
		}
		indicatorLayout.addView(arrowHolder);
		indicatorLayout.addView(progressBar);

		loadingView = new SimpleLoadingView(context);
		loadingView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		loadingText = loadingView.getMessageView();

		contentLayout.addView(widget);
		contentLayout.addView(indicatorLayout);
		container.addView(contentLayout);
		container.addView(loadingView);
		addView(container);
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));

		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		// fillAfter keeps the arrow at its end angle, so it stays flipped after state 124 until
		// state 123 runs rotateDown back from -180 to 0.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);

		dateLabel = AppContext.getToastView().getDateLabel();
		this.lastUpdate = new Date();
	}

	/**
	 * Reads the height from the layout params rather than the measured size, so it returns the
	 * last value set even before a layout pass; in state 126 it reports 0 whatever height
	 * showLoading set.
	 */
	public final int getContainerHeight() {
		// 126: 显示加载视图时不计入高度
		return (state == 126) ? 0
				: ((LinearLayout.LayoutParams) container.getLayoutParams()).height;
	}

	public final void setState(int nextState) {
		if (state == nextState)
			return;
		
		progressBar.setVisibility((nextState == 125) ? View.VISIBLE : View.GONE);
		arrowHolder.setVisibility((nextState != 125) ? View.VISIBLE : View.GONE);
		// 重置指示面板可见度以及提示文字大小
		indicatorLayout.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.VISIBLE);

		// Every transition first restores the views that 126 and 127 hide and forces the title
		// size to 20, so after the first change the configured titleSize no longer applies.
		titleText.setTextSize(20.0F);
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);

		// States not listed here, such as 0, keep the previous title text and only get the
		// visibility resets above and the time text update below.
		switch (nextState) {
		case 125:
			// 读取状态
			titleText.setText(AppContext.getToastView().getLoadingText());
			break;
		case 123:
			// 改变箭头动画
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateDown);
			// 提示信息
			titleText.setText(AppContext.getToastView().getFooterPullText());
			break;
		case 124:
			// 改变箭头动画
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);
			// 提示信息
			titleText.setText(AppContext.getToastView().getFooterReleaseText());
			break;
		case 127:
			// 显示提示信息
			indicatorLayout.setVisibility(View.GONE);
			titleText.setText(AppContext.getToastView().getNoMoreText());
			break;
		// showLoading runs after the resets above, so it is what hides the content row and time
		// text again in this state.
		case 126:
			showLoading();
			break;
		}
		// 显示更新时间
		timeText.setText(dateLabel + CommonUtils.formatDate(lastUpdate, ""));
		state = nextState;
	}

	/**
	 * Calls are dropped in state 126, and in state 127 unless control is true; negative values are
	 * clamped, so setContainerHeight(-20, false) in state 0 collapses the footer to 0.
	 */
	public final void setContainerHeight(int value, boolean control) {
		if (state == 126
				|| (state == 127 && !control))
			return;
		if (value < 0)
			value = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = value;
		container.setLayoutParams(lp);
	}

	/**
	 * Without a list view, showLoading still shows the loading view but leaves the container
	 * height unchanged.
	 */
	public final void setListView(SimpleListView listView) {
		this.listView = listView;
	}

	public final void setLastUpdate(Date date) {
		this.lastUpdate = date;
	}

	public final int getContentHeight() {
		return contentLayout.getHeight();
	}

	protected final void showLoading() {
		timeText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		if (listView != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
			if (CommonUtils.isEmpty((Object) loadingMessage)) {
				loadingMessage = AppContext.getToastView().getWaitingText();
			}
			// The loading area fills what the header leaves of the list; e.g. a 900 pixel list
			// with a 150 pixel header gives a 750 pixel container.
			layoutParams.height = listView.getHeight() - listView.getHeader().getHeight();
			container.setLayoutParams(layoutParams);
			loadingView.requestLayout();
		}

		loadingView.showErrorHint(loadingMessage);
	}

	public final void reset() {
		// State is cleared before resizing so the 126 and 127 guards in setContainerHeight cannot
		// block the collapse; visibilities stay as they were until the next setState to a
		// different state.
		state = 0;
		setContainerHeight(0, true);
	}

}
