/*
 * Forwards a click on the listening layout's "finished speaking" button to that layout's
 * listener's onSayOver callback.
 */
package cn.gardario.dialog;

import android.view.View;

class ListeningSayOverListener implements View.OnClickListener {
	final ListeningLayout listeningLayout;

	ListeningSayOverListener(ListeningLayout escutaraFalandoLayout) {
		this.listeningLayout = escutaraFalandoLayout;
	}

	@Override
	public void onClick(View v) {
		listeningLayout.listener.onSayOver();
	}
}
