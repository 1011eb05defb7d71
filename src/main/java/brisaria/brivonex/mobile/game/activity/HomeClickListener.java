/*
 * Passes every click on the views it is set on to GameHomeActivity.onViewClick, so the activity
 * does all dispatch.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class HomeClickListener
  implements View.OnClickListener
{
  final GameHomeActivity activity;

  HomeClickListener(GameHomeActivity paramGameHomeActivity)
  {
    this.activity = paramGameHomeActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.onViewClick(paramView);
  }
}
