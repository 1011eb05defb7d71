/*
 * Runs the screen for creating a question: the user supplies a picture, an answer, a category and
 * an optional voice recording, then submits them. Pictures come from the camera (request 5103) or
 * the gallery (5104), then pass through ClipPictureActivity (5105), and the cropped bitmap is
 * saved to the cache and shown. The category comes back from GameMakeCheckClassifyActivity (5100,
 * result 5200) and the recording from GameMakeRecordActivity (5101, result 5300). Submitting
 * validates the fields and starts GameMakeCheckSubmitThread. Handler messages 5001–6004 then reset
 * or replay the recording, react to the upload outcome, or encode the audio and send the request
 * that uploadCallback answers under code 2001.
 */
package brisaria.brivonex.mobile.game.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.audio.AudioRecorder;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.EncodeUtils;
import brisaria.brivonex.mobile.game.common.GameFileUtils;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;

/**
 * 创建 问我考你 主界面
 */
public class GameMakeCheckActivity extends GameBaseActivity {

	private TextView titleView;
	/**
	 * Chooses which picture dialog opens: 8863 while false, 8864 once a cropped picture is shown.
	 * It is set only after a successful crop and cleared by message 6004.
	 */
	private boolean hasImage = false;
	/**
	 * Cropped picture saved in the cache; submit refuses to proceed while this is null.
	 */
	File imageFile;
	// 选取图片的容器
	private View imageContainer = null;
	/**
	 * Source image handed to the cropper: the camera's output file or the gallery's content URI. A
	 * crop result is ignored while this is null.
	 */
	Uri imageUri = null;
	// 选择图片
	private View chooseImgButton = null;
	private View imgTipView = null;

	private ImageView imageView = null;

	// 选择分类
	private Button classifyButton = null;

	// 录音
	private Button recordButton = null;

	// 答案长度
	TextView answerNumText = null;

	// 答案输入
	private EditText answerEdit = null;
	/**
	 * True after the recorder returns result 5300 and false after message 5001. It decides whether
	 * the record button opens dialog 8865 or starts a new recording.
	 */
	private boolean hasRecord = false;

	/**
	 * Category chosen on the classify screen; submit requires it to be non-empty, and it is passed
	 * back to that screen when it is reopened.
	 */
	private String categoryType = null;
	String categoryName = null;

	/**
	 * Length reported by the recorder; audio is only read and encoded when it exceeds 1.
	 */
	private int recordTime = 0;

	/**
	 * Bounds on the trimmed answer length checked in onViewClick, inclusive: 2 to 8 characters
	 * pass.
	 */
	private static final int MAX_CHARACTER = 8;
	static final int MIN_CHARACTER = 2;
	/**
	 * Set to the logo name received with message 6003 just before the upload request is sent.
	 */
	String recordName = null;

	/* 事件处理对象 */
	private TextWatcher answerWatcher = new MakeCheckTextWatcher(this);

	public View.OnClickListener clickListener = new MakeCheckClickListener(this);

	/**
	 * Receives the response for request code 2001 and owns the progress dialog registered for that
	 * code in onCreate.
	 */
	private Controller uploadCallback = new GameMakeCheckSubmitCallback(this);

	/**
	 * Only 8863 and 8864 add list items; any other id shows a dialog with only a title.
	 */
	private void showChoosePicDialog(int dlgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.lable_ask_choose_pic);
		switch (dlgId) {
		case 8863:
			builder.setItems(R.array.ask_choose_items,
					new MakeCheckDialogListener(this));
			break;
		case 8864:
			builder.setItems(R.array.ask_choose_items_2,
					new MakeCheckMenuDialogListener(this));
			break;
		}

		builder.create().show();
	}

	// 拍照，照片存到外部存储的临时文件
	void takePhoto() {
		// Deletes the previous temporary photo whose name is kept under "tempName" in the "temp"
		// preferences, so repeated captures leave one file behind. The new name is the current
		// time in milliseconds plus ".jpg".
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		SharedPreferences preferences = getSharedPreferences("temp", MODE_PRIVATE);
		GameFileUtils.deleteFile(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), preferences.getString("tempName", ""));
		String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("tempName", fileName);
		// Committed before the camera starts, so the name is stored for the next call to delete.
		editor.commit();
		imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), fileName));
		intent.putExtra("orientation", 0);
		// The "output" extra makes the camera write the full image to imageUri; onActivityResult
		// then reads imageUri rather than the returned data.
		intent.putExtra("output", imageUri);
		startActivityForResult(intent, 5103);
	}

	// 从相册选取图片
	void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		// The chosen image's URI comes back in data.getData() under request 5104.
		startActivityForResult(intent, 5104);
	}

	@Override
	protected void appendHandleMessage(Message msg) {
		switch (msg.what) {
		case 5001:// 删除录音
			// Restores the record button's prompt text and grey colour so the next tap starts a
			// fresh recording.
			recordButton.setText(R.string.game_make_check_recordtip);
			recordButton.setTextColor(getApplication().getResources().getColor(
					R.color.c_8f969e));
			hasRecord = false;
			break;

		case 5002:// 查看录音
			Intent playIntent = new Intent();
			playIntent.putExtra("isPlay", true);
			// Passes recordTime along so the recorder opens in play mode for the existing clip.
			playIntent.putExtra("recordTime", recordTime);
			simpleStartActivityForResult(GameMakeRecordActivity.class,
					5101, playIntent);
			break;
		case 5003:// 重新录音
			simpleStartActivityForResult(GameMakeRecordActivity.class,
					5101);

			break;
		case 6001:// 图片上传成功
			uploadCallback.hideViewLater(2001);
			break;

		case 6002:// 图片上传失败
			uploadCallback.hideView(2001);
			Toast.makeText(this,
					R.string.game_make_check_upload_file,Toast.LENGTH_LONG)
					.show();
			break;
			
		case 6003:// 图片上传成功，开始上传录音
			String logoName = null;
			if (msg.obj != null) {
				logoName = msg.obj.toString();
			}
			// Sent trimmed, matching the trimmed length checks done before submitting.
			String answer = answerEdit.getText().toString().trim();

			String recordString = null;
			if (hasRecord) {
				// With no recording, or a length of 1 or less, recordString stays null and the
				// request is sent without audio.
				if (recordTime > 1) {
					try {
						AudioRecorder.getInstance();
						String filePath = CacheManager.getCacheRoot()
								+ File.separator
								+ "FinalAudio.amr";
						File file = new File(filePath);
						FileInputStream fis = new FileInputStream(file);
						// The buffer is sized to the file length; the loop keeps reading until it
						// is full or read returns 0 or -1. A short file leaves trailing zero
						// bytes.
						byte[] buffer = new byte[(int) file.length()];
						int offset = 0;
						int count;
						while (offset < buffer.length
								&& (count = fis.read(buffer, offset,
										buffer.length - offset)) > 0) {
							offset += count;
						}
						fis.close();
						recordString = EncodeUtils.encode(buffer);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			recordName = logoName;

			helper.sendRequestWithCode(
					RequestFactory.getMakeCheckpointRequest(logoName, answer,
							categoryType, recordString), uploadCallback,
					2001);// 开始上传
			break;
		case 6004:// 重拍图片
			// Clears the picture so submit demands a new one, and shows the chooser button and tip
			// again.
			imageFile = null;
			hasImage = false;
			imageView.setVisibility(View.GONE);
			chooseImgButton.setVisibility(View.VISIBLE);
			imgTipView.setVisibility(View.VISIBLE);

			break;

		}
		// The base class sees every message after these cases, including codes handled here.
		super.appendHandleMessage(msg);

	}

	// 返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request and result codes must match; a cancelled classify screen leaves the
		// category unchanged.
		if (requestCode == 5100
				&& resultCode == 5200) {
			// 分类返回以后
			categoryName = data
					.getStringExtra("categoryName");
			categoryType = data
					.getStringExtra("categoryType");
			classifyButton.setText(categoryName);
			classifyButton.setTextColor(getApplication().getResources()
					.getColor(R.color.c_cd3938));
		} else if (requestCode == 5101
				&& resultCode == 5300) {
			// 语音返回以后
			recordTime = data.getIntExtra("recordTime", 0);
			// The button text is cleared and turned red to mark that a recording exists.
			recordButton.setText("");
			recordButton.setTextColor(getApplication().getResources().getColor(
					R.color.c_cd3938));
			hasRecord = true;
		} else if (requestCode == 5102) {
			// Any result from request 5102 closes this screen.
			this.simpleFinish();
		} else if (requestCode == 5103) {
			
	        // Cropping starts only if the camera reported RESULT_OK and a target file was prepared
	        // in takePhoto.
	        if (imageUri != null && resultCode == RESULT_OK)
	        {    
		        Intent myIntent = new Intent(this, ClipPictureActivity.class);
		        myIntent.putExtra("imageUri", imageUri);
		        startActivityForResult(myIntent, 5105);
	        }
			
		} else if (requestCode == 5104) {
			// 剪裁长传图片
			if (data != null) {
				// A cancelled gallery pick returns null data or a null URI and is ignored.
				if (data.getData() != null) {
					imageUri = data.getData();
					Intent myIntent = new Intent(this, ClipPictureActivity.class);
			        myIntent.putExtra("imageUri", imageUri);
			        startActivityForResult(myIntent, 5105);
				}
		        
			} 
		} else if (requestCode == 5105) {
			if (imageUri != null) 
			{
				if (data != null) 
				{
					Bitmap bitmap = null;
	        		try
	        		{
						if (data.getByteArrayExtra("bitmap") != null)
						{
			        		byte[] mByteArray = data.getByteArrayExtra("bitmap");
			        		bitmap=BitmapFactory.decodeByteArray(mByteArray, 0, mByteArray.length);
			        		// The crop is written to a fixed cutoutimg.jpg, replacing the previous
			        		// one, and also saved to the capture path and through
			        		// saveWeixinBitmap.
			        		String imagePath = CacheManager.getImageDir()+File.separator+"cutoutimg.jpg";
			        		CommonUtils.deleteFile(imagePath);
			        		BitmapUtils.saveBitmap(imagePath,bitmap);
			        		imageFile = new File(imagePath);
			        		BitmapUtils.saveBitmap(GameUtils.getCapturePath(), bitmap);
			        		GameUtils.saveWeixinBitmap(bitmap);
			        		
			        		// The container's size at this moment is the target box; the picture
			        		// is fitted to it below.
			        		int parentWidth = imageContainer.getWidth();
			        		int parentHeight = imageContainer.getHeight();
			        		int bmpWidth = bitmap.getWidth();
			        		int bmpHeight = bitmap.getHeight();
			        		
			        		// An oversized bitmap is first sampled down. If it is still larger
			        		// than the container in either dimension, it is scaled to fit.
			        		if (bmpWidth>parentWidth||bmpHeight>parentHeight)
			        		{
			        			bitmap = BitmapUtils.compressSampledBitmap(bitmap, parentWidth, parentHeight);
			        			
			        			bmpWidth = bitmap.getWidth();
			        			bmpHeight = bitmap.getHeight();
			        	   		if (bmpWidth>parentWidth||bmpHeight>parentHeight)
			        	   		{
			        	   			bitmap = BitmapUtils.scaleBitmap(bitmap, parentWidth, parentHeight);
			        	   		}

			        			bmpWidth = bitmap.getWidth();
			        			bmpHeight = bitmap.getHeight();
			        		}
			        		
			        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			        		// A picture smaller in either dimension is centred with equal margins.
			        		// Example: a 600x400 container and a 400x400 bitmap give x=100 and
			        		// y=0, so the margins are (100,0,100,0).
			        		if (bmpWidth<parentWidth||bmpHeight<parentHeight)
			        		{
			        			int x = (parentWidth-bmpWidth)/2;
			        			int y = 0;
			        			if (bmpHeight<parentHeight)
			        			{
			        				y = (parentHeight-bmpHeight)/2;
			        			}
			        			params.setMargins(x, y,x,y);
			        			imageView.setLayoutParams(params);
			        		}
			        		else
			        		{
			        			// Only a picture that fills the container in both dimensions gets
			        			// its corners rounded with radius 8.
			        			params.setMargins(0, 0, 0, 0);
			        			imageView.setLayoutParams(params);
			        			float roundConer = 8;
			        			bitmap = BitmapUtils.roundCorners(bitmap, roundConer);
			        		}
			        		
			        		imageView.setImageBitmap(bitmap);
			        		imageView.setVisibility(View.VISIBLE);
							chooseImgButton.setVisibility(View.GONE);
							imgTipView.setVisibility(View.GONE);
			        		// Set last, so an exception anywhere above leaves hasImage false while
			        		// imageFile may already point at the saved file.
			        		hasImage = true;
			        		 
						}
	        		}catch(Exception e)
	        		{
	        			
	        			
	        		}
				}
			}
		}
	}

	// 布局改变
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_make_check);
		titleView = (TextView) findViewById(R.id.title);

		titleView.setText(R.string.game_makecheck_title);
		answerEdit = (EditText) findViewById(R.id.rl_game_make_check_answeredit);
		answerEdit.addTextChangedListener(answerWatcher);

		recordButton = (Button) findViewById(R.id.btn_game_make_check_record);
		recordButton.setOnClickListener(clickListener);

		ImageView common_back = (ImageView) findViewById(R.id.back_toSystem);
		common_back.setOnClickListener(clickListener);

		View submitButton = findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(clickListener);
		classifyButton = (Button) findViewById(R.id.btn_game_make_check_classify);
		classifyButton.setOnClickListener(clickListener);

		imageContainer = findViewById(R.id.ll_game_make_check_img);
		chooseImgButton = findViewById(R.id.btn_game_makecheck_chiceimg);
		chooseImgButton.setOnClickListener(clickListener);
		answerNumText = (TextView) findViewById(R.id.tv_game_makecheck_answernum);
		imgTipView = findViewById(R.id.tv_game_makecheck_imgtip);
		imageView = (ImageView) findViewById(R.id.iv_game_makecheck_img);
		imageView.setOnClickListener(clickListener);
		// 网络
		initGamePlayerDialog = BitmapUtils
				.createDialogWithResId(this,
						R.string.game_make_check_submit_tip);
		// Registers the progress dialog under request code 2001, the code the upload request is
		// sent with.
		uploadCallback.setView(2001,
				initGamePlayerDialog);
		uploadCallback.init(this, handler);
	}

	// 恢复
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables buttons that onViewClick disabled before launching another screen, so
		// repeated taps can't open it twice.
		classifyButton.setEnabled(true);
		recordButton.setEnabled(true);
	}

	public void onViewClick(View v) {
		// The base class's sound or effect plays on every click, before the view id is examined.
		playGameEnter();
		int id = v.getId();
		switch (id) {
		case R.id.back_toSystem:
			simpleFinish();
			break;
		case R.id.btn_submit:
			String answerString = answerEdit.getText().toString();
			// Checks run in order and stop at the first failure: picture, empty answer, too long,
			// too short, category. Example: "  a  " trims to length 1 and shows the minimum-length
			// alert.
			if (imageFile == null) {
				showMessageAlert(R.string.game_make_check_checkImgTip);
				return;
			}
			if (CommonUtils.isEmpty((Object) answerString)) {
				showMessageAlert(R.string.game_make_check_checkAnswerTip);
				return;
			}
			
			if (answerString.trim().length()>MAX_CHARACTER){
				showMessageAlert(R.string.game_make_check_checkAnswerLengthTip);
				return;
			}
			
			if (answerString.trim().length()<MIN_CHARACTER){
				showMessageAlert(R.string.game_make_check_checkAnswerMinLengthTip);
				return;
			}
			if (CommonUtils.isEmpty((Object) categoryType)) {
				showMessageAlert(R.string.game_make_check_checkAnswerCategoryType);
				return;
			}
			new GameMakeCheckSubmitThread(this).start();
			break;
		case R.id.btn_game_make_check_classify:
			classifyButton.setEnabled(false);
			// Sends the current category, if any, so the classify screen can mark it.
			if (categoryType != null) {
				Intent intent = new Intent();
				intent.putExtra(
						"categoryType",
						this.categoryType);
				simpleStartActivityForResult(
						GameMakeCheckClassifyActivity.class,
						5100, intent);
			} else {
				simpleStartActivityForResult(
						GameMakeCheckClassifyActivity.class,
						5100);
			}
			break;
		case R.id.btn_game_make_check_record:
			recordButton.setEnabled(false);
			if (hasRecord) {
				// An existing recording opens dialog 8865 instead of recording over it
				// immediately.
				showDialog(8865);
			} else {
				simpleStartActivityForResult(GameMakeRecordActivity.class,
						5101);
			}
			break;
		case R.id.btn_game_makecheck_chiceimg:
		case R.id.iv_game_makecheck_img:
			chooseImgButton.setEnabled(false);
			imageView.setEnabled(false);
			
			if (!hasImage) {
				showChoosePicDialog(8863);
			} else {
				showChoosePicDialog(8864);
			}
			// Re-enabled right after the dialog is shown, because show() does not block.
			chooseImgButton.setEnabled(true);
			imageView.setEnabled(true);
			break;
		}
	}
}
