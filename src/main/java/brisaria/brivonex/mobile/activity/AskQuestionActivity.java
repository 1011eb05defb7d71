/*
 * Lets the user ask a question of 5 to 140 trimmed characters, with an optional photo, a reward,
 * anonymous posting and sync to a linked Sina or QQ account. Every control shares one click
 * listener, and onClickView switches on the view id. validateAndSubmit locks further submits with
 * canSubmit, then either starts AskQuestionPicUploadThread or calls submitQuestion directly.
 * Results come back as handler messages: 6001–6004 for the dialog, the upload and the photo, 7002
 * for a server text and 8866 to unlock submitting. onCreate registers the progress dialog under
 * request code 8865, which submitQuestion reuses, and starts a MapLocator that reports to the same
 * handler.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.MapLocator;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class AskQuestionActivity extends BaseBrisariaActivity {
	/**
	 * Upper limit checked against the trimmed text in validateAndSubmit.
	 */
	private final int maxLength = 140;
	/**
	 * Cleared once validation passes and set back only by handler message 8866, so taps on either
	 * submit control are ignored while a question is in flight.
	 */
	private boolean canSubmit = true;
	private boolean synEnabled = false;
	private boolean picAttached = false;
	/**
	 * The reward can only be switched on while the user's "benevolence" balance is at least 20.
	 */
	boolean reward = false;
	private boolean anonymous = false;
	private Dialog progressDialog = null;
	/**
	 * Started in onCreate with the activity's handler, so its results arrive as handler messages.
	 */
	private MapLocator requestService = null;
	EditText contentEdit;

	private ImageView audioButton;
	
	TextView editFont;
	

	private LinearLayout picLayout;
	private View picButton;

	private LinearLayout rewardLayout;
	private View rewardButton;
	
	private LinearLayout anonLayout;
	private View anonButton;

	private LinearLayout synLayout;
	private View synButton;
	
	private ImageButton backButton;

	private LinearLayout submitLayout;
	private Button submitButton;

	File photoFile;

	private TextWatcher textWatcher = new AskQuestionTextWatcher(this);

	private void showAlert(int message) {

		new AlertDialog.Builder(this)
				.setTitle(R.string.lable_ask_title)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_ok,new AskQuestionDialogListener(this, message) )
				.setNegativeButton(R.string.dialog_cancel,
						new AskQuestionCancelListener(this)).show();

	}

	/**
	 * 提交问题的回调
	 */
	private Controller uploadCallback = new AskQuestionResponseCallback(this);

	/**
	 * Attached in onCreate to the audio, picture, reward, anonymous, sync, back and both submit
	 * views.
	 */
	public View.OnClickListener clickListener = new AskQuestionClickListener(this);

	/**
	 * 压缩图片，显示预览
	 * 
	 * @param bitmap
	 */
	private void setPicPreview(Bitmap bitmap) {
		// Same scaling as the placeholder drawable's intrinsic size, with corners rounded at
		// radius 8. The result becomes the picture button's background, and the picture is marked
		// as attached.
		Resources r = this.getResources();
		Drawable plus = r.getDrawable(R.drawable.ask_pic_inactive);
		int height = plus.getIntrinsicHeight();
		Bitmap limitedBitmap = BitmapUtils.limitBitmapSize(bitmap,
				plus.getIntrinsicWidth(), height);
		Bitmap roundBitmap = BitmapUtils.roundCorners(limitedBitmap, 8.0F);
		BitmapDrawable roundPlus = new BitmapDrawable(getResources(),
				roundBitmap);
		picButton.setBackgroundDrawable(roundPlus);
		picAttached = true;
	}

	/**
	 * 提交问题
	 */
	private void submitQuestion(String uploadNames) {
		// Sync is sent only when it is switched on and the account matches. Sina is checked first,
		// so a user flagged as both sends "SINA", and a user flagged as neither sends no "syn"
		// parameter.
		String content = contentEdit.getText().toString().trim();
		
		boolean isQQ = AppState.getUser().isQq() && this.synEnabled;
		boolean isSina = AppState.getUser().isSina() && this.synEnabled;
		content=content.trim();
		boolean award = this.reward;
		boolean anon = this.anonymous;
		HttpRequest httpRequest = RequestBuilder.buildRequest(ApiAction.ACTION_SUBMITQ);
		httpRequest.putParam("content", content);
		httpRequest.putParam("award", award ? "Y" : "N");
		httpRequest.putParam("anon", anon ? "Y" : "N");
		if(isSina){
			httpRequest.putParam("syn", "SINA");
		}else if(isQQ){
			httpRequest.putParam("syn", "QQ");
		}
		
		
		
		// picId is "" when there is no photo, or the id carried by message 6003 after an upload;
		// it is null if that message had no object.
		httpRequest.putParam("picId", uploadNames);
		httpRequest.putParam("source", "A");
		
		// Request code 8865 is the key the progress dialog was registered under in onCreate.
		this.helper.sendRequestWithCode(httpRequest, uploadCallback, 8865);
	}

	void validateAndSubmit() {
		// Whitespace-only text is caught by the trimmed-length check even if isEmpty lets it
		// through. "  hi  " trims to 2 characters and is rejected, and 141 trimmed characters
		// exceed maxLength.
		String content = contentEdit.getText().toString();
		if (CommonUtils.isEmpty(content)) {
			showMessageAlert(R.string.lable_ask_must);
			return;
		}
		if (content.trim().length() < 5) {
			showMessageAlert(R.string.lable_ask_content_length);
			return;
		}
		if (content.trim().length() > maxLength) {
			showMessageAlert(R.string.lable_ask_content_max_length);
			return;
		}

		// The lock is set before the upload thread starts, so a second tap during a photo upload
		// cannot send a duplicate question.
		this.canSubmit = false;
		BitmapUtils.hideKeyboard(this, contentEdit);
		if (photoFile == null) {
			submitQuestion("");
		} else {
			new AskQuestionPicUploadThread(this).start();
		}
	}

	public final void dismissDialog() {
		if (isFinishing()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void appendHandleMessage(Message msg) {
		switch (msg.what) {
		// 6001 hides the progress view later; 6002 (upload failed) hides it at once and shows a
		// toast.
		case 6001:
			this.uploadCallback.hideViewLater(8865);
			break;
		case 6002:
			// 图片上传失败
			this.uploadCallback.hideView(8865);
			showToast(R.string.lable_ask_upload_file, 0);
			break;
		case 6003:
			// 图片上传完成，带图片id提交问题
			submitQuestion(msg.obj != null ? msg.obj.toString() : null);
			break;
		case 6004:
			this.photoFile = null;
			picAttached = false;
			this.picButton.setBackgroundResource(R.drawable.ask_pic_inactive);
			break;
		// 7002 carries a DataMap, and its "ret" string is shown to the user as a toast.
		case 7002:
			DataMap datamap = (DataMap)msg.obj;
			this.showToast(datamap.getString("ret"), 0);
			break;
		// 8866 is the only message here that unlocks submitting.
		case 8866:
			// 允许再次提交
			this.canSubmit = true;
			break;
		}
		super.appendHandleMessage(msg);
	}

	/**
	 * Clears the text and the photo but leaves the reward, anonymous and sync switches as they
	 * were.
	 */
	public final void resetForm() {
		contentEdit.setText("");
		this.photoFile = null;
		this.picAttached = false;
		this.picButton.setBackgroundResource(R.drawable.ask_pic_inactive);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 8861：拍照，8862：从相册选择
		if (requestCode == 8861) {
			if (resultCode == RESULT_OK) {
				try {
					Bundle bundle = data.getExtras();
					Bitmap bitmap = (Bitmap) bundle.get("data");
					photoFile = new File(CacheManager.getImageDir()
							+ this.getPhotoFileName());
					BitmapUtils.saveBitmap(photoFile.getAbsolutePath(), bitmap);
					setPicPreview(bitmap);
				} catch (Exception e) {
				}
			}
		} else if (requestCode == 8862) {
			if (data != null) {
				try {
					Uri uri = data.getData();
					photoFile = getFile(uri);
					ContentResolver sercker = getContentResolver();
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = false;
					o.inSampleSize = 4;
					Bitmap bitmap = BitmapFactory.decodeStream(
							sercker.openInputStream(uri), null, o);
					setPicPreview(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open progress dialog; only a second press leaves the screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog();
		} else {
			super.onBackPressed();
		}
	}

	public void onClickView(View view) {

		int id = view.getId();
		switch (id) {
		case R.id.ib_home_back:
			simpleFinish();
			return;
		case R.id.btn_ask_submit:
			if (this.canSubmit) {
				validateAndSubmit();
			}
			return;
		case R.id.audio_ask_btn:
			showAlert(R.string.lable_ask_message);
			break;
		case R.id.ask_pic:
			// 未选图片时弹出选图对话框，否则弹出删除图片对话框
			if (!picAttached)
				showDialog(8863);
			else
				showDialog(8864);
			break;
		case R.id.ask_reward:
			if(!this.reward){
				// Switching the reward on needs a balance of at least 20.0: 19.5 shows a toast and
				// leaves the reward off, while 20.0 is accepted. Switching it off is always
				// allowed.
				if(AppState.getUser().getBalance("benevolence")<20.0){
					this.showToast(R.string.lable_ask_not_enough_weath_tip, 0);
					return;
				}
				this.rewardButton.setBackgroundResource(R.drawable.ask_reward_active);
				this.showToast(R.string.lable_ask_toast_xuanshang, 0);
			}else{
				this.rewardButton.setBackgroundResource(R.drawable.ask_reward_inactive);
				this.showToast(R.string.lable_ask_toast_xuanshang_c, 0);
			}
			this.reward = !this.reward;
			break;
		case R.id.ask_anon:
			if (!this.anonymous) {
				if (this.synEnabled) {
					onClickView(synLayout);
				}
				anonButton.setBackgroundResource(R.drawable.ask_anon_active);
			} else {
				anonButton.setBackgroundResource(R.drawable.ask_anon_inactive);
			}
			this.anonymous = !this.anonymous;

			break;
		case R.id.ask_syn:
			// The icon changes only for QQ or Sina users, but the flag still flips for any user;
			// submitQuestion then sends no sync for other accounts.
			if (AppState.getUser().isQq()) {
				synButton.setBackgroundResource(!this.synEnabled ? R.drawable.ask_syn_tecent_active
						: R.drawable.ask_syn_tecent_inactive);
			} else if (AppState.getUser().isSina()) {
				synButton.setBackgroundResource(!this.synEnabled ? R.drawable.ask_syn_sina_active
						: R.drawable.ask_syn_sina_inactive);
			}
			// Switching sync on clears anonymous, which mirrors the anonymous branch above.
			if (!this.synEnabled) {
				this.anonymous = false;
				anonButton.setBackgroundResource(R.drawable.ask_anon_inactive);
			}
			this.synEnabled = !this.synEnabled;

			break;
		case R.id.ask_submitbtn:
			if (this.canSubmit) {
				validateAndSubmit();
			}
			return;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_question_layout);

		contentEdit = (EditText) findViewById(R.id.ask_content);
		contentEdit.addTextChangedListener(textWatcher);
		
		this.audioButton = (ImageView)findViewById(R.id.audio_ask_btn);
		this.audioButton.setOnClickListener(this.clickListener);
		this.editFont = (TextView)findViewById(R.id.ask_edit_font);
		
		

		this.picButton = this.findViewById(R.id.btn_pic);
		this.picLayout = (LinearLayout) this.findViewById(R.id.ask_pic);
		this.picLayout.setOnClickListener(this.clickListener);
		this.rewardButton = this.findViewById(R.id.btn_reward);
		this.rewardLayout = (LinearLayout) this.findViewById(R.id.ask_reward);
		this.rewardLayout.setOnClickListener(this.clickListener);
		this.anonButton = this.findViewById(R.id.btn_anon);
		this.anonLayout = (LinearLayout) this.findViewById(R.id.ask_anon);
		this.anonLayout.setOnClickListener(this.clickListener);
		this.synButton = this.findViewById(R.id.btn_syn);
		this.synLayout = (LinearLayout) this.findViewById(R.id.ask_syn);
		this.synLayout.setOnClickListener(this.clickListener);
		
		this.backButton = (ImageButton) this.findViewById(R.id.ib_home_back);
		this.backButton.setOnClickListener(this.clickListener);
		
		this.submitButton = (Button) this.findViewById(R.id.btn_ask_submit);
		this.submitButton.setOnClickListener(this.clickListener);
		
		this.submitLayout = (LinearLayout) this.findViewById(R.id.ask_submitbtn);
		this.submitLayout.setOnClickListener(this.clickListener);
		

		// The progress dialog cannot be cancelled by touch; back-key presses go to
		// AskQuestionBackKeyListener.
		progressDialog = BitmapUtils.createDialogWithResId(this,
				R.string.lable_ask_submit_tip);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new AskQuestionBackKeyListener(this));
		uploadCallback.setView(8865, progressDialog);
		

		// Sets the starting sync icon to match synEnabled, which is false at creation, for QQ or
		// Sina users only.
		if (AppState.getUser().isQq()) {
			synButton.setBackgroundResource(this.synEnabled ? R.drawable.ask_syn_tecent_active
					: R.drawable.ask_syn_tecent_inactive);

		} else if (AppState.getUser().isSina()) {
			synButton.setBackgroundResource(this.synEnabled ? R.drawable.ask_syn_sina_active
					: R.drawable.ask_syn_sina_inactive);
		}
		uploadCallback.init(this, handler);
		

		// Starts locating as soon as the screen opens.
		requestService = new MapLocator(handler);
		requestService.startLocating();
		// When launched with "isAudio", the screen opens with the prompt alert, whose confirm
		// button receives the same message id.
		boolean isAudio = this.getIntent().getBooleanExtra("isAudio", false);
		if (isAudio) {
			this.showAlert(R.string.lable_ask_message);
		}

	}

}
