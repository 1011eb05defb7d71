/*
 * Forwards a click on the alert layout's cancel button to that layout's listener's onCancel
 * callback.
 */
package cn.gardario.dialog;

import android.view.View;

class AlertCancelListener implements View.OnClickListener {
	final AlertLayout alertLayout;

	AlertCancelListener(AlertLayout alertLayout) {
		this.alertLayout = alertLayout;
	}

	@Override
	public void onClick(View v) {
		alertLayout.listener.onCancel();
	}
}
