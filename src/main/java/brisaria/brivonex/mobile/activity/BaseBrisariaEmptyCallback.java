/*
 * Network callback for BaseBrisariaActivity whose handleResult ignores the response, for requests
 * whose reply the activity does not act on.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

final class BaseBrisariaEmptyCallback extends BaseController
{

  BaseBrisariaEmptyCallback(BaseBrisariaActivity baseweiwenactivity)
  {
    super();
    activity = baseweiwenactivity;
  }

  @Override
  public final void handleResult(ApiResponse apiresponse, int i)
  {
  }

  final BaseBrisariaActivity activity;
}
