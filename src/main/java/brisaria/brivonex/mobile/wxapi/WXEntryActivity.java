/*
 * Runs the share screen that posts a game puzzle or a daily-paper item to a WeChat chat or the
 * timeline, or hands it to a Weibo share screen, and receives WeChat's share results through
 * IWXAPIEventHandler. onCreate reads the intent extras and picks a layout and share text by share
 * type. It then wires the buttons to onViewClick through a ShareClickListener, creates the WeChat
 * API and feeds it the launching intent. A WeChat button sets the scene and runs getShare, then
 * sendReq, then sendWebReq or sendImgReq. When WeChat reports success in onResp, shareSucess
 * reports the share to the server through the ignoring ShareCallBack and may close the screen.
 * Most steps branch on inShareType, so it must be read from the intent before anything else.
 */
package brisaria.brivonex.mobile.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.DailyShareActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.activity.GameBaseActivity;
import brisaria.brivonex.mobile.game.activity.GameInviteFriendActivity;
import brisaria.brivonex.mobile.game.activity.GameWeiboShare;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;
import brisaria.brivonex.mobile.services.RequestBuilder;

/**
 * 微信的回调
 */

/**
 * 微信分享 
 */
public class WXEntryActivity extends GameBaseActivity implements IWXAPIEventHandler {
	
	/**
	 * Weibo share button, assigned in initView; chenckUser uses it, so chenckUser must run after
	 * initView.
	 */
	private Button btnGameAnswershareWeibo  =null;
	private String questionId = null;//谜题编号
	private String picId = null;//颁奖图片编号
	/**
	 * Set to a value from 1 to 4 by getLayoutId depending on the share type, and sent as tp in the
	 * share URL and in the server report.
	 */
	private int questionType=0;	//谜题类型
	/**
	 * 1 sends to a WeChat chat (session) and 2 to the timeline; the clicked button sets it before
	 * getShare, and it stays 0 until a button is clicked.
	 */
	private int shareTypeWeiandPeng=0;	// 分享类型(微朋友或朋友圈)
	private String shareTitle=null;	//标题
	private String shareDesc = null;//描述
	private boolean isFromUserself=false;//是否是自出的谜题
	private String inShareType = null;
	private String questionCategoryName=null;//谜面分类名称
	/**
	 * Read from the isClose extra; when true, a successful WeChat share or a finished Weibo share
	 * calls shareClose.
	 */
	private boolean isClose=false;//分享完后，是否退出
	/**
	 * Either "g" or "f", chosen per share type in getLayoutId; sent as the gt URL parameter and
	 * passed to the Weibo screen.
	 */
	private String gtType="g";
	// 微信分享
	protected IWXAPI api;
	/**
	 * On daily-paper shares both this and sharedUrl come from the sharedUrl extra: this one
	 * becomes the WeChat web link, while sharedUrl goes to the server report and the daily share
	 * screen.
	 */
	private String dailypaperUrl=null;
	private String dailyId;
	private String sharedUrl;
	/**
	 * Size limit in K: bmpToByteArray compares against maxImage * 1024 bytes, 32768 here, and the
	 * same value is passed to compressToSize for thumbnails.
	 */
	private int maxImage=32;//不能大于32K
	/**
	 * Built by a field initializer before onCreate runs; every button registered in initView
	 * shares this listener.
	 */
	public View.OnClickListener mOnClickListener =new ShareClickListener(this);
	/**
	 * Passed with every share-report request; its handleResult ignores the reply.
	 */
	private Controller callBack = new ShareCallBack(this);

	/**
	 * 根据消息的类型返回不同的消息id标注
	 * 
	 * @param type
	 * @return
	 */
	private String buildTransaction(final String type) {
		// A null type gives only the current millisecond count as digits; otherwise the type is
		// prefixed, so "img" yields "img" followed by those digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/********************************************* 初始化数据 *********************************************************/

	/**
	 * 根据初始化数据获取Layout 窗口编号
	 * 
	 * @param in
	 * @param savedInstanceState
	 * @return
	 */
	private int getLayoutId(Intent in, Bundle savedInstanceState) {
		// 创建分享窗口
		int tempResouceID = 0;
		// super.onCreate runs inside this method, so it comes before setContentView in onCreate;
		// the branches below also set questionType, gtType, shareTitle and shareDesc as side
		// effects.
		if (null != in) {
			if("shareType_dailypaper".equals(inShareType)){
				// Daily-paper shares use the base class's two-argument onCreate with false; every
				// other type uses the one-argument form.
				super.onCreate(savedInstanceState,false);
			}else{
				super.onCreate(savedInstanceState);
			}
			
			// Each game branch sets questionType, gtType, the fixed title and a layout, and builds
			// shareDesc from a template in the current game point, replacing %s with the category
			// name or an empty string. An empty game point falls back to a string resource. This
			// branch gives questionType 2, gt "g" and the weixinCreate template.
			if ("gameShareType_userself".equals(inShareType)) {
				questionType=2;
				questionCategoryName=in.getExtras().getString("questionCategory");
				//分享内容
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(
							R.string.share_zhizuo_weixin,
							questionCategoryName == null ?"": questionCategoryName);
				}else{
					shareDesc=GameUtils.replaceSubstring(dm.getString("weixinCreate"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="g";
				tempResouceID = R.layout.game_answershare_layout;
			}else if("gameShareType_makechecksucess".equals(inShareType)){
				questionType=2;
				questionCategoryName=in.getExtras().getString("questionCategory");
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(
							R.string.share_zhizuo_weixin,
							questionCategoryName == null ?"": questionCategoryName);
				}else{
					shareDesc=GameUtils.replaceSubstring(dm.getString("weixinCreate"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="f";
				tempResouceID = R.layout.game_make_check_sucess;
			}else if("gameShareType_answer".equals(inShareType)){
				questionType=1;
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(R.string.share_guanqia);
				}else{
					shareDesc= GameUtils.replaceSubstring(dm.getString("weixinHelp"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="g";
				tempResouceID = R.layout.game_answershare_layout;
			} else if ("gameShareType_challenge".equals(inShareType)) {
				questionType=1;
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(R.string.share_guanqia);
				}else{
					shareDesc= GameUtils.replaceSubstring(dm.getString("weixinHelp"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="f";
				tempResouceID = R.layout.game_answershare_layout;// 分享到微信的Layout
			} else if ("gameShareType_challengesucess".equals(inShareType)) {
				questionType=3;
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(R.string.share_pingjia);
				}else{
					shareDesc= GameUtils.replaceSubstring(dm.getString("weixinCheck"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="f";
				tempResouceID = R.layout.game_answershare_layout;// 分享到微信的Layout
			} else if ("gameShareType_challengesucesscrown".equals(inShareType)) {
				questionType=4;
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(R.string.share_pingjia);
				}else{
					shareDesc= GameUtils.replaceSubstring(dm.getString("weixinWin"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="f";
				tempResouceID = R.layout.game_answershare_layout;// 分享到微信的Layout
			}else if("shareType_dailypaper".equals(inShareType)) {	//日报本推送消息分享
				tempResouceID = R.layout.dailypaper_share_layout;
				questionType=3;
				dailypaperUrl = in.getStringExtra("sharedUrl");	//分享url
				// This local shadows the field; it holds the intent's title only for building the
				// description, while this.shareTitle gets the fixed label below.
				String shareTitle = in.getStringExtra("title");
				StringBuffer sdsb= new StringBuffer();
				sdsb.append("【微问日报】").append(shareTitle).append(dailypaperUrl);
				shareDesc=sdsb.toString();
				this.shareTitle = "微问日报";
				gtType="g";
				dailyId=getIntent().getStringExtra("dailyId");//日报id
				sharedUrl=getIntent().getStringExtra("sharedUrl");//分享,日报阅读地址
			}else {
				questionType=3;
				DataMap dm=GameUtils.getCurrentGamePoint();
				if(CommonUtils.isEmpty(dm)){
					shareDesc = getApplication().getResources().getString(R.string.share_pingjia);
				}else{
					shareDesc= GameUtils.replaceSubstring(dm.getString("weixinCheck"), "%s", questionCategoryName == null ?"": questionCategoryName);
				}
				shareTitle="猜个球";
				gtType="g";
				tempResouceID = R.layout.game_answershare_layout;
			}
		} else {
			tempResouceID = 0;
		}

		return tempResouceID;
	}

	/**
	 * 获取分享分享地址
	 * @return
	 */
	private String getShareUrl(){
		StringBuffer urlsb=new StringBuffer();
		// The base URL and user id come from the current player state and weiboType from the
		// logged-in user; questionId was read from the intent by initContent.
		GamePlayerInfo playInfo=GameUtils.getPlayerState();
		// Example: base?qid=Q&uid=U&gt=g&tp=2&weiboType=W&source=ANDROID, with the values appended
		// as they are.
		urlsb.append(playInfo.getGameUrl());
		urlsb.append("?qid=").append(questionId);
		urlsb.append("&uid=").append(playInfo.getUserId());
		urlsb.append("&gt=").append(gtType);
		urlsb.append("&tp=").append(questionType);
		urlsb.append("&weiboType=").append(AppState.getUser().getWeiboType());
		urlsb.append("&source=ANDROID");
		return urlsb.toString();
	}

	/**
	 * 初始化内容数据
	 * @param in
	 */
	private void initContent(Intent in) {
		// Must run before getLayoutId, because inShareType, read at the end, decides the layout
		// and share text. getExtras() is dereferenced directly, so the launching intent must carry
		// extras.
		questionId = in.getExtras().getString("questionId");
		picId = in.getExtras().getString("questionImgId");
		isClose = in.getBooleanExtra("isClose",false);
		isFromUserself = getIntent().getExtras().getBoolean(
				"isFromUserself");
		inShareType = in.getExtras().getString("gameShareType");
	}

	/**
	 * 页面控件的初始化
	 */
	private void initView() {
		// The close, chat, timeline and Weibo buttons all route to onViewClick. The header image
		// then varies by share type, and only the challenge type shows the extra tip text.
		findViewById(R.id.btn_game_share_close).setOnClickListener(mOnClickListener);
		//初始化微信分享按钮
		findViewById(R.id.btn_game_share_weixin).setOnClickListener(mOnClickListener);
		findViewById(R.id.btn_game_share_friend).setOnClickListener(mOnClickListener);
		btnGameAnswershareWeibo=(Button)findViewById(R.id.btn_game_share_weibo);
		btnGameAnswershareWeibo.setOnClickListener(mOnClickListener);
		ImageView headImg=(ImageView)findViewById(R.id.iv_game_answershare_tiimg);
		if("gameShareType_answersucess".equals(inShareType)){
			headImg.setImageResource(R.drawable.game_share_friend_tips_icon);
		}else if("gameShareType_answer".equals(inShareType)){
			//获得朋友的帮助分享
			headImg.setImageResource(R.drawable.game_share_help_tips_icon);
		}else if("gameShareType_userself".equals(inShareType)){
			headImg.setImageResource(R.drawable.game_share_tips_icon);
		}else if("gameShareType_challenge".equals(inShareType)){
			headImg.setImageResource(R.drawable.game_shareshowanswer_tips_icon);
			findViewById(R.id.tv_share_tip).setVisibility(View.VISIBLE);
		}else if("gameShareType_challengesucess".equals(inShareType)){
			headImg.setImageResource(R.drawable.game_share_friend_tips_icon);
		}else if("gameShareType_challengesucesscrown".equals(inShareType)){
			headImg.setImageResource(R.drawable.game_sharexuanyao_tips_icon);
		}else if("gameShareType_makechecksucess".equals(inShareType)){
			// The make-check-success type leaves the header image as it is and wires the
			// invitation button instead.
			findViewById(R.id.btn_gmcs_invitation).setOnClickListener(mOnClickListener);
		}
	}
	
	/**
	 * 邀请好友
	 */
	private void invitationFriend(){
		// Passes only the question id to the invite screen; this screen stays open.
		Intent intent = new Intent();
		intent.putExtra("questionId", questionId);
		simpleStartActivity(GameInviteFriendActivity.class, intent);
	}

	/**
	 * 发送图片消息
	 * @param context
	 * @param path
	 */
	private void sendImgReq(Context context, String path) {
		// Sends the full image as the message body and adds a thumbnail sampled to at most 120 by
		// 120 and encoded by bmpToByteArray under the maxImage limit. A missing file only shows a
		// toast with the path, and nothing is sent.
		File file = new File(path);
		if (!file.exists()) {
			String tip = " path = " + path + "不存在";
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
		} else {
			//缩略图压缩到不大于maxImage
			Bitmap bmp = BitmapFactory.decodeFile(path);
			WXImageObject imgObj = new WXImageObject(bmp);
			bmp.recycle();
			bmp = BitmapUtils.decodeSampledFile(file, 120, 120);
			Bitmap thumbBmp=BitmapUtils.compressToSize(bmp, maxImage);
			bmp.recycle();
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.thumbData = bmpToByteArray(thumbBmp, false);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			// Any value other than 1, including 0, sends to the timeline.
			if (1==shareTypeWeiandPeng)
				req.scene = SendMessageToWX.Req.WXSceneSession;	//微朋友
			else
				req.scene = SendMessageToWX.Req.WXSceneTimeline;	//朋友圈
			// The return value only says whether the request reached WeChat; the share's outcome
			// arrives later in onResp.
			if(!api.sendReq(req))
				showMessageAlert("发送失败！！");
			else
				Toast.makeText(this, R.string.game_share_tip, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 发送请求
	 * @param context
	 * @param path
	 * @param webpageUrl
	 */
	private void sendWebReq(Context context, String path,String webpageUrl) {
		// Sends a web link. The thumbnail is added only when the image file exists, so a missing
		// file still sends the link, just without a picture.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		File file = new File(path);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (file.exists()) {
			Bitmap  bmp = BitmapUtils.decodeSampledFile(file, 120, 120);
			Bitmap  thumbBmp = BitmapUtils.compressToSize(bmp, maxImage);
			bmp.recycle();
			 msg.thumbData = bmpToByteArray(thumbBmp, false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		// Chat messages carry both the title and the description; timeline messages get no
		// description and carry shareDesc as their title.
		if (1==shareTypeWeiandPeng){
			req.scene = SendMessageToWX.Req.WXSceneSession;	//微朋友
			msg.title=shareTitle;
			msg.description=shareDesc;
		}else{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;	//朋友圈
			msg.title=shareDesc;//title在此传递
		}
		
		req.message = msg;
		if(!api.sendReq(req))
			showMessageAlert("发送失败！！");
		else
			Toast.makeText(this, R.string.game_share_tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 分享完毕，返回前页面
	 */
	private void shareClose(){
		// Daily-paper screens return RESULT_OK to their caller and leave with a slide-down
		// animation, which has to follow finish(); other types close through the base class's
		// simpleFinish.
		if("shareType_dailypaper".equals(inShareType)){
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_up_to_bottom, 0);
		}else{
			simpleFinish();
		}
	}

	/**
	 * 分享成功时的回调
	 */
	private void shareSucess(){
		// Daily-paper shares post the shared URL, weibo type, scene and daily id. Game shares post
		// the description, picture id, question id, scene and question type, and also count the
		// share with the tracker. Both use callBack, which ignores the reply, so closing does not
		// wait for the server.
		if("shareType_dailypaper".equals(inShareType)){
			helper.sendRequest(RequestBuilder.buildShareRequest(sharedUrl, "", AppState.getUser().getWeiboType(), shareTypeWeiandPeng, dailyId), callBack);
		}else{
			helper.sendRequest(RequestFactory.getWeiboShareRequest(shareDesc,picId, questionId,shareTypeWeiandPeng,questionType), callBack);
			AppState.tracker.dispatch(2, null);///分享数据统计
		}
		if(isClose){
			shareClose();
		}
	}
	
	/********************************************* 初始化数据 end *********************************************************/
	
	/********************************************* app启动生命周期 ********************************************************/
	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the stored intent means later getIntent() reads, such as the Weibo extras in
		// onViewClick, see the new intent; handleIntent then passes any WeChat response in it to
		// onResp or onReq.
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initContent sets inShareType, getLayoutId reads it and calls
		// super.onCreate, and initView needs setContentView done so its views exist.
		Intent in = getIntent();
		initContent(in);
		int tempResouceID = getLayoutId(in,savedInstanceState);
		// A zero layout id returns before the views and the WeChat API are set up.
		if (0 == tempResouceID) {
			Toast.makeText(this, "暂没有布局文件", Toast.LENGTH_LONG).show();
			return;
		}

		setContentView(tempResouceID);

		initView();
		chenckUser();
		
		// 微信注册
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		// When WeChat launched this activity with a response, handleIntent delivers it to onResp
		// here.
		api.handleIntent(in, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/********************************************* 生命周期 end ********************************************************/

	/********************************************* 交互方法 ********************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		//微博分享完毕
		if(resultCode==1789){
			AppState.tracker.dispatch(2, null);///分享数据统计
			if(isClose){
				shareClose();
			}
		}
	}

	/**
	 * 主要的控件的点击事件，微博文章等等
	 * 
	 * @param view
	 */
	public void onViewClick(View view) {
		// playGameEnter runs for every click, including ids that fall to the default case.
		playGameEnter();
		switch (view.getId()) {
		case R.id.btn_game_share_weixin:
			// The scene must be set before getShare, because sendReq and both send methods read
			// it.
			shareTypeWeiandPeng=1;
			getShare();
			break;
		case R.id.btn_game_share_friend:
			shareTypeWeiandPeng=2;
			getShare();
			break;
		case R.id.btn_game_share_weibo:
			//用于微问日报的分享
			if("shareType_dailypaper".equals(inShareType)){
				Intent intent = new Intent();
				intent.putExtra("bpicurl", getIntent().getStringExtra("bpicurl"));
				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("sharedUrl",sharedUrl);
				intent.putExtra("dailyId", dailyId);
				System.out.println("sharedUrl3:"+sharedUrl);
				simpleStartActivity(DailyShareActivity.class, intent);
				finish();
			}else{
				boolean isFromGuaqia = getIntent().getExtras().getBoolean("isFromGuaqia");
				String picurl = getIntent().getExtras().getString("picurl");
				Intent in=new Intent();
				in.putExtra("isFromUserself",isFromUserself);
				in.putExtra("picurl",picurl);
				in.putExtra("isFromGuaqia", isFromGuaqia);
				in.putExtra("questionId", questionId);
				in.putExtra("questionType", questionType);
				in.putExtra("questionImgId", picId);
				in.putExtra("questionCategory", questionCategoryName == null ?"": questionCategoryName);
				in.putExtra("gtType", gtType);
				// Game shares open the Weibo screen for a result; its reply arrives in
				// onActivityResult.
				simpleStartActivityForResult(GameWeiboShare.class, 1288,in);
			}

			break;

		case R.id.btn_game_share_close:
			shareClose();
			break;
		case R.id.btn_gmcs_invitation:
			//邀请好友
			invitationFriend();
			break;
		default:
			break;
		}
	}
	
	
	

	/*************************************微信分享**************************************************/
	public void getShare(){
		 // An installed WeChat client is required. A timeline share (scene 2) also needs a level
		 // from getWXAppSupportAPI of at least 0x21020001, or only a tip is shown; chat shares
		 // skip this check.
		 if(api.isWXAppInstalled()){//判断微信客户端存在
			if(2==shareTypeWeiandPeng && api.getWXAppSupportAPI()<0x21020001 ){
				showMessageAlert(R.string.share_friend_tip);
			}else{
				// The app is registered on every send, just before the request, which uses the
				// share image path from GameUtils.
				api.registerApp("YOUR_WEIXIN_APP_ID");
				sendReq(this,GameUtils.getWeixinSharePath());
			}
		}else{
			showMessageAlert("请安装微信软件！");
		}
		
	}
	/**
	 * 将bmp字节数组
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public byte[] bmpToByteArray( Bitmap bmp, boolean needRecycle) {
			// Example: with maxImage 32 the limit is 32768 bytes. A larger PNG is re-encoded as
			// JPEG at quality 100, 90 and so on down to 10; if even quality 10 is too large, the
			// loop stops at 0 and that last JPEG is returned anyway.
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			// PNG is lossless and its size is not limited, so data above maxImage K is encoded as
			// JPEG instead, its quality lowered step by step until it fits.
			for (int quality = 100; output.size() > maxImage * 1024 && quality > 0; quality -= 10) {
			output.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
			}
			// Both callers here pass false, so this method never recycles the thumbnails they give
			// it.
			if (needRecycle) {
			bmp.recycle();
			}
			byte[] result = output.toByteArray();
			// A failure on close is only printed; the bytes were already copied into result.
			try {
			output.close();
			} catch (Exception e) {
			e.printStackTrace();
			}
			return result;
	}

	/**
	 * 发送消息
	 * @param context context
	 * @param path path
	 */
	public void sendReq(Context context, String path) {
		// Daily-paper shares always send the daily link as a web page. Game shares read the
		// configured message type for the chosen scene from the player state: an empty type or
		// "webpage" sends the game URL from getShareUrl, and any other value sends the image at
		// path.
		if("shareType_dailypaper".equals(inShareType)){
			sendWebReq(context, path, dailypaperUrl);
		}else{
			//获取分享类型（网页，图片等)
			String type=null;
			if(1==shareTypeWeiandPeng){
				type=GameUtils.getPlayerState().getWeixinShareType();
			}else{
				type=GameUtils.getPlayerState().getFriendShareType();
			}
			if(CommonUtils.isEmpty((Object) type)|| type.equals("webpage")){
				sendWebReq(context, path,getShareUrl());
			}else{
				sendImgReq(context, path);
			}
		}
	}
	// ***********************分享end ************************************//
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	/**
	 * 处理微信返回来的结果
	 */
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK triggers shareSucess, which reports the share and may close the screen;
		// every code, including unknown ones, then shows its message as a long toast.
		int result = R.string.errcode_unknown;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			shareSucess();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	/********************************************* 交互方法 end ********************************************************/
	public void chenckUser(){
		//判断用户是否登录，未登录则进行授权
		if(AppState.isLoggedIn()){
			// Logged-in users get the game_answershare_qq drawable placed above the Weibo button's
			// text; other users see the login dialog and the screen stays open.
			btnGameAnswershareWeibo.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getApplication().getResources().getDrawable(R.drawable.game_answershare_qq), null,
					null);
		}else{
			showLoginDialog();
		}
		
	}
	/********************************************* 分享 end *********************************************************/
}
