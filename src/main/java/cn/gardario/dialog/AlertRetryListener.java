/*
 * Forwards a click on the alert layout's retry button to its listener's onInitRecorder callback.
 */
package cn.gardario.dialog;

import android.view.View;

class AlertRetryListener implements View.OnClickListener {
	final AlertLayout alertLayout;

	AlertRetryListener(AlertLayout alertLayout) {
		this.alertLayout = alertLayout;
	}

	@Override
	public void onClick(View v) {
		alertLayout.listener.onInitRecorder();
	}
}
