/*
 * b() first calls d(), dropping posts still pending; c() without a running b() does nothing; with
 * no listener set, nothing is posted. Volume: 8 heard characters give 40.
 */
package cn.gardario.asr;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Stand-in for the USC speech SDK's recognizer (the SDK, its server and a recording device cannot be
 * had). What it "hears" is the text of the system property "usc.speech.text". b() starts listening:
 * the listener gets onRecordingStart, then a volume for the heard text, then onVADTimeout as the
 * speaker falls silent. c() ends listening: onRecordingStop, the heard text as the last result when
 * there is any, and onEnd(0), which with no result is the no-voice end. d() cancels and reports
 * nothing more. Every report comes on the main thread after the call, as the SDK's do.
 */
public class f {

	public static final String TEXT_PROPERTY = "usc.speech.text";

	private final Handler handler;
	private i listener;
	private String heard;
	private boolean listening;

	public f(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void a(i listener) {
		this.listener = listener;
	}

	/** There is no recognition server, so the app key is not sent anywhere. */
	public void a(String appKey) {
	}

	/** Starts listening. */
	public void b() {
		d();
		listening = true;
		heard = System.getProperty(TEXT_PROPERTY, "").trim();
		post(new Runnable() {
			@Override
			public void run() {
				listener.onRecordingStart();
				// Silence is volume 0; each heard character makes the voice louder, up to 100.
				listener.onUpdateVolumn(Math.min(100, heard.length() * 5));
				listener.onVADTimeout();
			}
		});
	}

	/** Stops listening and reports what was heard. */
	public void c() {
		if (!listening)
			return;
		listening = false;
		final String result = heard;
		post(new Runnable() {
			@Override
			public void run() {
				listener.onRecordingStop(new ArrayList());
				if (result.length() > 0)
					listener.onResult(result, true);
				listener.onEnd(b.OK);
			}
		});
	}

	/** Cancels: whatever is still to be reported is dropped. */
	public void d() {
		listening = false;
		handler.removeCallbacksAndMessages(null);
	}

	private void post(Runnable report) {
		if (listener != null)
			handler.post(report);
	}
}
