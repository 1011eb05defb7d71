/*
 * Routes home-screen network results to the activity. Successes go to onHomeResponse with their
 * request code, and every error goes on to excuseParentOnReceiveError.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;

final class HomeRequestCallback
  extends BaseController
{
  final GameHomeActivity activity;

  HomeRequestCallback(GameHomeActivity paramGameHomeActivity)
  {
    this.activity = paramGameHomeActivity;
  }

  @Override
  public final void handleResult(ApiResponse paramApiResponse, int paramInt)
  {
    this.activity.onHomeResponse(paramApiResponse, paramInt);
  }

  @Override
  public final void showError(ApiResponse paramApiResponse, ErrorResponse paramErrorResponse, int paramInt)
  {
    // An error code of 404 also stops the activity's timers before the error is passed on. An
    // empty error response skips this check.
    if ((!CommonUtils.isEmpty(paramErrorResponse)) && (paramErrorResponse.getErrorCode() == 404))
      this.activity.stopTimers();
    this.activity.excuseParentOnReceiveError(paramApiResponse, paramErrorResponse, paramInt);
  }
}
