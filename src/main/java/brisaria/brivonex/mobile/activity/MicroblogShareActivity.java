/*
 * Lets the user write a text post and share it to a microblog. onCreate fills the title bar and
 * shows the "problemcnt" extra. The send button calls share, which checks the text and sends a
 * MICROBLOGSHARE request tagged 8867 with the user's weibo type. The canSend flag blocks repeat
 * sends while a request is pending: share clears it, and a failure in shareCallback or a handler
 * message 8868 sets it again. A successful response shows a toast and closes the screen.
 */
package brisaria.brivonex.mobile.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.callback.RequestCallback;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.error.ErrorInfo;
import com.brivonex.mobile.net.request.params.RequestParams;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.RequestCommand;
import brisaria.brivonex.mobile.services.RequestFactory;
import brisaria.brivonex.mobile.ui.TitleBar;

/**
 * 微博分享
 */
public class MicroblogShareActivity extends BaseBrisariaActivity {
	private TitleBar titleBar = null;
	private TextView questionView = null;
	EditText contentEdit = null;
	/**
	 * Both are read from the launching intent's extras in onCreate; only problemCount is
	 * displayed.
	 */
	private String questionId = "", problemCount = "";

	/**
	 * False while a share request is pending; the click listener drops send taps until it is true
	 * again.
	 */
	boolean canSend = true;

	private void showToast(String text) {
		Toast.makeText(this, text, 1500).show();
	}

	private void share() {
		String content = contentEdit.getText().toString();
		// Checks run in order, first for empty text, then for fewer than 5 characters after
		// trimming; for example "  abc  " trims to 3 characters and gets the length message.
		if (CommonUtils.isEmpty((Object) content)) {
			Toast.makeText(this, R.string.lable_ask_must, 1500).show();
		} else if (content.trim().length() < 5) {
			Toast.makeText(this, R.string.lable_ask_content_length, 1500).show();
		} else {
			// Cleared before the request starts, so a second tap on send during the request does
			// nothing.
			canSend = false;
			ProgressDialog dialog = BitmapUtils.createDialogWithResId(this, R.string.l_microblogshare_ingtip);
			// The progress dialog uses tag 8867, the same tag passed to execute below.
			shareCallback.attachProgress(8867, dialog);
			RequestHelper helper = this.helper;
			String weiboType = AppState.getUser().getWeiboType();
			RequestParams request = RequestFactory.create(RequestCommand.MICROBLOGSHARE);
			request.put("content", (Object) content);
			request.put("weiboType", (Object) weiboType);
			// An empty image URL is sent, so the share carries text only.
			request.put("imageUrl", (Object) "");
			helper.execute(request, shareCallback, 8867);
		}
	}

	private void showShareSuccess() {
		Toast.makeText(this, R.string.l_microblogshare_successtip, 1500).show();
	}

	@Override
	protected void appendHandleMessage(Message msg) {
		switch (msg.what) {
		// Message 8868 turns sending back on.
		case 8868:
			canSend = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microblog_share_layout);
		titleBar = new TitleBar(this);
		questionView = (TextView) findViewById(R.id.tv_ms_qustion);
		contentEdit = (EditText) findViewById(R.id.et_sharecontent);

		titleBar.leftButton.setVisibility(View.GONE);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setOnClickListener(clickListener);

		titleBar.titleText.setVisibility(View.VISIBLE);
		titleBar.titleText.setText(R.string.l_microblogshare_title);

		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.sendButton.setVisibility(View.VISIBLE);
		titleBar.sendButton.setOnClickListener(clickListener);

		// getExtras returns null when the intent has no extras, so the screen must be started with
		// "questionId" and "problemcnt" set.
		Bundle bundle = getIntent().getExtras();
		questionId = bundle.getString("questionId");
		problemCount = bundle.getString("problemcnt");
		questionView.setText(problemCount);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.ib_title_back) {
				finish();
			} else if (v.getId() == R.id.ib_home_titlebar_weibo) {
				// Taps on the send button are dropped while a share is pending.
				if (!canSend) {
					return;
				}
				share();
			}
		}
	};

	RequestCallback shareCallback = new RequestCallback() {

		@Override
		public void onResponse(String responseInfo, int returnCode, int tag, Object obj) {
			// Any response, whatever its returnCode, counts as success and closes the screen
			// without resetting canSend.
			showShareSuccess();
			finish();
		}

		@Override
		public void onException(ErrorInfo exceptionInfo) {
			// Turns sending back on so the user can retry after the failure toast.
			canSend = true;
			showToast(getString(R.string.microblog_share_fail));
		}

	};

}
