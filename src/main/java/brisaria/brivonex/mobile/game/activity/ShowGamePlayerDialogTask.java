/*
 * Shows the home activity's initGamePlayerDialog when run. Run it on the UI thread, because
 * showing a dialog touches views.
 */
package brisaria.brivonex.mobile.game.activity;

final class ShowGamePlayerDialogTask
  implements Runnable
{
  final GameHomeActivity activity;

  ShowGamePlayerDialogTask(GameHomeActivity paramGameHomeActivity)
  {
    this.activity = paramGameHomeActivity;
  }

  public final void run()
  {
    this.activity.initGamePlayerDialog.show();
  }
}
