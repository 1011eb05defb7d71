/*
 * Builds the busy screen on the shared base frame: one full-width cancel button and a centred
 * spinner image with an endless rotation. Callers start and stop the spinner around showing this
 * screen.
 */
package cn.gardario.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 
 * @ClassName: ProcessingLayout
 * 
 */
public class ProcessingLayout extends BaseLayout {

	private ImageView spinnerImage;
	private RotateAnimation spinnerAnimation;

	public ProcessingLayout(Context context) {
		super(context);
		addCancelButton();
		addSpinner();
	}

	public void addCancelButton() {
		Button button = new Button(context);
		button.setText("取消");
		button.setTextColor(buttonTextColor);
		button.setTextSize(buttonTextSize);
		// It is the only button, so it takes the full dialog width instead of half.
		button.setWidth(VoiceDialog.width);
		button.setBackgroundColor(VoiceDialog.background);
		button.setOnClickListener(new ProcessingCancelListener(this));
		button.setOnTouchListener(touchListener);

		buttonContainer.addView(button);
	}

	public void addSpinner() {
		spinnerImage = new ImageView(context);
		spinnerImage.setImageBitmap(VoiceDialog.spinnerBitmap);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.FILL_PARENT);
		addView(spinnerImage, lp);

		// Rotates from 0 to 360 degrees about the image centre (0.5 of its own size on each axis).
		// Each turn takes 1000 ms, a repeat count of -1 repeats without end, and the linear
		// interpolator keeps the speed constant.
		spinnerAnimation = new RotateAnimation(0.0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinnerAnimation.setDuration(1000);
		spinnerAnimation.setRepeatCount(-1);
		spinnerAnimation.setInterpolator(new LinearInterpolator());
	}

	public void startSpinner() {
		// Restarts the animation from the beginning, then attaches it to the image.
		spinnerAnimation.start();
		spinnerImage.setAnimation(spinnerAnimation);
	}

	public void stopSpinner() {
		if (spinnerAnimation != null) {

		}
		// Detaching the animation stops the image from turning.
		spinnerImage.clearAnimation();
	}
}
