/*
 * Lets the user answer a question with text and at most one photo from the camera or the gallery.
 * Sync to a linked account and anonymous posting are offered, and onClick keeps these two switched
 * off together. validateAndSubmit checks the text and then either starts SubmitPicThread or sends
 * the answer at once. The background thread and the controller report back through numbered
 * handler messages that appendHandleMessage turns into dialog changes, a second submit call or a
 * cleared photo. The progress dialog is tied to request code 12335 in onCreate, and submitAnswer
 * and the message handlers use that same code.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.ui.view.BitmapUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.constant.StatEvent;

public class AnswerQuestionActivity extends BaseBrisariaActivity {

	private ImageView audioButton;

	private ImageView picView;

	private ImageView anonView;

	private ImageView synView;

	EditText contentEdit;

	File photoFile;

	/**
	 * Set in onCreate from the user's provider; it picks Sina or Tencent icons for the sync
	 * button.
	 */
	private boolean isSina = false;
	/**
	 * synEnabled and anonymous are never both true after a click: switching one on turns the other
	 * off.
	 */
	private boolean synEnabled = false;
	private boolean anonymous = false;
	/**
	 * Tells the picture button whether to open the choose-picture dialog (8863) or the
	 * remove-picture dialog (8864).
	 */
	private boolean picAttached = false;
	String questionId = "";
	String content = "";
	/**
	 * comfire only logs and finishes the screen while this is true.
	 */
	boolean answered = false;
	private Dialog progressDialog = null;

	private Controller uploadCallback = new SubmitAnswerResponseHandler(this);

	private void showAlert(int message) {

		new AlertDialog.Builder(this)
				.setTitle(R.string.lable_ask_title)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_ok,
						new AnswerQuestionRetryListener(this))
				.setNegativeButton(R.string.dialog_cancel,
						new AnswerQuestionCancelListener(this)).show();

	}

	/**
	 * 压缩图片，显示预览
	 * 
	 * @param bitmap
	 */
	private void setPicPreview(Bitmap bitmap) {
		// Shrinks the bitmap to the intrinsic size of the empty-picture drawable, so the preview
		// fits the same slot, then rounds its corners with radius 8 and marks a picture as
		// attached.
		Resources r = this.getResources();
		Drawable plus = r.getDrawable(R.drawable.ask_pic_inactive);
		int height = plus.getIntrinsicHeight();
		Bitmap limitedBitmap = BitmapUtils.limitBitmapSize(bitmap,
				plus.getIntrinsicWidth(), height);
		Bitmap scaledBitmap = BitmapUtils.roundCorners(limitedBitmap, 8.0F);
		BitmapDrawable scaledPlus = new BitmapDrawable(getResources(),
				scaledBitmap);
		this.picView.setImageDrawable(scaledPlus);
		picAttached = true;
	}

	/**
	 * 提交答案内容
	 */
	private void submitAnswer(String picId) {
		// Copies the form state into locals and builds one answer request. The sync flag goes out
		// as "synSina" or "synQQ" only for Sina or QQ users; other providers send no sync
		// parameter. picId is null when no photo was uploaded.
		RequestHelper helper = this.helper;
		String content = this.content;
		String questionId = this.questionId;
		boolean isAnon = this.anonymous;
		boolean syn = this.synEnabled;

		HttpRequest httpRequest = RequestBuilder
				.buildRequest(ApiAction.ACTION_ANSWER);
		boolean isSina = "SINA".equals(AppState.getUser().getProvider());
		if (isSina) {
			httpRequest.putParam("synSina", syn ? "Y" : "N");
		} else {
			boolean isTencent = "QQ".equals(AppState.getUser().getProvider());
			if (isTencent) {
				httpRequest.putParam("synQQ", syn ? "Y" : "N");
			}
		}
		httpRequest.putParam("questionId", questionId);
		httpRequest.putParam("content", content);
		httpRequest.putParam("anon", isAnon ? "Y" : "N");
		httpRequest.putParam("picId", picId);
		// Request code 12335 matches the key the progress dialog was registered under, so the
		// controller shows and hides that dialog for this request.
		helper.sendRequestWithCode(httpRequest, uploadCallback, 12335);
	}

	void validateAndSubmit() {

		// The question id is read again from the launching intent on every attempt.
		questionId = this.getIntent().getExtras().getString("questionId");
		content = contentEdit.getText().toString().trim();
		if (CommonUtils.isEmpty(content)) {
			showMessageAlert(R.string.lable_ask_must);
			return;
		}
		// The length is checked after trimming, so "  abcd  " (4 characters once trimmed) is
		// rejected and "abcde" passes.
		if (content.length() < 5) {
			showMessageAlert(R.string.lable_answer_content_length);
			return;
		}
		BitmapUtils.hideKeyboard(this, contentEdit);
		// With a photo, the upload runs on a separate thread, which is expected to come back
		// through message 6003 carrying the picture id; without one, the answer is sent straight
		// away with a null picId.
		if (this.photoFile != null) {
			new SubmitPicThread(this).start();
		} else {
			submitAnswer(null);
		}
	}

	public final void dismissDialog() {
		// Skips the dismiss while the activity is finishing, so the dialog's window is not touched
		// as the screen is torn down.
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
		// 6001 hides the progress view later, while 6002 (upload failed) hides it at once and
		// shows a toast.
		case 6001:
			this.uploadCallback.hideViewLater(12335);
			break;
		case 6002:
			// 图片上传失败
			this.uploadCallback.hideView(12335);
			Toast.makeText(this, R.string.lable_ask_upload_file, 1500).show();
			break;
		case 6003:
			// 图片上传完成，带图片id提交答案
			submitAnswer(msg.obj != null ? msg.obj.toString() : null);
			break;
		// 6004 drops the attached photo and restores the empty picture icon, so the next tap on
		// the picture button offers choosing again.
		case 6004:
			this.photoFile = null;
			picAttached = false;
			this.picView.setImageResource(R.drawable.ask_pic_inactive);
			break;
		}

		// The base class still handles every message after the cases above, including the ones
		// handled here.
		super.appendHandleMessage(msg);
	}

	@Override
	protected void comfire() {
		if (answered) {
			brisaria.brivonex.mobile.common.CommonUtils.logEvent(this,
					StatEvent.SubmitAnswer);
			// Finishes with result code 8900 and hands back the intent this screen was started
			// with.
			simpleFinish(8900, getIntent());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 8861：拍照，8862：从相册选择
		if (requestCode == 8861) {
			// The camera returns a thumbnail bitmap under "data". It is saved as a file in the
			// cache image directory for later upload and shown as a preview; any exception is
			// ignored, so the preview may stay unchanged.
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
			// Gallery picks are decoded with inSampleSize 4, a quarter of each side (a 2000×1600
			// image decodes to 500×400), before setPicPreview shrinks it further.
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
		} else {
			// Any other request code is passed on to the base activity.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.system_back:
			simpleFinish();
			return;
		case R.id.answer_submit:
			validateAndSubmit();
			return;
		case R.id.answer_btn_pic:
			// 未选图片时弹出选图对话框，否则弹出删除图片对话框
			if (!picAttached)
				showDialog(8863);
			else
				showDialog(8864);
			break;
		case R.id.answer_btn_syn:
			// Toggling sync switches the icon set by isSina. If anonymous was on, it is switched
			// off, because the two options exclude each other.
			synEnabled = !synEnabled;
			if (isSina) {
				synView.setImageResource(synEnabled ? R.drawable.ask_syn_sina_active
						: R.drawable.ask_syn_sina_inactive);
			} else {
				synView.setImageResource(synEnabled ? R.drawable.ask_syn_tecent_active
						: R.drawable.ask_syn_tecent_inactive);
			}
			if (anonymous) {
				anonymous = !anonymous;
				anonView.setImageResource(R.drawable.ask_anon_inactive);
			}
			break;
		case R.id.answer_btn_anon:
			// Switching anonymous on or off also switches sync off if it was on.
			anonymous = !anonymous;
			anonView.setImageResource(anonymous ? R.drawable.ask_anon_active
					: R.drawable.ask_anon_inactive);
			if (synEnabled) {
				synEnabled = !synEnabled;
				synView.setImageResource(isSina ? R.drawable.ask_syn_sina_inactive
						: R.drawable.ask_syn_tecent_inactive);
			}
			break;
		case R.id.answer_submitbtn:
			validateAndSubmit();
			return;
		default:
			// Any view id not listed above is passed to the base class's click handling.
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_question);
		audioButton = (ImageView) findViewById(R.id.audio_answer_btn);
		contentEdit = (EditText) findViewById(R.id.answer_content);
		picView = (ImageView) findViewById(R.id.pic);
		anonView = (ImageView) findViewById(R.id.anon);
		synView = (ImageView) findViewById(R.id.syn);
		// The progress dialog cannot be cancelled by touch; back-key handling goes through
		// BackKeyListener instead.
		progressDialog = BitmapUtils.createDialogWithResId(this,
				R.string.lable_answer_submit_tip);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		uploadCallback.setView(12335, progressDialog);
		uploadCallback.init(this, handler);
		// When launched with "isAudio", the screen opens with the prompt alert, whose buttons lead
		// to AnswerQuestionRetryListener or AnswerQuestionCancelListener.
		boolean isAudio = this.getIntent().getBooleanExtra("isAudio", false);
		if (isAudio) {
			showAlert(R.string.lable_ask_message);
		}

		// Only Sina and QQ users get a sync icon here; for any other provider the view keeps its
		// layout default and isSina stays false.
		if ("SINA".equals(AppState.getUser().getProvider())) {
			synView.setBackgroundResource(R.drawable.ask_syn_sina_inactive);
			isSina = true;
		} else if ("QQ".equals(AppState.getUser().getProvider())) {
			synView.setBackgroundResource(R.drawable.ask_syn_tecent_inactive);
			isSina = false;
		}
		audioButton.setOnClickListener(new ShowSubmitDialogClickListener(this));

	}

}
