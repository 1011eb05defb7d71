/*
 * Test screen with one button per feature: voice input into a text box, a WebView page, a web
 * login screen, a login dialog and a custom dialog. onClick dispatches on the tapped view's id. In
 * the custom dialog, the logout_cancel_btn button sends a "change.login.view" broadcast.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.SinaWebLoginActivity;
import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.common.dialog.OnDialogActionListener;

/**
 * 测试用Activity
 */
public class TestActivity extends BaseBrisariaActivity {
	private EditText inputText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test_sound:
			// The text box is passed to the recognizer dialog.
			showUSCRecognizerDialog(inputText);
			break;
		case R.id.test_web:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://blog.example/tag/webview");
			startActivity(intent);
			break;
		case R.id.test_login:
			startActivity(new Intent(this, SinaWebLoginActivity.class));
			break;
		case R.id.test_login_dialog:
			showLoginDialog();
			break;
		case R.id.test_dialog:
			CustomDialog dialog = new CustomDialog(R.layout.logout_dialog_content,this);
			// Any receiver registered for the "change.login.view" action gets this broadcast when
			// that dialog button is pressed.
			dialog.setButtonListener(R.id.logout_cancel_btn, new OnDialogActionListener() {
				
				@Override
				public void onAction(CustomDialog d) {
					Intent intent = new Intent("change.login.view");
					sendBroadcast(intent);
				}
			});
			dialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		inputText = (EditText) findViewById(R.id.test_ed_text);
	}

}
