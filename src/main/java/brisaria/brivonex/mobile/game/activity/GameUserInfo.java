/*
 * Shows a player's game profile: avatar, nickname, point index and two lists of items, with
 * controls that differ when the viewed player is the current player. onCreate reads the target
 * userId and compares it with the player state's id to set isSelf. It then hides the scroll view
 * behind a loading layout and sends the user-info request with code 6890 through dataCallback;
 * excute type 2 resends that same request. bindUserInfo, bindPickList and bindNotPickList fill the
 * screen, and the static bind*Item methods fill each row. When viewing another player, the assess
 * button sends insertFriendDiscussed with "1" or "2", then opens GameUserShare with text chosen by
 * comparing point indexes.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.database.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.game.common.GameSql;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;

/**
 * Extends GameBaseActivity, whose helper, simpleFinish, simpleStartActivity and excute hook this
 * class uses.
 */
public class GameUserInfo extends GameBaseActivity {

	private String weiboNickname;
	private String displayNickname;
	/**
	 * The viewed player's index from LASTGAMEPOINTINDEX; bindUserInfo and the assess click compare
	 * it with maxPointIndex.
	 */
	private int lastGamePointIndex;
	private String weiboHomePage;
	/**
	 * True only when the intent's userId equals the player state's user id. It is set in onCreate
	 * before the request, and bindUserInfo reads it to choose which controls to show.
	 */
	boolean isSelf;

	private BindingListAdapter pickListAdapter;
	private BindingListAdapter notPickListAdapter;

	private SimpleListView pickListView;
	private SimpleListView notPickListView;

	private TextView titleView;
	private ImageView submitView;
	private TextView userNameView;
	private ImageView userImageView;
	private TextView guanqiaView;
	private Button taBrisariaButton;
	private Button taWeiboButton;
	private ImageView selectedImage;
	private ImageView unselectedImage;

	private TextView zanCountView;
	private TextView caiCountView;
	private RelativeLayout assessButton;
	private TextView assessText;

	RelativeLayout nullLayout;
	TextView userNullText;
	ImageView makePointImage;

	LinearLayout pickTitle;
	LinearLayout notPickTitle;
	ScrollView scrollView;
	RelativeLayout loadingLayout;
	boolean pendingRefresh;

	List pickList = new ArrayList();
	List notPickList = new ArrayList();
	String userId;
	private String shareText;
	private boolean assessFlag;
	/**
	 * The current player's last point index minus one, set only in the other-player branch of
	 * bindUserInfo; it stays 0 until that branch runs, and the assess click reads it.
	 */
	private int maxPointIndex;
	/**
	 * Created in the constructor with this activity and passed to every request this class sends.
	 */
	private Controller dataCallback;

	public GameUserInfo() {
		this.dataCallback = new GameUserInfoResponseCallback(this);
	}

	// Sizes the list to its full content height so it can sit inside the scroll view.
	private static void setListHeight(SimpleListView listView) {
		ListAdapter localListAdapter = listView.getAdapter();
		int totalHeight = 0;
		// The loop has no condition; it ends through the return once i reaches the count, after
		// the height has been written.
		for (int i = 0;; i++) {
			if (i >= listView.getCount()) {
				ViewGroup.LayoutParams localLayoutParams = listView
						.getLayoutParams();
				// Height is the sum of the row heights plus one divider between each pair of rows;
				// e.g. three rows of 40, 50 and 60 px with a 2 px divider give 150 + 2*2 = 154.
				localLayoutParams.height = (totalHeight + listView
						.getDividerHeight() * (listView.getCount() - 1));
				listView.setLayoutParams(localLayoutParams);
				return;
			}
			// Each row is inflated fresh (convertView null) and measured with MeasureSpec 0, which
			// is UNSPECIFIED in both dimensions, so each row reports its natural height.
			View listItem = localListAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
	}

	/**
	 * Fills one picked-list row from a DataMap that must have a pic child map. A row gets
	 * GameUserInfoAnswerPickedListener only when isFinished is true; otherwise it shows the lock,
	 * and this method attaches no click listener.
	 */
	static void bindPickedItem(GameUserInfo activity, DataMap item, View itemView) {
		String smallPicId = item.getChildMap("pic").getString("sPicId");
		int playerCount = item.getInt("playerCount");
		boolean finished = item.getBoolean("isFinished");
		String questionId = item.getString("quesionId");
		TextView playedCountView = (TextView) itemView.findViewById(R.id.playedCount);
		ImageView lockedImage = (ImageView) itemView.findViewById(R.id.locked_image);
		ImageView playerImage = (ImageView) itemView.findViewById(R.id.playerImage);
		TextView playStatusView = (TextView) itemView.findViewById(R.id.playStatus);
		if (finished) {
			// GONE removes the lock from layout; the not-finished branch removes playStatus the
			// same way.
			lockedImage.setVisibility(View.GONE);
			playStatusView.setVisibility(View.VISIBLE);
			itemView.setOnClickListener(new GameUserInfoAnswerPickedListener(activity, questionId));
		} else {
			lockedImage.setVisibility(View.VISIBLE);
			playStatusView.setVisibility(View.GONE);
		}
		// The image is loaded only for a non-empty sPicId; otherwise playerImage keeps its current
		// content.
		if (!CommonUtils.isEmpty((Object) smallPicId)) {
			BitmapUtils.displayImage(playerImage, smallPicId);
		}
		// Only the positive branch sets VISIBLE; a count of 0 or less changes the text but leaves
		// visibility as the layout or an earlier bind set it.
		if (playerCount > 0) {
			playedCountView.setVisibility(View.VISIBLE);
			playedCountView.setText(playerCount + "人玩过");
		} else {
			playedCountView.setText("暂无人玩过");
		}
	}

	/**
	 * Works like bindPickedItem, but reads the question id under the key QUESIONID. It hides the
	 * lock and status with INVISIBLE so they keep their space, and it always attaches
	 * GameUserInfoAnswerNotPickedListener.
	 */
	static void bindNotPickedItem(GameUserInfo activity, DataMap item, View itemView) {
		String smallPicId = item.getChildMap("pic").getString("sPicId");
		int playerCount = item.getInt("playerCount");
		TextView playedCountView = (TextView) itemView.findViewById(R.id.playedCount);
		ImageView lockedImage = (ImageView) itemView.findViewById(R.id.locked_image);
		ImageView playerImage = (ImageView) itemView.findViewById(R.id.playerImage);
		TextView playStatusView = (TextView) itemView.findViewById(R.id.playStatus);
		String questionId = item.getString("QUESIONID");
		lockedImage.setVisibility(View.INVISIBLE);
		playStatusView.setVisibility(View.INVISIBLE);
		if (!CommonUtils.isEmpty((Object) smallPicId)) {
			BitmapUtils.displayImage(playerImage, smallPicId);
		}
		if (playerCount > 0) {
			playedCountView.setVisibility(View.VISIBLE);
			playedCountView.setText(playerCount + "人玩过");
		} else {
			playedCountView.setText("暂无人玩过");
		}
		itemView.setOnClickListener(new GameUserInfoAnswerNotPickedListener(activity, questionId));
	}

	/**
	 * Binds the header from a user-info DataMap and sets up the buttons and counts for either the
	 * current player or another player. In the other-player case, maxPointIndex is the current
	 * index minus one. If that exceeds the viewed index, the assess button offers 踩; otherwise it
	 * offers 赞. A stored discussed record for userId shows the done state and makes the button
	 * unclickable. E.g. a current index of 10 gives 9: a viewed index of 7 takes the 踩 branch,
	 * while 9 or 12 takes the 赞 branch.
	 */
	public final void bindUserInfo(DataMap ele) {
		this.weiboNickname = ele.getString("WEIBONICKNAME");
		// The full nickname is kept for the share text built in onClick; only the truncated one is
		// displayed.
		this.displayNickname = brisaria.brivonex.mobile.common.CommonUtils.truncateText(this.weiboNickname);
		this.lastGamePointIndex = ele.getInt("LASTGAMEPOINTINDEX");
		String photoPicUrl = ele.getString("PHOTOPICURL");
		this.weiboHomePage = ele.getString("weiboHomePage");
		// Without a photo URL, the default drawable is set as the background rather than as the
		// image.
		if (CommonUtils.isEmpty((Object) photoPicUrl))
			this.userImageView
					.setBackgroundResource(R.drawable.game_user_defualt);
		else
			BitmapUtils.displayImage(this.userImageView, photoPicUrl);

		this.userNameView.setText(this.displayNickname);
		this.guanqiaView.setText("" + this.lastGamePointIndex);
		if (this.isSelf) {
			this.taBrisariaButton.setText("我的微问");
			this.taWeiboButton.setText("我的微博");
			// Counts are read as strings and wrapped in the label, e.g. a worshipCount of 5 shows
			// 赞(5).
			String worshipCount = "赞(" + ele.getString("worshipCount") + ")";
			String despiseCount = "踩(" + ele.getString("despiseCount") + ")";
			this.selectedImage.setImageResource(R.drawable.game_userinfo_myguanqia);
			this.unselectedImage.setImageResource(R.drawable.game_userinfo_myguanqia);
			this.taBrisariaButton
					.setOnClickListener(new GameUserInfoPersonListener(
							this));
			this.userImageView.setOnClickListener(new GameUserInfoAvatarListener(this));
			this.zanCountView.setVisibility(View.VISIBLE);
			this.zanCountView.setText(worshipCount);
			this.caiCountView.setVisibility(View.VISIBLE);
			this.caiCountView.setText(despiseCount);
			this.assessButton.setVisibility(View.GONE);
		} else {
			this.taBrisariaButton.setText("TA的微问");
			this.taWeiboButton.setText("TA的微博");
			this.selectedImage.setImageResource(R.drawable.game_info_ta);
			this.unselectedImage.setImageResource(R.drawable.game_info_ta);
			this.zanCountView.setVisibility(View.GONE);
			this.caiCountView.setVisibility(View.GONE);
			this.assessButton.setVisibility(View.VISIBLE);
			this.taBrisariaButton.setOnClickListener(new GameUserInfoWebViewListener(this));
			this.userImageView.setOnClickListener(new GameUserInfoRuleListener(this));
			this.maxPointIndex = (GameUtils.getPlayerState().getLastGamePointIndex() - 1);
			// A non-empty result for userId selects the already-assessed look in both branches
			// below.
			DataMap localDiscuss = GameUtils.findGameFriendDiscussed(this.userId);
			if (maxPointIndex > lastGamePointIndex) {
				if (!CommonUtils.isEmpty(localDiscuss)){
					this.assessButton.setBackgroundResource(R.drawable.game_yicai);
					this.assessText.setText("已踩");
					this.assessButton.setClickable(false);
				} else {
					this.assessButton.setBackgroundResource(R.drawable.game_cai_btn);
					this.assessText.setText("踩TA");
				}
			} else {
				if (!CommonUtils.isEmpty(localDiscuss)) {
					this.assessButton.setBackgroundResource(R.drawable.game_yizan);
					this.assessText.setText("已赞");
					this.assessButton.setClickable(false);
				} else {
					this.assessButton.setBackgroundResource(R.drawable.game_zan_btn);
					this.assessText.setText("赞TA");
				}
			}
		}
	}

	public final void bindPickList(List pickArray) {
		String[] from = { "praiseCount", "belittleCount" };
		int[] to = { R.id.zanCount, R.id.caiCount };
		this.pickListAdapter = new BindingListAdapter(this.pickListView,
				pickArray, R.layout.game_userinfo_item, from, to);
		this.pickListAdapter.setItemListener(new GameUserInfoPickedItemBinder(
				this, pickArray));
		this.pickListView.setAdapter(this.pickListAdapter);
		setListHeight(this.pickListView);
		this.pickListView.finishLoading();
	}

	public final void bindNotPickList(List notPickArray) {
		String[] from = { "praiseCount", "belittleCount" };
		int[] to = { R.id.zanCount, R.id.caiCount };
		this.notPickListAdapter = new BindingListAdapter(this.notPickListView,
				notPickArray, R.layout.game_userinfo_item, from, to);
		this.notPickListAdapter
				.setItemListener(new GameUserInfoNotPickedItemBinder(this,
						notPickArray));
		this.notPickListView.setAdapter(this.notPickListAdapter);
		setListHeight(this.notPickListView);
		this.notPickListView.finishLoading();
	}

	@Override
	public Object excute(int type, Object requestData, int requestHashCode) {
		super.excute(type, requestData, requestHashCode);
		switch (type) {
		case 2:
			this.helper.sendRequestWithCode(RequestFactory.getUserInfoRequest(this.userId),
					this.dataCallback, 6890);
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// playGameEnter runs for every click, before the base handler and the id switch.
		playGameEnter();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_toSystem:
			simpleFinish();
			break;
		case R.id.TaWeibo:
			Intent localWebIntent = new Intent();
			localWebIntent.putExtra("url", this.weiboHomePage);
			simpleStartActivity(WebViewActivity.class, localWebIntent);
			break;
		case R.id.assess_btn: 
			// The current label decides the value sent: only 赞TA sends "1", and any other label,
			// including 踩TA, sends "2". Both branches switch to the done look and mark the button
			// unclickable before sending.
			if (this.assessText.getText().equals("赞TA")) {
				this.assessText.setText("已赞");
				this.assessButton.setBackgroundResource(R.drawable.game_yizan);
				this.assessButton.setClickable(false);
				this.helper.sendRequest(GameSql.insertFriendDiscussed(this.userId, "1"), this.dataCallback);
			} else {
				this.assessText.setText("已踩");
				this.assessButton.setBackgroundResource(R.drawable.game_yicai);
				this.assessButton.setClickable(false);
				this.helper.sendRequest(GameSql.insertFriendDiscussed(this.userId, "2"), this.dataCallback);
			}
			Intent assessTip = new Intent();
			// assessFlag is false only when maxPointIndex is above the viewed index; equal or
			// lower gives true. E.g. 9 vs 7 gives false, while 9 vs 9 or 9 vs 12 gives true.
			if (this.maxPointIndex > this.lastGamePointIndex) {
				this.shareText = ("@" + this.weiboNickname + "，你也在玩#猜个球#啊，等级没我高，鄙视你一下。坐等你超过我");
				this.assessFlag = false;
			} else if (this.maxPointIndex == this.lastGamePointIndex) {
				this.shareText = ("@" + this.weiboNickname + "，你也在玩#猜个球#啊，而且等级和我一样，一起加油哈");
				this.assessFlag = true;
			}else {
				this.shareText = ("@" + this.weiboNickname + "，你也在玩#猜个球#啊，竟然等级比我高，膜拜一个。我会很快追上你的");
				this.assessFlag = true;
			}
			// GameUserShare reads these three extras back: assess, userShare and userId.
			assessTip.putExtra("assess", assessFlag);
			assessTip.putExtra("userShare", shareText);
			assessTip.putExtra("userId", this.userId);
			simpleStartActivity(GameUserShare.class, assessTip);
			break;
		case R.id.user_tomakepoint:
			simpleStartActivity(GameMakesPointActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.game_userinfo);
		this.titleView = ((TextView) findViewById(R.id.title));
		this.submitView = ((ImageView) findViewById(R.id.btn_submit));
		this.titleView.setText(R.string.game_info);
		this.submitView.setVisibility(View.GONE);
		this.userNameView = ((TextView) findViewById(R.id.userName));
		this.userImageView = ((ImageView) findViewById(R.id.userImage));
		this.guanqiaView = ((TextView) findViewById(R.id.guanqia));
		this.taBrisariaButton = ((Button) findViewById(R.id.TaBrisaria));
		this.taWeiboButton = ((Button) findViewById(R.id.TaWeibo));
		this.selectedImage = ((ImageView) findViewById(R.id.selectedImage));
		this.unselectedImage = ((ImageView) findViewById(R.id.myunselect));
		this.pickTitle = ((LinearLayout) findViewById(R.id.pick_title));
		this.notPickTitle = ((LinearLayout) findViewById(R.id.notpick_title));
		this.zanCountView = ((TextView) findViewById(R.id.zan));
		this.caiCountView = ((TextView) findViewById(R.id.cai));
		this.assessButton =  (RelativeLayout) findViewById(R.id.assess_btn);
		this.assessText = ((TextView) findViewById(R.id.assess_txt));
		this.nullLayout = ((RelativeLayout) findViewById(R.id.nullLayout));
		this.makePointImage = (ImageView) findViewById(R.id.user_tomakepoint);
		this.userNullText = ((TextView) findViewById(R.id.user_null_text));
		this.scrollView = ((ScrollView) findViewById(R.id.scrollView1));
		this.pickListView = ((SimpleListView) findViewById(R.id.game_listview1));
		this.notPickListView = ((SimpleListView) findViewById(R.id.game_listview2));
		this.loadingLayout = ((RelativeLayout) findViewById(R.id.loadingLayout));
		// The scroll view starts hidden behind the loading layout; onCreate itself never shows it
		// again.
		this.scrollView.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		// Requires the intent to carry an extras bundle with userId, since getExtras returns null
		// when the intent has no extras.
		this.userId = getIntent().getExtras().getString("userId");
		String currentUserId = GameUtils.getPlayerState().getUserId();
		// isSelf keeps its default false when the ids differ; the player state must have a
		// non-null user id for equals to be called.
		if (currentUserId.equals(this.userId)) {
			this.isSelf = true;
		}
		this.helper.sendRequestWithCode(RequestFactory.getUserInfoRequest(this.userId),
				this.dataCallback, 6890);
	}
}
