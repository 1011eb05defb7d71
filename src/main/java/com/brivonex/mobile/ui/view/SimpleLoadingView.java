/*
 * Builds its whole layout in code: a RelativeLayout centres a vertical column holding an optional
 * logo above a row with a small ProgressBar and a message TextView. Images and default texts come
 * from AppContext.getDialogView(). showLoading and showRetry switch between spinner mode and retry
 * mode through the retryable flag, which hide and onClick then check.
 */
package com.brivonex.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.AppContext;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;

/**
 * 显示读取的提示界面，并可以实行加载失败的重试。
 */

public class SimpleLoadingView extends LinearLayout implements View.OnClickListener {
	/**
	 * Both start empty; init fills them from getDialogView when CommonUtils.isEmpty reports them
	 * empty.
	 */
	private String loadingText = "";
	private String hintText = "";
	/**
	 * True while the retry hint is showing; it blocks hide and enables onClick.
	 */
	private boolean retryable = false;
	private TextView messageView;
	private Controller retryListener;
	/**
	 * Passed back to Controller.startRequest when a retry is tapped.
	 */
	private int retryTag = 0;

	private ProgressBar progressBar;

	public SimpleLoadingView(Context context) {
		super(context);
		init(context);
	}

	public SimpleLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context c) {
		RelativeLayout layout = new RelativeLayout(c);
		LayoutParams rlParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(rlParam);

		LinearLayout vertical = new LinearLayout(c);
		vertical.setOrientation(LinearLayout.VERTICAL);
		vertical.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		vertical.setLayoutParams(centerParams);

		LinearLayout horizontal = new LinearLayout(c);
		horizontal.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// A positive getTotalCount is used as the logo's drawable id, and the row below then gets
		// a top margin of getPageSize.
		if (AppContext.getDialogView().getTotalCount() > 0) {
			ImageView logoView = new ImageView(c);
			logoView.setImageResource(AppContext.getDialogView().getTotalCount());// 设置图片
			LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			logoView.setLayoutParams(logoParams);
			vertical.addView(logoView);
			// 设置分隔的高度
			linearLayoutParams.setMargins(0, AppContext.getDialogView()
					.getPageSize(), 0, 0);
		}

		horizontal.setLayoutParams(linearLayoutParams);

		progressBar = new ProgressBar(c, null,
				android.R.attr.progressBarStyleSmall);
		// A positive getPageNumber replaces the spinner's indeterminate drawable with that
		// resource.
		if (AppContext.getDialogView().getPageNumber() > 0) {
			progressBar.setIndeterminate(true);
			progressBar.setIndeterminateDrawable(c.getResources().getDrawable(
					AppContext.getDialogView().getPageNumber()));
		}

		LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(progressLayoutParams);
		horizontal.addView(progressBar);

		messageView = new TextView(c);
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// A 5 px gap between the spinner and the text.
		messageParams.setMargins(5, 0, 0, 0);
		messageView.setLayoutParams(messageParams);
		horizontal.addView(messageView);

		vertical.addView(horizontal);
		layout.addView(vertical);

		this.addView(layout);
		if (CommonUtils.isEmpty(loadingText)) {
			loadingText = AppContext.getDialogView().getLoadingText();
			messageView.setText(loadingText);
		}
		if (CommonUtils.isEmpty(hintText)) {
			hintText = AppContext.getDialogView().getEmptyText();
		}

		// Tapping anywhere on the view reaches onClick.
		this.setClickable(true);
		this.setOnClickListener(this);
	}

	/**
	 * 显示loading
	 */
	public final void showLoading() {
		// Leaving retry mode lets hide work again and restores the loading text.
		this.retryable = false;
		this.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		messageView.setText(loadingText);

	}

	/**
	 * 显示重试框，加载失败时的提示
	 */
	public final void showRetry(Controller l, int retryTag) {
		// The message is changed only when hintText is not empty; otherwise the previous text
		// stays. The spinner is hidden.
		this.retryTag = retryTag;
		this.retryListener = l;
		if (!CommonUtils.isEmpty(hintText))
			messageView.setText(hintText);

		this.setVisibility(View.VISIBLE);
		this.retryable = true;
		progressBar.setVisibility(View.GONE);
	}
	
	public final void setHintText(String text) {
		this.hintText = text;
	}

	/**
	 * Does nothing while the retry hint is showing; call showLoading first to allow hiding.
	 */
	public final void hide() {
		if (!this.retryable)
			this.setVisibility(View.GONE);
	}

	/**
	 *显示请求的异常提示。
	 * 
	 * @param hint
	 */
	public final void showErrorHint(String hint) {
		// The hint replaces hintText for later showRetry calls too. With no controller, a tap here
		// starts nothing.
		this.hintText = hint;
		this.showRetry(null, 0);
	}

	public final boolean isRetryable() {
		return retryable;
	}

	public final TextView getMessageView() {
		return messageView;
	}

	@Override
	public void onClick(View v) {
		// Starts the request with the stored tag, but does not switch the view back to loading.
		if (this.retryable) {
			if (null != this.retryListener)
				this.retryListener.startRequest(this.retryTag);
		}
	}
}
