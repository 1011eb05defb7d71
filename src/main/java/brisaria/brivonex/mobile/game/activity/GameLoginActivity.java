/*
 * Game-styled login screen built on LoginCommonActivity, with a close button and two third-party
 * login buttons that call goSinaLogin and goTecentLogin. A result returned to it with RESULT_OK is
 * passed to mSsoHandler when there is one; otherwise login is treated as done.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.LoginCommonActivity;

public class GameLoginActivity
  extends LoginCommonActivity
{
  public View.OnClickListener clickListener = new LoginClickListener(this);

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is RESULT_OK; any other result code ends after the super call.
    if (paramInt2 == -1)
    {
      // When no SSO handler is active, an OK result is taken as a finished login and goes straight
      // to loginSucess.
      if (this.mSsoHandler != null)
        this.mSsoHandler.authorizeCallBack(paramInt1, paramInt2, paramIntent);
      else
        loginSucess();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // 1024 is FLAG_FULLSCREEN and feature 1 is FEATURE_NO_TITLE; Android needs
    // requestWindowFeature before any content is set, so both come before super.onCreate.
    getWindow().setFlags(1024, 1024);
    requestWindowFeature(1);
    this.layoutId = R.layout.game_login_layout;
    super.onCreate(paramBundle);
    // The two login buttons and the close button share one clickListener instance.
    findViewById(R.id.iv_game_sina).setOnClickListener(this.clickListener);
    findViewById(R.id.iv_game_tecent).setOnClickListener(this.clickListener);
    findViewById(R.id.btn_game_tip_close).setOnClickListener(this.clickListener);
  }

  public void onViewClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_game_tip_close:
      // Closing passes 0 to simpleFinish, and neither login method is started.
      simpleFinish(0);
      break;
    case R.id.iv_game_sina:
      goSinaLogin();
      break;
    case R.id.iv_game_tecent:
      goTecentLogin();
      break;
    default:
      break;
    }
  }
}
