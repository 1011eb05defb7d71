/*
 * Base screen that connects each activity to the request pipeline and adds helpers for views,
 * dialogs and audio. onCreate builds a ResponseHandler bound to this activity and a RequestHelper
 * around it, so handler and helper are null until it runs. The alert helpers store a title and
 * message in fields and then show the managed dialog, whose creation reads those fields back. The
 * audio player is created on first use, stopped on pause and released on destroy.
 */
package com.brivonex.mobile.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.AppContext;
import com.brivonex.mobile.base.audio.AudioPlayer;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.ui.style.StyleConfig;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;

public class BaseActivity extends FragmentActivity{

	/**
	 * Id of the managed alert dialog; onCreateDialog and onPrepareDialog both key on it.
	 */
	public static final int DIALOG_ALERT_MESSAGE = 56999;
	public ResponseHandler handler = null;
	public RequestHelper helper = null;
	protected String dialogMessage 	= "";
	protected String dialogTitle 	= "";
	/**
	 * Stays null until getMediaPlayer runs, and until then stopAudio and releaseAudio do nothing.
	 */
	private AudioPlayer mp; //音频播放器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CacheManager.setAppContext(getApplicationContext());
		// Requested here, before a subclass sets its content view, because Android rejects window
		// features requested after the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//每个activity初始化 handler 和 RequestHelper
		handler = new ActivityHandler(this, this);
		helper = new RequestHelper(handler);
	}

	public Handler getHandler(){
		return handler;
	}

	public RequestHelper getHelper(){
		return helper;
	}

	public void sendMessage(Message message){
		handler.sendMessage(message);
	}

	public void sendEmptyMessage(int what){
		handler.sendEmptyMessage(what);
	}

	protected void appendHandleMessage(Message msg){
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ALERT_MESSAGE:
			// Built from dialogTitle and dialogMessage as they are at creation time; the confirm
			// button routes to comfire through ConfirmClickListener.
			dialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(dialogMessage)
			.setPositiveButton("确认",new ConfirmClickListener(this))
			.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	protected void comfire() {
	}

	public void onClick(View v) {
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if(id == DIALOG_ALERT_MESSAGE){
			// Drops the cached dialog from the activity's managed set, so the next showDialog with
			// this id calls onCreateDialog again and picks up the current title and message
			// instead of reusing the first ones.
			removeDialog(id);
		}
	}

	/**
	 * 设置事件监听
	 * @param id
	 * @param listener
	 */
	protected void setOnClickListener(int id, View.OnClickListener listener) {
		View view = findViewById(id);
		if(view != null){
			view.setOnClickListener(listener);
		}
	}

	/**
	 * 设置事件监听
	 * @param view
	 * @param listener
	 */
	public void setOnClickListener(View view, View.OnClickListener listener) {
		if(view != null){
			view.setOnClickListener(listener);
		}
	}

	/**
	 * 设置控件是否显示 v.setVisibility(visible?View.VISIBLE:View.GONE);
	 * @param id
	 * @param visible
	 */
	protected void viewVisible(int id, boolean visible) {
		View view = (View) this.findViewById(id);
		if(view != null){
			view.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * 设置控件是否显示 v.setVisibility(visible?View.VISIBLE:View.GONE);
	 * @param v
	 * @param visible
	 */
	protected void viewVisible(View v, boolean visible) {
		if(v != null){
			v.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * 根据id查到到控件，进行数据绑定
	 * @param id 控件id
	 * @param config 数据绑定配置
	 * @param data 绑定的数据
	 */
	protected void setValue(int id, StyleConfig config, Object... data) {
		// Binding is skipped silently when the id is not found or no UiBinder has been set in
		// AppContext.
		View v = findViewById(id);
		if(v!= null && AppContext.getUiBinder() != null){
			AppContext.getUiBinder().bind(config, v, data);
		}
	}

	/**
	 * 对单个View进行数据绑定
	 * @param v
	 * @param config
	 * @param data
	 */
	protected void setValue(View v, StyleConfig config, Object... data) {
		if(v!= null && AppContext.getUiBinder() != null){
			AppContext.getUiBinder().bind(config, v, data);
		}
	}

	/**
	 * 根据id查到到控件，进行数据绑定
	 * @param id 控件id
	 * @param data 绑定的数据
	 */
	protected void setValue(int id, Object data) {
		ViewBinder.setViewValue(findViewById(id), data);
	}

	/**
	 * 对单个View进行数据绑定
	 * @param v
	 * @param data
	 */
	protected void setValue(View v, Object data) {
		ViewBinder.setViewValue(v, data);
	}

	/**
	 *  根据id查到到控件进行数据绑定，数据绑定中，如果源数据为url，自动转换为本地数据
	 * @param id 控件id
	 * @param data 绑定的数据
	 * @param builder 本地数据构造
	 */
	protected void setValue(int id, Object data, ImageShape builder){
		View v = findViewById(id);
		// Only ImageViews are bound; any other view or a missing id leaves the screen unchanged.
		if(v!=null && v instanceof ImageView){
			ViewBinder.bindImage((ImageView) v, data, builder);
		}
	}

	/**
	 * 对单个View进行数据绑定，数据绑定中，如果源数据为url，自动转换为本地数据
	 * @param v view对象
	 * @param data 绑定的数据
	 * @param builder 本地数据构造
	 */
	protected void setValue(View v, Object data, ImageShape builder){
		if(v!=null && v instanceof ImageView){
			ViewBinder.bindImage((ImageView) v, data, builder);
		}
	}

	/**
	 * 显示对话框
	 * @param message
	 */
	public void showMessageAlert(String message){
		// Supplies the fixed title literal; the two-string overload does the actual work.
		showMessageAlert("提示",message);
	}

	/**
	 * 显示对话框
	 */
	public void showMessageAlert(int titleId, int messageId){
		showMessageAlert(getString(titleId), getString(messageId));
	}

	public void showMessageAlert(int messageId){
		showMessageAlert(getString(messageId));
	}

	public void showMessageAlert(String title, String message){
		// The fields must be set before showDialog, because onCreateDialog reads them to build the
		// dialog.
		dialogMessage = message;
		dialogTitle	  = title;
		showDialog(BaseActivity.DIALOG_ALERT_MESSAGE);
	}

	public AudioPlayer getMediaPlayer(){
		// Creates the player on the first call, tied to this activity; later calls return the same
		// instance.
		if(mp==null){
			mp = new AudioPlayer(this);
		}
		return mp;
	}

	public void playAudio(String source){
		getMediaPlayer().setSourcePath(source);
	}

	protected void playAudioFileName(String fileName){
		getMediaPlayer().playUrl(fileName);
	}

	protected void playAudio(int id){
		getMediaPlayer().playRawResource(id);
	}

	public void stopAudio(){
		if(mp != null){
			mp.stop();
		}
	}

	protected void pausedAudio(boolean isContinue){
		getMediaPlayer().setPlaying(isContinue);
	}

	protected void releaseAudio(){
		if(mp != null){
			mp.release();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		stopAudio();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAudio();
	}
}
