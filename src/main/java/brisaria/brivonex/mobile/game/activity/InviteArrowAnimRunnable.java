/*
 * Toggles both invite arrows between open and closed images by reposting itself on the activity's
 * handler, with inviteShown as the phase flag. Open images stay for 2000 ms and closed ones for
 * 500 ms, and every run posts the next one.
 */
package brisaria.brivonex.mobile.game.activity;

import brisaria.brivonex.mobile.R;

final class InviteArrowAnimRunnable implements Runnable {

	final GameChallengeFriendActivity activity;

	InviteArrowAnimRunnable(GameChallengeFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.inviteShown) {
			activity.inviteLeftArrow.setImageResource(R.drawable.game_inviteh_left_open);
			activity.inviteRightArrow.setImageResource(R.drawable.game_inviteh_right_open);
			activity.inviteShown = false;
			activity.handler.postDelayed(this, 2000L);
		} else {
			activity.inviteLeftArrow.setImageResource(R.drawable.game_inviteh_left_close);
			activity.inviteRightArrow.setImageResource(R.drawable.game_inviteh_right_close);
			activity.inviteShown = true;
			activity.handler.postDelayed(this, 500L);
		}
	}
}
