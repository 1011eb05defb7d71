/*
 * Passes every click on the views it is set on to GameLoginActivity.onViewClick, so the activity
 * does the dispatch.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class LoginClickListener
  implements View.OnClickListener
{
  final GameLoginActivity activity;

  LoginClickListener(GameLoginActivity paramGameLoginActivity)
  {
    this.activity = paramGameLoginActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.onViewClick(paramView);
  }
}
