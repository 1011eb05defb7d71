/*
 * Composes a share post for a daily item. The title, link, picture URL and daily id arrive as
 * intent extras, the text box is prefilled with a tag and the title, and the picture is displayed.
 * Submitting builds a share request from the edited text, the link and a fixed signature, using
 * the user's weibo type and a share type of 3. The request is sent along with a loading dialog
 * that the result callback receives, and dismissLoading closes that dialog.
 */
package brisaria.brivonex.mobile.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class DailyShareActivity extends BaseBrisariaActivity {
	/**
	 * A static value shared by every instance and passed as the share type in each request.
	 */
	private static int shareType = 3;// 分享类型

	private EditText contentEdit;
	private TextView cancelText;
	private TextView submitText;
	TextView wordCountText;
	private ImageView picView;
	private String picUrl;
	private String sharedUrl;
	private String shareTitle;
	private String dailyId;// 日报Id
	private String shareContent;

	private TextWatcher textWatcher = new DailyShareTextWatcher(this);
	
	/**
	 * 分享
	 */
	private Controller shareCallback = new DailyShareResultCallback(this);

	/**
	 * 分享中的提示框，请求开始时显示
	 */
	private Dialog loadingDialog = null;

	/**
	 * Does nothing before shareDaily has created the dialog or after the dialog has closed.
	 */
	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	void showShareSuccess() {
		Toast.makeText(this, R.string.l_microblogshare_successtip, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailypaper_weiboshare_layout);

		wordCountText = (TextView) findViewById(R.id.textcout);
		// 文本框
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		cancelText = (TextView) findViewById(R.id.cancelText);
		submitText = (TextView) findViewById(R.id.submitText);
		// 图片区
		picView = (ImageView) findViewById(R.id.game_share_pic);
		// 取消键
		cancelText.setOnClickListener(new DailyShareBackListener(this));
		// 发布键
		submitText.setOnClickListener(new DailyShareSubmitListener(this));
		// 自动弹出键盘
		InputMethodManager inputManagers = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManagers.showSoftInput(wordCountText, 0);
		
		shareTitle = getIntent().getStringExtra("title");
		sharedUrl = getIntent().getStringExtra("sharedUrl");
		picUrl = getIntent().getStringExtra("bpicurl");
		dailyId = getIntent().getStringExtra("dailyId");
		
		// The watcher is attached before the prefill, so it also sees the initial text set on the
		// next line.
		contentEdit.addTextChangedListener(textWatcher);
		contentEdit.setText("[示例应用日报]" + shareTitle);
		BitmapUtils.displayImage(picView, picUrl);
	}

	public final void shareDaily() {
		// The link is appended directly after the user's text with no separator, followed by the
		// signature.
		shareContent = contentEdit.getText() + sharedUrl
				+ "分享自@示例应用";
		HttpRequest httpRequest = RequestBuilder.buildShareRequest(picUrl,
				shareContent, AppState.getUser().getWeiboType(), shareType,
				dailyId);
		// A new loading dialog is created on each submit and handed to the callback as view 0, and
		// the field that dismissLoading checks is replaced with it.
		loadingDialog = BitmapUtils.createDialogWithResId(this, R.string.l_microblogshare_ingtip);
		shareCallback.setView(0, loadingDialog);
		helper.sendRequest(httpRequest, shareCallback);
	}
}
