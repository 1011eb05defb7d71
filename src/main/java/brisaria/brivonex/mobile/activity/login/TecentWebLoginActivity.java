/*
 * Web login screen that reuses the sina_login layout with the tecent url resources, set before
 * super.onCreate reads them; onFinishLogin adds no step after login.
 */
package brisaria.brivonex.mobile.activity.login;

import android.os.Bundle;

import brisaria.brivonex.mobile.R;

public class TecentWebLoginActivity extends WebLoginActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.layoutId = R.layout.sina_login;
		this.loginURL = this.getString(R.string.tecent_login_url);
		this.loginCallBackURL = this.getString(R.string.tecent_login_callback_url);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onFinishLogin()
	{
	}
}
