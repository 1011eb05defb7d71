/*
 * BaseController whose handleResult drops every result, so requests given this callback get no
 * response handling.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

final class LotteryNoopCallback
  extends BaseController
{
  final GameLotteryDrawActivity activity;

  LotteryNoopCallback(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  @Override
  public final void handleResult(ApiResponse paramApiResponse, int paramInt)
  {
  }
}
