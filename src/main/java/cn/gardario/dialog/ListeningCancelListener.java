/*
 * Forwards a click on the listening layout's cancel button to that layout's listener's onCancel
 * callback.
 */
package cn.gardario.dialog;

import android.view.View;

class ListeningCancelListener implements View.OnClickListener {
	final ListeningLayout listeningLayout;

	ListeningCancelListener(ListeningLayout escutaraFalandoLayout) {
		this.listeningLayout = escutaraFalandoLayout;
	}

	@Override
	public void onClick(View v) {
		listeningLayout.listener.onCancel();
	}
}
