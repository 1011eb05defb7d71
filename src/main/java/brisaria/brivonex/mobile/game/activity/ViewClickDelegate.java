/*
 * Forwards every click to the challenge activity's onViewClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class ViewClickDelegate implements View.OnClickListener { 

	final GameChallengeActivity activity;

	ViewClickDelegate(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onViewClick(view);
	}
}
