/*
 * Alternates the two invite images between their open and closed drawables. The same instance is
 * reposted on the activity's handler each time, so the blinking repeats for as long as that
 * handler keeps running it. The loaded flag decides which set is shown next.
 */
package brisaria.brivonex.mobile.game.activity;

import brisaria.brivonex.mobile.R;

final class GameMapInviteBlinkRunnable implements Runnable {
    final GameMapActivity activity;

    GameMapInviteBlinkRunnable(GameMapActivity gameMapActivity) {
        this.activity = gameMapActivity;
    }

    @Override
    public final void run() {
        // Shows the open images for 2 s and the closed images for 0.5 s, alternately
        if (this.activity.loaded) {
            this.activity.inviteLeftImage.setImageResource(R.drawable.game_inviteh_left_open);
            this.activity.inviteRightImage.setImageResource(R.drawable.game_inviteh_right_open);
            this.activity.loaded = false;
            // Reposting this instance, not a new one, means a single handler callback removal is
            // enough to end the loop.
            this.activity.handler.postDelayed(this, 2000);
            return;
        }
        this.activity.inviteLeftImage.setImageResource(R.drawable.game_inviteh_left_close);
        this.activity.inviteRightImage.setImageResource(R.drawable.game_inviteh_right_close);
        this.activity.loaded = true;
        this.activity.handler.postDelayed(this, 500);
    }
}
