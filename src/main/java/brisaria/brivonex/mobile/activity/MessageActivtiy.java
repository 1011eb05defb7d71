/*
 * Shows the user's message list, one page at a time, filtered by a numeric message type. onCreate
 * binds the layout, registers the loader view with requestCallback and requests page 1 of type 0.
 * loadMessages sends each page request to that one MessageResponseHandler, and the listener
 * classes built with this activity (load more, type dialog rows, name and picture clicks) call
 * back into it. bindItem fills one row view from one message map and reuses the same view fields
 * for every row. onClick opens the type dialog and toggles the menu.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class MessageActivtiy extends SlidingActivity {

	SimpleListView messageListView;
	private ImageView userPicView;
	private ImageView newMessagePoint;
	private TextView usernameView;
	private TextView contentView;
	private TextView content2View;
	TextView typeTextView;

	SimpleLoadingView answerLoader;
	boolean loading;
	RelativeLayout nullLayout;

	BindingListAdapter adapter = null;

	/**
	 * Page number passed to the first request in onCreate; it starts at 1.
	 */
	int pageNumber = 1;
	/**
	 * Type filter sent with each request. 0 is also the value typeOf returns for a name it does
	 * not recognize.
	 */
	int messageType = 0;

	List<DataMap> messages = new ArrayList<DataMap>();
	boolean firstLoad = true;

	private ImageView arrowView;
	
	// 按类型名称返回类型编号，未知名称返回 0
	public static int typeOf(String type){
		// equals is called on the literal, so a null type falls through every branch and returns 0
		// without throwing. Matching is exact and case-sensitive.
		if("系统消息".equals(type)){
			return 1;
		}else if("提问".equals(type)){
			return 2;
		}else if("回答".equals(type)){
			return 3;
		}else if("追问".equals(type)){
			return 4;
		}else{
			return 0;
		}
	}
	
	/**
	 * Every request from loadMessages uses this one handler, so the response for each page goes to
	 * the same place.
	 */
	Controller requestCallback = new MessageResponseHandler(this);

	public static void start(BaseBrisariaActivity ctx) {
		Intent i = new Intent();
		ctx.simpleStartActivity(MessageActivtiy.class, i);
	}

	public final void loadMessages(int pageNumber, int type) {
		// The page and type go in as Integer params. The result comes back through
		// requestCallback, not to the caller of this method.
		HttpRequest r = RequestBuilder.buildRequest(ApiAction.MESSAGELIST);
		r.putParam("pageNumber", Integer.valueOf(pageNumber));
		r.putParam("type", Integer.valueOf(type));
		helper.sendRequest(r, requestCallback);
	}

	public final void bindItem(DataMap item, View view){
		// These fields are overwritten on every call. They point at the last row that was bound
		// and mean something only inside this method.
		this.userPicView = (ImageView) view.findViewById(R.id.message_userpic);
		this.usernameView = (TextView) view.findViewById(R.id.message_Username);
		this.contentView = (TextView) view.findViewById(R.id.message_content);
		this.content2View = (TextView) view.findViewById(R.id.message_content2);
		this.newMessagePoint = (ImageView)view.findViewById(R.id.newMessage_point);
		String content = item.getString("content");
		// Text longer than 60 characters is cut to its first 59 plus "...". A 75-character message
		// shows as 62 characters, and one of exactly 60 is shown whole. content must not be null,
		// because length() is called on it.
		contentView.setText(content.length() > 60 ? content.substring(0, 59).concat("...") : content);
				// 已读消息修改通知消息字体颜色
				if (item.getBoolean("read")) {
					contentView.setTextColor(getResources().getColor(
							R.color.c_727272));
					newMessagePoint.setVisibility(View.INVISIBLE);
				
				} else {
					newMessagePoint.setVisibility(View.VISIBLE);
				}
		
		String qid = item.getString("questionId");
		arrowView = (ImageView) view.findViewById(R.id.arrow);
		int type = item.getInt("messageType");
		// The arrow is made visible first, so a view that was hidden by an earlier item gets it
		// back. It is hidden again only for a system message that has no questionId and whose
		// messageType is not 6.
		arrowView.setVisibility(View.VISIBLE);

				// The old listener is cleared first, so a view earlier bound to a user with a
				// photo does not keep that user's listener. Only the photo branch below sets a new
				// one.
				this.usernameView.setOnClickListener(null);
				this.usernameView.setClickable(false);
				if (item.getBoolean("isSystemMsg")) {// 系统消息
					this.usernameView.setText("系统消息");
					this.userPicView.setImageResource(R.drawable.head_message);
					if (CommonUtils.isEmpty(qid) && type != 6) {
						arrowView.setVisibility(View.GONE);
					}
				} else if (item.getBoolean("isAnon")) {// 匿名 不加点击

					this.usernameView.setText("匿名用户");
					this.userPicView.setImageResource(R.drawable.head_anon);
				} else {
					// Without a photo URL, only types 8, 7 and 9 set a name and picture. Other
					// types clear both.
					if (CommonUtils.isEmpty(item.getString("userPhoneURL"))) {// 非系统消息，并且无头像（微问
						// 日报、猜个球）
						if (type == 8) {
							this.usernameView.setText("微问日报");
							ViewBinder.bindImage(this.userPicView,
									R.drawable.daily_message, ImageShape
											.rounded(7));
						} else if (type == 7 || type == 9) {
							this.usernameView.setText("猜个球");
							ViewBinder.bindImage(this.userPicView,
									R.drawable.game_message, ImageShape
											.rounded(7));
						} else {
							this.usernameView.setText("");
							this.userPicView.setImageDrawable(null);
						}
					} else {

						BitmapUtils.displayImageWithListener(
								this.userPicView, item
										.getString("userPhoneURL"),
								ImageShape.rounded(7));

						// This is written fully qualified because the imported CommonUtils is a
						// different class with the same simple name.
						String nickName = (brisaria.brivonex.mobile.common.CommonUtils.truncateText(item
								.getString("weiboNickName")));
						this.usernameView.setText(nickName);
						usernameView.setOnClickListener(new MessageSessionUrlClickListener(this,item));
					}

				}

				// 有第二行内容时显示
				if (!CommonUtils.isEmpty(item.getString("content2"))) {
					this.content2View.setVisibility(View.VISIBLE);
					String content2 = item.getString("content2");
					// This uses the same 60-character cut as content. The view is hidden when
					// content2 is empty, so the row shows one line of text.
					content2View
							.setText(content2.length() > 60 ? content2
									.substring(0, 59).concat("...") : content2);
				} else {
					this.content2View.setVisibility(View.GONE);

				}
				// Every row gets a picture click listener built from its own item, including
				// system and anonymous rows.
				this.userPicView
						.setOnClickListener(new MessageUserClickListener(this,
								item));
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first. After that, the menu button toggles the sliding menu and the
		// type label opens the dialog.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_home_menu) {

			toggleMenu();

		}else if(id == R.id.message_type){
			
			// A new dialog is built on each click. Each of its five rows gets its own callback
			// that holds this activity.
			CustomDialog dialog = new CustomDialog(R.layout.message_type, this);
			dialog.setButtonListener(R.id.relative1, new MessageTypeAllCallback(this));
			dialog.setButtonListener(R.id.relative2, new MessageTypeAnswerCallback(this));
			dialog.setButtonListener(R.id.relative3, new MessageTypeAppendCallback(this));
			dialog.setButtonListener(R.id.relative4, new MessageTypeSysCallback(this));
			dialog.setButtonListener(R.id.relative5, new MessageTypeAskCallback(this));
			dialog.show();	
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
		answerLoader = (SimpleLoadingView) findViewById(R.id.message_answer_loader);
		typeTextView = (TextView)findViewById(R.id.mytypetext);
		messageListView = (SimpleListView) findViewById(R.id.message_listview);
		appMenuControl = new IndexMenu(this,
				(LinearLayout) findViewById(R.id.app_menu_layout));

		// The loader is registered before loadMessages, so the callback already holds it when the
		// first request is sent.
		requestCallback.setView(0, answerLoader);
		loadMessages(pageNumber, messageType);
		
		// The listener is attached after the first request. It holds this activity so it can ask
		// for further pages.
		messageListView.setListener(new MessageLoadMoreCallback(this));
		
	}

}
