package brisaria.brivonex.mobile.activity.login;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

/**
 * Callback that ignores the request result
 */
final class WebLoginNoOpCallback extends BaseController {

    /**
     * Strong reference to the activity that initiated the request
     */
    final WebLoginActivity loginActivity;

    /**
     * Constructor that creates the no-op callback
     *
     * @param activity
     *            reference to the calling activity
     */
    WebLoginNoOpCallback(final WebLoginActivity activity) {
        loginActivity = activity;
    }

    /**
     * The body is empty: every response and response code is discarded, so neither success nor
     * failure reaches the activity.
     */
    @Override
    public final void handleResult(ApiResponse apiResponse, int responseCode) {
    }

}
