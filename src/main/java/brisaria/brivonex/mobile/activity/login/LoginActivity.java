/*
 * Login chooser: each login button hides the panel and starts goSinaLogin or goTecentLogin, and
 * tapping the background cancels. The returned result either completes the login or shows the
 * panel again.
 */
package brisaria.brivonex.mobile.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import brisaria.brivonex.mobile.R;

public class LoginActivity extends LoginCommonActivity
{
	public static final int REQUEST_LOGIN = 8666;
	private LinearLayout loginPanel;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode)
		{
			// mSsoHandler is set only when goSinaLogin took the SSO path, so it decides whether a
			// RESULT_OK goes to the SDK or counts as a finished web login.
			if (mSsoHandler != null)
			{
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			} else
			{
				loginSucess();
			}
		} else
		{
			loginPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		mSsoHandler = null;
		switch (v.getId())
		{
		case R.id.sina_login_btn:
			goSinaLogin();
			loginPanel.setVisibility(View.INVISIBLE);
			break;
		case R.id.tecent_login_btn:
			goTecentLogin();
			loginPanel.setVisibility(View.INVISIBLE);
			break;
		case R.id.login_bg:
			cancel();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, which calls setContentView with layoutId.
		this.layoutId = R.layout.login_dialog;
		super.onCreate(savedInstanceState);
		loginPanel = (LinearLayout) this.findViewById(R.id.login_panel);
	}
}
