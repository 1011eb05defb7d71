/*
 * Network callback with an empty handleResult, given to LoginCommonActivity's LOGINFINISHED
 * request so the reply is received and ignored.
 */
package brisaria.brivonex.mobile.activity.login;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

final class LoginCommonEmptyCallback extends BaseController
{

  LoginCommonEmptyCallback(LoginCommonActivity logincommonactivity)
  {
    super();
    activity = logincommonactivity;
  }

  @Override
  public final void handleResult(ApiResponse apiresponse, int i)
  {
  }

  final LoginCommonActivity activity;
}
