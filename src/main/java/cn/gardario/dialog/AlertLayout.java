/*
 * Builds the error screen on top of the shared base frame. Construction adds a cancel button, a
 * one-pixel vertical divider and a centred alert icon. The caller then appends either a retry
 * button or a settings button as the second half of the button row. Each button passes its clicks
 * through a small listener class to the owning layout's listener, and all of them share the base
 * highlight touch listener.
 */
package cn.gardario.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 
 * @ClassName: AlertLayout
 * 
 */
public class AlertLayout extends BaseLayout {

	public AlertLayout(Context context) {
		super(context);
		addCancelButton();
		addDivider();
		addAlertIcon();
	}

	public void addCancelButton() {
		Button button = new Button(context);
		button.setText("取消");
		button.setTextColor(buttonTextColor);
		button.setTextSize(buttonTextSize);
		// Half the dialog width, so two buttons split the row: an 810 px dialog gives 405 px each.
		// VoiceDialog must already have set the width.
		button.setWidth(VoiceDialog.width / 2);
		button.setBackgroundColor(VoiceDialog.background);
		button.setOnClickListener(new AlertCancelListener(this));
		button.setOnTouchListener(touchListener);

		buttonContainer.addView(button);
	}

	public void addDivider() {
		View divider = new View(context);
		divider.setBackgroundColor(VoiceDialog.blue);

		// One pixel wide and as tall as the button row, so it sits between cancel and whichever
		// button the caller adds next.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1,
				LayoutParams.FILL_PARENT);
		buttonContainer.addView(divider, lp);
	}

	public void addRetryButton() {
		Button button = new Button(context);
		button.setText("再说一遍");
		button.setTextColor(buttonTextColor);
		button.setTextSize(buttonTextSize);
		button.setWidth(VoiceDialog.width / 2);
		button.setBackgroundColor(VoiceDialog.background);
		button.setOnClickListener(new AlertRetryListener(this));
		button.setOnTouchListener(touchListener);

		buttonContainer.addView(button);
	}

	public void addSettingsButton() {
		Button button = new Button(context);
		button.setText("网络设置");
		button.setTextColor(buttonTextColor);
		button.setTextSize(buttonTextSize);
		button.setWidth(VoiceDialog.width / 2);
		button.setBackgroundColor(VoiceDialog.background);
		button.setOnClickListener(new AlertSettingsListener(this));
		button.setOnTouchListener(touchListener);

		buttonContainer.addView(button);
	}

	public void addAlertIcon() {
		ImageView alert = new ImageView(context);
		alert.setImageBitmap(VoiceDialog.alertBitmap);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred in the whole layout, between the title area and the button row.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.FILL_PARENT);
		addView(alert, lp);
	}
}
