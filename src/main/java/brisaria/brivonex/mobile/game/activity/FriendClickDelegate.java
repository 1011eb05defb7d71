/*
 * Forwards every click to the friend activity's own onClick.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class FriendClickDelegate implements View.OnClickListener {

	final GameChallengeFriendActivity activity;

	FriendClickDelegate(GameChallengeFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
