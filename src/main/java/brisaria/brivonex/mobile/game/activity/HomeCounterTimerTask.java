/*
 * Counts timer ticks on the home activity. Only on exactly the 25th tick does it send errorMsgId
 * through the handler, so later ticks send nothing unless tickCount is reset.
 */
package brisaria.brivonex.mobile.game.activity;

import java.util.TimerTask;

final class HomeCounterTimerTask extends TimerTask
{
  final GameHomeActivity activity;

  HomeCounterTimerTask(GameHomeActivity paramGameHomeActivity)
  {
    this.activity = paramGameHomeActivity;
  }

  @Override
  public final void run()
  {
    this.activity.tickCount = (1 + this.activity.tickCount);
    if (this.activity.tickCount == 25)
      this.activity.handler.sendEmptyMessage(this.activity.errorMsgId);
  }
}
