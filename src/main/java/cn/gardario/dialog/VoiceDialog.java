/*
 * Wraps an Android dialog that moves a speech input session between a listening screen, a waiting
 * or processing screen, and an error alert. It measures the screen and loads bitmaps into static
 * fields that every layout reads. It then reacts to the layouts' button callbacks by swapping the
 * content view. The processing layout is built once and reused, while the listening and alert
 * layouts are rebuilt on every call.
 */
package cn.gardario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 语音听写wraper
 * 
 */
public class VoiceDialog extends Dialog implements DialogListener {

	private static final String TAG = "UscDialog";

	/**
	 * Dialog size in pixels, shared with every layout; it stays zero until a dialog is
	 * constructed.
	 */
	protected static int width;
	protected static int height;

	protected static float density;
	/**
	 * Five volume bitmaps loaded from 1.png through 5.png, so index 0 holds 1.png.
	 */
	protected static ArrayList volumnBitmaps;
	protected static Bitmap micBitmap;
	protected static Bitmap alertBitmap;
	protected static Bitmap spinnerBitmap;

	protected Context context;
	protected RelativeLayout.LayoutParams layoutParams;

	/**
	 * Dark grey for backgrounds and buttons, and blue for dividers and pressed buttons.
	 */
	protected final static int background = Color.rgb(34, 34, 34);
	protected final static int blue = Color.rgb(19, 147, 225);

	protected ImageView volumnImage;
	protected AlertLayout alertLayout;
	protected ProcessingLayout processingLayout;
	protected ListeningLayout listeningLayout;

	static {
		width = 0;
		height = 0;
		density = 0.0f;
		volumnBitmaps = new ArrayList();
	}

	public VoiceDialog(Context context) {
		super(context);
		this.context = context;
		// Measuring comes before bitmap loading because the asset folder is chosen from the
		// density.
		initWidthHeight();
		loadBitmap();
		// It has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	private void initView() {
		// Created once here and reused for both the waiting screen and the processing screen.
		processingLayout = new ProcessingLayout(context);
		processingLayout.setListener(this);
	}

	/**
	 * 描述：得到屏幕宽高
	 */
	private void initWidthHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;
		// Three quarters of the screen width and half its height: a 1080 by 1920 screen gives an
		// 810 by 960 pixel dialog.
		width = (widthPixels * 3) / 4;
		height = heightPixels / 2;
		density = displayMetrics.density;
		layoutParams = new RelativeLayout.LayoutParams(width, height);
	}

	/**
	 * 描述：加载bitmap
	 */
	private void loadBitmap() {
		String dpi;
		AssetManager assetManager;
		try {
			assetManager = context.getAssets();
			// Only exact density matches pick their own folder; any other value, such as 3.0,
			// falls back to hdpi.
			if (density == 2.0) {
				dpi = "xhdpi";
			} else if (density == 1.5) {
				dpi = "hdpi";
			} else if (density == 1.0) {
				dpi = "mdpi";
			} else {
				dpi = "hdpi";
			}
			// Bitmaps are static and each loads only while still unset, so later dialogs reuse
			// them.
			if (micBitmap == null) {
				InputStream inputStream = assetManager.open(dpi + "/mic.png");
				micBitmap = BitmapFactory.decodeStream(inputStream);
			}
			if (volumnBitmaps.size() == 0) {
				for (int i = 1; i <= 5; i++) {
					InputStream inputStream = assetManager.open(dpi + "/" + i
							+ ".png");
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					volumnBitmaps.add(bitmap);
				}
			}
			if (alertBitmap == null) {
				InputStream inputStream = assetManager
						.open(dpi + "/alert.png");
				alertBitmap = BitmapFactory.decodeStream(inputStream);
			}
			if (spinnerBitmap == null) {
				InputStream inputStream = assetManager.open(dpi
						+ "/spinner.png");
				spinnerBitmap = BitmapFactory.decodeStream(inputStream);
			}
		} catch (IOException ioexception) {
			// All loads share one try block, so a failed open skips every load after it and leaves
			// those bitmaps unset.
			Log.e(TAG, ioexception.toString());
		}
	}

	@Override
	public void cancel() {
		// Clears the endless rotation before the dialog closes.
		processingLayout.stopSpinner();
		super.cancel();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onInitRecorder() {
		setWaitDialogProcessing();
	}

	@Override
	public void onSayOver() {
		setDialogProcessing();
	}

	@Override
	public void onSetting() {
		// Opens the system wireless settings screen, then dismisses this dialog.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
		dismiss();
	}

	/**
	 * 描述：当说话开始时展示
	 */
	public void sayBegin() {
		setDialogListening();
	}

	/**
	 * 
	 * @Title: setDialogAlert
	 * @Description: 添加错误对话框
	 */
	public void setDialogAlert(String errorText, boolean isSetting) {
		// A new alert layout on each call; the second button is settings when isSetting is true,
		// otherwise retry.
		alertLayout = new AlertLayout(context);
		alertLayout.setListener(this);
		alertLayout.titleView.setText(errorText);
		if (isSetting)
			alertLayout.addSettingsButton();
		else
			alertLayout.addRetryButton();
		setContentView(alertLayout, layoutParams);
		// Colour 0 is fully transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 
	 * @Title: setDialogListening
	 * @Description: 添加说话对话框
	 */
	public void setDialogListening() {
		listeningLayout = new ListeningLayout(context);
		listeningLayout.setListener(this);
		listeningLayout.titleView.setText("请说出内容");
		volumnImage = listeningLayout.getVolumnImage();
		// The listening screen starts by showing the first volume bitmap.
		volumnImage.setImageBitmap((Bitmap) volumnBitmaps.get(0));
		setContentView(listeningLayout, layoutParams);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 
	 * @Title: setDialogProcessing
	 * @Description: 添加处理中对话框
	 */
	public void setDialogProcessing() {
		showDialogProcessing("正在处理……");
	}

	/**
	 * 
	 * @Title: setWaitDialogProcessing
	 * @Description: 添加等待对话框
	 */
	public void setWaitDialogProcessing() {
		showDialogProcessing("准备录音 ……");
	}

	/**
	 * 
	 * @Title: showDialogProcessing
	 * @Description: 描述：显示带指定文字的处理中对话框
	 */
	public void showDialogProcessing(String text) {
		// Stopping before the title and content change lets startSpinner restart the rotation from
		// zero.
		processingLayout.stopSpinner();
		processingLayout.titleView.setText(text);
		setContentView(processingLayout, layoutParams);
		processingLayout.startSpinner();
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
