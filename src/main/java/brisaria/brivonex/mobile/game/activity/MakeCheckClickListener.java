/*
 * Passes every click on the views it is set on to GameMakeCheckActivity.onViewClick, so the
 * activity does the dispatch.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class MakeCheckClickListener
  implements View.OnClickListener
{
  final GameMakeCheckActivity activity;

  MakeCheckClickListener(GameMakeCheckActivity paramGameMakeCheckActivity)
  {
    this.activity = paramGameMakeCheckActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.onViewClick(paramView);
  }
}
