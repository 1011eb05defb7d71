/*
 * Screen for sharing a question to weibo. onCreate reads the question, game and category extras,
 * shows either a picture from a URL or the captured file, and prefills the edit box with a
 * configured template chosen by question type. Submitting appends a game link to the edited text
 * and starts GameWeiboShareThread. submitShare sends shareText with an access token through
 * shareCallback under request key 12336, so shareText must be built before it runs.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;

public class GameWeiboShare extends GameBaseActivity {

	private TextView titleView;


	private EditText shareEdit;

	/**
	 * Holds the prefilled template until onClick replaces it with the final text plus link;
	 * submitShare sends whatever it holds at that moment.
	 */
	private String shareText = "";

	private String questionId;

	String questionImgId;

	private int questionType;

	private int shareChannel;

	TextView textWatcherView;

	/**
	 * Passed to shareCallback.init in onCreate; nothing in this class assigns it.
	 */
	protected ResponseHandler presenter = null;

	/**
	 * Read from the isFromUserself extra; it decides whether the share picture comes from the
	 * picurl extra or from the capture file.
	 */
	private boolean fromUserSelf = false;

	private DataMap textConfig;

	private String questionCategory = null;

	private ImageView sharePicView;



	private String userId;

	private String gameType = null;

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch(v.getId()){
		case R.id.back_toSystem:
			simpleFinish();
			break;
		case R.id.btn_submit:
			// The link carries qid, uid, tp and gt query parameters, e.g. question 7 of type 1
			// yields ...?qid=7&uid=<userId>&tp=1&gt=<gameType>, placed after the user's text and a
			// fixed prompt.
			shareText =  shareEdit.getText() .toString()  + "#猜个球#来和我比赛玩吧："+GameUtils.getPlayerState().getGameUrl()+"?qid="+questionId+"&uid=" 
			+ userId + "&tp=" + questionType + "&gt=" + gameType;
			// 12336 is the request key of the weibo share call
			shareCallback.hideViewLater(12336);
			new GameWeiboShareThread(this).start();	
			break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_weibo_share);
		// The starting intent must carry extras; a null bundle here throws a NullPointerException.
		Bundle b= this.getIntent().getExtras();
		questionId = b.getString("questionId");
		questionType = b.getInt("questionType");
		questionImgId = b.getString("questionImgId");
		
		this.gameType = b.getString("gtType");
		System.out.println("gameType:"+gameType);
		System.out.println("questionType:"+questionType);
		this.shareChannel = 3;
		Bundle bundle = getIntent().getExtras();
		fromUserSelf=	bundle.getBoolean("isFromUserself");
		this.titleView = (TextView)findViewById(R.id.title);
		this.titleView.setText(R.string.game_weibo_share);
		sharePicView =(ImageView)findViewById(R.id.game_share_pic);
		if(fromUserSelf){
			Bundle bundle1 = getIntent().getExtras();
			String picUrl = bundle1.getString("picurl");
			BitmapUtils.displayImage(sharePicView,picUrl) ;

		} else{
			BitmapUtils.loadFileIntoView(GameUtils.getCapturePath(),sharePicView);

		}

		this.textWatcherView = (TextView)findViewById(R.id.textwhatcher);
		shareEdit = (EditText)this.findViewById(R.id.game_share_edit);
		shareEdit.addTextChangedListener(this.shareTextWatcher ); 
		// The dialog is not cancelable, and back presses go to GameWeiboShareKeyListener. It is
		// registered with shareCallback under the same key 12336 that onClick and submitShare use.
		this.initGamePlayerDialog = BitmapUtils.createDialogWithResId(	this, R.string.lable_answer_submit_tip);
		initGamePlayerDialog.setCancelable(false);
		initGamePlayerDialog.setOnKeyListener( new GameWeiboShareKeyListener(this));
		shareCallback.setView(12336,initGamePlayerDialog);
	
		shareCallback.init(this, presenter);
		this.textConfig =  GameUtils.getCurrentGamePoint();
		this.questionCategory =this.getIntent().getExtras().getString("questionCategory");

		// Type 1 uses weiboHelp, 2 weiboCreate, 3 weiboCheck and 4 weiboWin, each with %s replaced
		// by the category; any other type leaves shareText empty, so the edit box starts blank.
		if(questionType == 1){
			shareText = GameUtils.replaceSubstring(this.textConfig.getString("weiboHelp"), "%s", this.questionCategory);
		}else if(questionType ==3){
			shareText = GameUtils.replaceSubstring(this.textConfig.getString("weiboCheck"), "%s", this.questionCategory);
		}else if(questionType ==2){
			shareText = GameUtils.replaceSubstring(this.textConfig.getString("weiboCreate"), "%s", this.questionCategory);
		}else if(questionType ==4){
			shareText = GameUtils.replaceSubstring(this.textConfig.getString("weiboWin"), "%s", this.questionCategory);
		}

		shareEdit.setText(  shareText   );                                                       

		// onClick depends on this value for the uid parameter of the shared link.
		this.userId = GameUtils.getPlayerState().getUserId();




	}

	/**
	 * Sends the current shareText with the token, question id, channel 3 and question type; the
	 * response goes to shareCallback under key 12336.
	 */
	public final void submitShare(String accessToken){
		helper.sendRequestWithCode(RequestFactory.getWeiboShareRequest(shareText, accessToken, questionId, shareChannel, questionType),shareCallback, 12336);


	}

	/**
	 * Field initializers run during construction, before onCreate, so the watcher and
	 * shareCallback already exist when onCreate uses them.
	 */
	private TextWatcher shareTextWatcher = new GameWeiboShareTextWatcher(this) ;

	 Controller shareCallback =   new GameWeiboShareResponseCallback(this);

	@Override
	public void dismissDialog() {
		// Dismisses only when the activity is not finishing and the dialog exists and is showing;
		// otherwise does nothing.
		if (!this.isFinishing() && this.initGamePlayerDialog != null
				&& this.initGamePlayerDialog.isShowing()) {
			this.initGamePlayerDialog.dismiss();
		}
	}

}
