/*
 * Builds the listening screen on the shared base frame. A cancel button and a "finished speaking"
 * button split the bottom row around a one-pixel divider. A microphone icon sits in the centre
 * with a volume image stacked over it. The volume image starts with no bitmap; the owner fetches
 * it through the getter and sets what it shows.
 */
package cn.gardario.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ListeningLayout extends BaseLayout {

	/**
	 * Centred over the microphone icon, and empty until the owner assigns a bitmap.
	 */
	private ImageView volumnImage;

	public ListeningLayout(Context context) {
		super(context);
		addCancelButton();
		addDivider();
		addSayOverButton();
		addMicIcon();
		// Added after the microphone icon, so it is drawn on top of it at the same centred
		// position.
		addVolumnImage();
	}

	public void addCancelButton() {
		Button button = new Button(context);
		button.setText("取消");
		button.setTextColor(buttonTextColor);
		button.setTextSize(buttonTextSize);
		// Each of the two buttons takes half of the dialog width, which VoiceDialog must have set
		// beforehand.
		button.setWidth(VoiceDialog.width / 2);
		button.setBackgroundColor(VoiceDialog.background);
		button.setOnClickListener(new ListeningCancelListener(this));
		button.setOnTouchListener(touchListener);

		buttonContainer.addView(button);
	}

	public void addDivider() {
		View divider = new View(context);
		divider.setBackgroundColor(VoiceDialog.blue);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1,
				LayoutParams.FILL_PARENT);
		// One pixel wide and as tall as the row, placed between the cancel button and the button
		// added after it.
		buttonContainer.addView(divider, lp);
	}

	public void addSayOverButton() {
		Button button = new Button(context);
		button.setText("说完了");
		button.setTextColor(buttonTextColor);
		button.setTextSize(buttonTextSize);
		button.setWidth(VoiceDialog.width / 2);
		button.setBackgroundColor(VoiceDialog.background);
		button.setOnClickListener(new ListeningSayOverListener(this));
		button.setOnTouchListener(touchListener);

		buttonContainer.addView(button);
	}

	public void addMicIcon() {
		ImageView mic = new ImageView(context);
		mic.setImageBitmap(VoiceDialog.micBitmap);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.FILL_PARENT);
		addView(mic, lp);
	}

	public void addVolumnImage() {
		volumnImage = new ImageView(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.FILL_PARENT);
		addView(volumnImage, lp);
	}

	public ImageView getVolumnImage() {
		return volumnImage;
	}

}
