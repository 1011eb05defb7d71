/*
 * Callbacks that the layouts' buttons fire: cancel, retry recording, finished speaking, open
 * settings.
 */
package cn.gardario.dialog;

public interface DialogListener {
	public void onCancel();

	public void onInitRecorder();

	public void onSayOver();

	public void onSetting();
}
