package cn.gardario.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.gardario.dialog.VoiceDialog;
import cn.gardario.asr.b;
import cn.gardario.asr.f;
import cn.gardario.asr.i;
import cn.gardario.common.USCError;

import java.util.ArrayList;

/**
 * USC语音识别对话框
 */
public final class USCRecognizerDialog extends VoiceDialog implements i {

	private f recognizer;
	private StringBuilder sb = new StringBuilder();
	private USCRecognizerDialogListener listener;

	public USCRecognizerDialog(Context context, String cuid) {
		super(context);

		recognizer = new f(context);
		recognizer.a(this);
		if(null != cuid){
			recognizer.a(cuid);
		}

	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		cancel();
	}
	
	@Override
	public void cancel() {
		super.cancel();
		recognizer.d();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		setCanceledOnTouchOutside(false);
		
		if (isNetWorkConnceted()) {
			onInitRecorder();
		} else {
			setDialogAlert("网络连接错误", true);
		}
	}

	@Override
	public void onInitRecorder() {
		super.onInitRecorder();
		sb.delete(0, sb.length());
		recognizer.b();
	}
	
	public void setListener(USCRecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onRecordingStart() {
		sayBegin();

	}

	@Override
	public void onVADTimeout() {
		recognizer.c();
		setDialogProcessing();
	}

	@Override
	public void onSayOver() {
		super.onSayOver();
		recognizer.c();
	}

	@Override
	public void onRecordingStop(ArrayList byteBuffer) {

	}

	@Override
	public void onResult(String result, boolean isLast) {
		if (listener != null) {
			listener.onResult(result, isLast);
		}

		sb.append(result);

	}

	@Override
	public void onCancel() {
		super.onCancel();
		dismiss();
	}

	@Override
	public void onEnd(int error) {
		USCError uscError = b.e(error);
		if (listener != null) {
			listener.onEnd(uscError);
		}

		if (uscError != null) {
			setDialogAlert(uscError.msg, false);
		} else {
			if ("".equals(sb.toString())) {
				setDialogAlert("没有听到声音", false);
			} else {
				dismiss();
			}
		}
	}

	@Override
	public void onUpdateVolumn(int value) {
		if (volumnImage != null) {
			if (value < 30) {
				volumnImage.setImageBitmap((Bitmap) volumnBitmaps.get(0));
			} else if (value < 40) {
				volumnImage.setImageBitmap((Bitmap) volumnBitmaps.get(1));
			} else if (value < 50) {
				volumnImage.setImageBitmap((Bitmap) volumnBitmaps.get(2));
			} else if (value < 60) {
				volumnImage.setImageBitmap((Bitmap) volumnBitmaps.get(3));
			} else {
				volumnImage.setImageBitmap((Bitmap) volumnBitmaps.get(4));
			}
		}
	}

	@Override
	public void onUploadUserData(int errorCode) {
	}

	private boolean isNetWorkConnceted() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetInfo != null && activeNetInfo.isAvailable()) ? true : false;
	}
	
	public static String getVersion() {
		return "1.2.2";
	}

}
