/*
 * Builds a list header in code: a bottom-aligned container that starts at zero height wraps a
 * fixed-height content row, with an arrow or progress indicator to the left of a title and a time
 * text. The owner drives it with setState, where 123 and 124 flip the arrow and set the pull or
 * release text, and 125 shows the progress bar with the loading text. setContainerHeight sizes it.
 * Unlike the footer, it has no loading view and no guarded states, and it reports its measured
 * height.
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

import java.util.Date;

/**
 * SimpleHeader是列表的头部View，用作界面的展示，
 * 由箭头、进度条、提示文字与更新时间组成。
 */
public class SimpleHeader extends LinearLayout {

	private LinearLayout container;// 将内容布局包裹其中
	private RelativeLayout contentLayout;// 作为容器基本布局容器
	private ImageView arrowImage;// 箭头动画
	private TextView titleText;// 提示文字
	private TextView timeText;// 提示时间
	private String dateLabel;// 时间提示的内容
	private Date lastUpdate;// 最近更新时间
	private ProgressBar progressBar;// 加载时所显示的进度动画
	private LinearLayout arrowHolder;// 容器，以方便arrowImage定位以及改变UI呈现的变化所用
	// Animation
	private RotateAnimation rotateDown;// 动画封装类，控制"拉动列表"时前端箭头的反转动作，向下动画
	private RotateAnimation rotateUp;// 动画封装类，控制"拉动列表"时前端箭头的反转动作，向上动画

	// Status
	private int state = 0;// 默认初始状态为0

	public SimpleHeader(Context context) {
		super(context);
		initViews(context);
	}

	public SimpleHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * 初始化SimpleHeader控件
	 * 
	 * @param context
	 *            传入使用此控件的父控件的上下文
	 */
	private void initViews(Context context) {
		// 设置主视图布局竖向排列
		setOrientation(VERTICAL);
		// 初始化ListView Header的高度
		int containerHeight = BitmapUtils.scale(90);
		int left = BitmapUtils.scale(30);
		// 获取字体大小
		float titleSize = AppContext.getToastView().getTitleTextSize();
		float timeSize = AppContext.getToastView().getTimeTextSize();
		// 获取字体颜色
		int titleColor = AppContext.getToastView().getTitleTextColor();
		int timeColor = AppContext.getToastView().getTimeTextColor();
		int arrowResId = AppContext.getToastView().getArrowResId();
		// 实例化container，设置竖向布局，底部对齐
		container = new LinearLayout(context);
		// With bottom gravity, a container shorter than the content row shows the row's lower
		// part, so the row is revealed from its bottom edge as the height grows.
		container.setGravity(Gravity.BOTTOM);
		container.setOrientation(LinearLayout.VERTICAL);
		// Starting at height 0 hides the header; containerHeight above sizes only the content row,
		// which the container clips while it is shorter.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container.setLayoutParams(lp);

		// 实例化contentLayout的属性设置，配合container使用，为container提供UI呈现的基本布局结构
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(left, 0, 0, 0);
		lp = new LayoutParams(LayoutParams.FILL_PARENT, containerHeight);
		contentLayout.setLayoutParams(lp);

		// 构造UI的基本布局结构
		LinearLayout widget = new LinearLayout(context);
		// Anchor id for the LEFT_OF rule on indicatorLayout; the footer uses 99998 for the same
		// role.
		widget.setId(99999);
		widget.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		widget.setLayoutParams(rlp);
		widget.setGravity(Gravity.CENTER);
		// 此为提示文字
		titleText = new TextView(context);
		titleText.setTextColor(titleColor);
		titleText.setTextSize(titleSize);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleText.setLayoutParams(lp);
		// 此为时间更新提示文字
		timeText = new TextView(context);
		timeText.setTextColor(timeColor);
		timeText.setTextSize(timeSize);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		timeText.setLayoutParams(lp);
		// UI布局由两者提示文字构成，并呈现出纵向排列
		widget.addView(titleText);
		widget.addView(timeText);
		// 箭头动画的父容器布局，用以管理箭头动画视图以及进度动画视图
		LinearLayout indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.LEFT_OF, 99999);
		rlp.setMargins(0, 0, left, 0);
		indicatorLayout.setLayoutParams(rlp);
		// 箭头视图的父容器，用作对其箭头视图的定位与动画的管理
		arrowHolder = new LinearLayout(context);
		arrowHolder.setGravity(Gravity.CENTER_VERTICAL);
		arrowHolder.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT));

		// 实例化箭头动画视图
		arrowImage = new ImageView(context);
		arrowImage.setImageResource(arrowResId);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowImage.setLayoutParams(lp);
		arrowHolder.addView(arrowImage);
		// 实例化进度条视图
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(lp);
		// Only a positive drawable id replaces the small progress style's default indeterminate
		// drawable.
		if (AppContext.getToastView().getProgressDrawableId() > 0) {
			progressBar.setIndeterminate(true);
			progressBar.setIndeterminateDrawable(context.getResources()
					.getDrawable(AppContext.getToastView().getProgressDrawableId()));
		}
		// 以上分别加入箭头动画UI，以及进度条UI视图的添加
		indicatorLayout.addView(arrowHolder);
		indicatorLayout.addView(progressBar);
		contentLayout.addView(widget);
		contentLayout.addView(indicatorLayout);
		container.addView(contentLayout);
		addView(container);
		// 箭头视图的动画设置反转动画的方向，由-180度到0度
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		// fillAfter holds the arrow at -180 or 0 after the 250 ms run, so its direction persists
		// between state changes.
		rotateDown.setFillAfter(true);
		// 箭头视图的动画设置反转动画的方向，由0度到-180度
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		// SimpleHeader的提示文字初始化
		dateLabel = AppContext.getToastView().getDateLabel();
		lastUpdate = new Date();
	}

	/**
	 * 重置状态为初始状态0，并将container容器高度调整为0
	 */
	public final void reset() {
		// Unlike the footer's reset, nothing guards the resize here, and the arrow, texts and
		// indicator visibilities stay as the last setState left them.
		state = 0;
		setContainerHeight(0);
	}

	/**
	 * 设置旧状态为新状态
	 * 
	 * @param nextState
	 *            需要调整并更新的新状态
	 */
	public final void setState(int nextState) {
		// 状态未变化时不更新
		if (state == nextState) {
			return;
		}
		// 以下为判断，若新状态为正加载状态，显示旋转加载动画，否则显示箭头动画
		progressBar
				.setVisibility((nextState == 125) ? View.VISIBLE
						: View.GONE);
		// Only 125 shows the progress bar; every other state, including 0, shows the arrow holder.
		arrowHolder
				.setVisibility((nextState == 125) ? View.GONE
						: View.VISIBLE);
		// 以下为选择语句，具体不同状态为不同的UI呈现与时间提示更新
		switch (nextState) {
		// Unlike the footer, the header never resets text size or indicator visibility here, and
		// any state outside 123 to 125 keeps the previous title text.
		case 125:
			// 更新读取提示
			titleText.setText(AppContext.getToastView().getLoadingText());
			break;
		case 123:
			// 箭头旋转功能
			arrowImage.clearAnimation();
			// Clearing first stops any flip still running, so the new one starts from its own
			// start angle.
			arrowImage.startAnimation(rotateDown);
			// 更新提示文字内容
			titleText.setText(AppContext.getToastView().getHeaderPullText());
			break;
		case 124:
			// 箭头旋转功能
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);
			// 更新提示文字内容
			titleText.setText(AppContext.getToastView().getHeaderReleaseText());
			break;
		}
		// 更新时间提示
		timeText.setText(dateLabel + CommonUtils.formatDate(lastUpdate, ""));
		// Stored last, after the views show the new state; the time text is rebuilt on every
		// change, so a date from setLastUpdate appears only at the next change.
		state = nextState;
	}

	/**
	 * 更新最近更新的时间
	 * 
	 * @param date
	 *            传入的最新时间类对象
	 */
	public final void setLastUpdate(Date date) {
		lastUpdate = date;
	}

	/**
	 * 获取container高度值像素或整数
	 * 
	 * @return 返回container的高度
	 */
	public final int getContainerHeight() {
		// Returns the measured height from the last layout pass, so right after setContainerHeight
		// it can still report the previous value until layout runs.
		return container.getHeight();
	}

	/**
	 * 设置container高度值像素或整数
	 * 
	 * @param value
	 *            为container的LinearLayout
	 *            .LayoutParams.height赋值，小于0时，自动为0
	 */
	public final void setContainerHeight(int value) {
		if (value < 0)
			value = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		// setLayoutParams requests a new layout, so the height change takes effect on the next
		// pass.
		lp.height = value;
		container.setLayoutParams(lp);
	}

	/**
	 * 获取contentLayout的高度
	 * 
	 * @return 返回contentLayout的高度值
	 */
	public final int getContentHeight() {
		// 0 until the content row is first laid out, then its fixed height from
		// BitmapUtils.scale(90).
		return contentLayout.getHeight();
	}
}
