/*
 * Click handler for GameInviteTipsActivity that closes the screen through simpleFinish on every
 * click.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class TipsClickListener
  implements View.OnClickListener
{
  final GameInviteTipsActivity activity;

  TipsClickListener(GameInviteTipsActivity paramGameInviteTipsActivity)
  {
    this.activity = paramGameInviteTipsActivity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.submitButton.getText().equals("确定"));
    this.activity.simpleFinish();
  }
}
