/*
 * WebView client for LoginCommonActivity's hidden login page. It shares startLogin and the loading
 * dialog with the activity and decides, on each finished page, whether that page is the login
 * response.
 */
package brisaria.brivonex.mobile.activity.login;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class LoginWebViewClient extends WebViewClient
{

  LoginWebViewClient(LoginCommonActivity logincommonactivity, String s, WebView webview)
  {
    super();
    activity = logincommonactivity;
    callBackUrl = s;
    view = webview;
  }

  @Override
  public final void onPageFinished(WebView webview, String s)
  {
    // on the callback page, hand the page text to the activity's JavaScript interface
    if (s.startsWith(callBackUrl) && activity.startLogin)
    {
      // Cleared before the JavaScript call so a later finish of the same url is not reported
      // twice.
      activity.startLogin = false;
      webview.loadUrl("javascript:window.callBackHandler.handleLoginCallBack1(document.body.innerText);");
    } else
    {
      // Any other finished page runs the page's auther script and closes the loading dialog.
      view.loadUrl("javascript:auther(true);");
      activity.dialog.dismiss();
    }
    super.onPageFinished(webview, s);
  }

  @Override
  public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
  {
    super.onPageStarted(webview, s, bitmap);
    if (s.startsWith(callBackUrl));
    if (activity.startLogin);
    // Every page start sets startLogin, whatever its url.
    activity.startLogin = true;
  }

  @Override
  public final void onReceivedError(WebView webview, int i, String s, String s1)
  {
    // A load error clears the flag and the dialog but leaves the activity open.
    activity.startLogin = false;
    activity.dialog.dismiss();
    Toast.makeText(activity, "onReceivedError", Toast.LENGTH_SHORT).show();
  }

  final LoginCommonActivity activity;
  final String callBackUrl;
  final WebView view;
}
