/*
 * Passes every click on the views it is set on to GameImagePreviewActivity.onViewClick, so that
 * activity does all the dispatch.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class ImagePreviewClickListener
  implements View.OnClickListener
{
  final GameImagePreviewActivity activity;

  ImagePreviewClickListener(GameImagePreviewActivity paramGameImagePreviewActivity)
  {
    this.activity = paramGameImagePreviewActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.onViewClick(paramView);
  }
}
