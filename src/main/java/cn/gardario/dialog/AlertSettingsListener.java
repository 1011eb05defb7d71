/*
 * Forwards a click on the alert layout's settings button to that layout's listener's onSetting
 * callback.
 */
package cn.gardario.dialog;

import android.view.View;

class AlertSettingsListener implements View.OnClickListener {
	final AlertLayout alertLayout;

	AlertSettingsListener(AlertLayout alertLayout) {
		this.alertLayout = alertLayout;
	}

	@Override
	public void onClick(View v) {
		alertLayout.listener.onSetting();
	}
}
