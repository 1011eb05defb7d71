/*
 * Blinks the invite images between open and closed by reposting itself on the activity handler on
 * every run. The open pair stays 2000 ms and the closed pair 500 ms. pendingFlag picks which pair
 * shows next and flips each time.
 */
package brisaria.brivonex.mobile.game.activity;

import brisaria.brivonex.mobile.R;

final class InviteImageBlinkTask
  implements Runnable
{
  final GameHomeActivity activity;

  InviteImageBlinkTask(GameHomeActivity paramGameHomeActivity)
  {
    this.activity = paramGameHomeActivity;
  }

  public final void run()
  {
    if (this.activity.pendingFlag)
    {
      this.activity.inviteLeftImage.setImageResource(R.drawable.game_inviteh_left_open);
      this.activity.inviteRightImage.setImageResource(R.drawable.game_inviteh_right_open);
      this.activity.pendingFlag = false;
      this.activity.handler.postDelayed(this, 2000L);
      return;
    }
    this.activity.inviteLeftImage.setImageResource(R.drawable.game_inviteh_left_close);
    this.activity.inviteRightImage.setImageResource(R.drawable.game_inviteh_right_close);
    this.activity.pendingFlag = true;
    this.activity.handler.postDelayed(this, 500L);
  }
}
