/*
 * Forwards a click on the processing layout's cancel button to that layout's listener's onCancel
 * callback.
 */
package cn.gardario.dialog;

import android.view.View;

class ProcessingCancelListener implements View.OnClickListener {
	final ProcessingLayout processingLayout;

	ProcessingCancelListener(ProcessingLayout processingLayout) {
		this.processingLayout = processingLayout;
	}

	@Override
	public void onClick(View v) {
		processingLayout.listener.onCancel();

	}
}
