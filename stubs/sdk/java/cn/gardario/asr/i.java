/*
 * Stub f calls all but onUploadUserData.
 */
package cn.gardario.asr;

import java.util.ArrayList;

/**
 * Stand-in for the USC speech SDK's recognizer listener (the SDK cannot be had): what the recognizer
 * f reports while it listens and recognises.
 */
public interface i {
	void onRecordingStart();

	void onVADTimeout();

	void onRecordingStop(ArrayList byteBuffer);

	void onResult(String result, boolean isLast);

	void onEnd(int error);

	void onUpdateVolumn(int value);

	void onUploadUserData(int errorCode);
}
