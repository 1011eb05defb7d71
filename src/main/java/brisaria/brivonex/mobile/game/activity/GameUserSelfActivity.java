/*
 * Shows a player's own game profile: avatar, nickname, point index, counts of created items,
 * praises and shares, and two lists whose rows carry share buttons. onCreate hides the scroll view
 * behind a loading layout and registers a dialog and handler with dataCallback for code 6890. It
 * then requests user info for the intent's userId. bindUserInfo, bindPickList and bindNotPickList
 * fill the screen, and the static bind*Item methods fill each row. excute type 2 only sets
 * needReload; onResume then clears it and sends the request again.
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
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;

public class GameUserSelfActivity extends GameBaseActivity {
	
	private BindingListAdapter pickListAdapter;
	private BindingListAdapter notPickListAdapter;
	
	private SimpleListView pickListView;
	private SimpleListView notPickListView;

	private TextView titleView;
	private ImageView submitView;
    private TextView userNameView;
    private ImageView userImageView;
    private TextView guanqiaView;
    
    /**
     * Header counters filled by bindUserInfo from createQCount, praiseCountSum and shareCountSum.
     */
    private TextView makePointCountView;
    private TextView beatenCountView;
    private TextView shareCountView;
    private Button myPointButton;

	RelativeLayout nullLayout;
	TextView userNullText;
	ImageView makePointImage;
    
    LinearLayout pickTitle;
    LinearLayout notPickTitle;
    ScrollView scrollView;
    RelativeLayout loadingLayout;
    
    List pickList = new ArrayList();
	List notPickList = new ArrayList();
	
    /**
     * Taken from the intent in onCreate and used only for the first request; reloads use the
     * player state's id instead.
     */
    private String userId;
    boolean refreshOnResume;
    /**
     * Set by excute type 2 and cleared in onResume before the reload is sent.
     */
    private boolean needReload = false;
	/**
	 * Created in the constructor; onCreate gives it the loading dialog and handler before any
	 * request uses it.
	 */
	private Controller dataCallback;

	public GameUserSelfActivity() {
		this.dataCallback = new GameUserSelfResponseCallback(this);
	}

	// Sizes the list to its full content height so it can sit inside the scroll view.
	private static void setListHeight(SimpleListView listView) {
		ListAdapter localListAdapter = listView.getAdapter();
		int totalHeight = 0;
		// Fresh rows are measured with MeasureSpec 0 (UNSPECIFIED) in both dimensions to get
		// natural heights. E.g. rows of 40, 50 and 60 px with a 2 px divider set the height to 150
		// + 2*2 = 154.
		for (int i = 0; i < listView.getCount(); i++) {
			View listItem = localListAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams param = listView.getLayoutParams();
		param.height = totalHeight + listView.getDividerHeight() * (listView.getCount() - 1);
		listView.setLayoutParams(param);
	}

	/**
	 * Fills one picked-list row. The share count falls back to "0" when sharedCount is the empty
	 * string. The share view opens GameUserSelfShareFinishListener with the small and full picture
	 * ids, the question id and the category. The row itself gets a click listener only when
	 * isFinished is true.
	 */
	static void bindPickedItem(GameUserSelfActivity activity, DataMap item, View itemView) {
		String smallPicId = item.getChildMap("pic").getString("sPicId");
		String picId = item.getChildMap("pic").getString("picId");
		int playerCount = item.getInt("playerCount");
		boolean finished = item.getBoolean("isFinished");
		String questionId = item.getString("quesionId");
		String sharedCount = item.getString("sharedCount");
		String category = item.getString("category");
		TextView shareView = (TextView) itemView.findViewById(R.id.share);
		TextView playedCountView = (TextView) itemView.findViewById(R.id.playedCount);
		ImageView lockedImage = (ImageView) itemView.findViewById(R.id.locked_image);
		ImageView playerImage = (ImageView) itemView.findViewById(R.id.playerImage);
		TextView playStatusView = (TextView) itemView.findViewById(R.id.playStatus);
		shareView.setText("".equals(sharedCount) ? "0" : sharedCount);
		shareView.setOnClickListener(new GameUserSelfShareFinishListener(activity, smallPicId, questionId, picId, category));
		if (finished) {
			// Unlike GameUserInfo, lock and status are hidden with INVISIBLE here, so the row
			// keeps their space in both branches.
			lockedImage.setVisibility(View.INVISIBLE);
			playStatusView.setVisibility(View.VISIBLE);
			itemView.setOnClickListener(new GameUserSelfAnswerPickedListener(activity, questionId));
		} else {
			lockedImage.setVisibility(View.VISIBLE);
			playStatusView.setVisibility(View.INVISIBLE);
		}
		if (!CommonUtils.isEmpty((Object) smallPicId)) {
			BitmapUtils.displayImage(playerImage, smallPicId);
		}
		// Both branches set only the text; visibility comes from the row layout.
		if (playerCount > 0) {
			playedCountView.setText(playerCount + "人玩过");
		} else {
			playedCountView.setText("暂无人玩");
		}
	}

	/**
	 * Has the same shape as bindPickedItem, but wires GameUserSelfShareListener to the share view,
	 * hides lock and status in every case, and always attaches GameUserSelfAnswerNotPickedListener
	 * to the row.
	 */
	static void bindNotPickedItem(GameUserSelfActivity activity, DataMap item, View itemView) {
		String smallPicId = item.getChildMap("pic").getString("sPicId");
		int playerCount = item.getInt("playerCount");
		TextView playedCountView = (TextView) itemView.findViewById(R.id.playedCount);
		ImageView lockedImage = (ImageView) itemView.findViewById(R.id.locked_image);
		ImageView playerImage = (ImageView) itemView.findViewById(R.id.playerImage);
		TextView playStatusView = (TextView) itemView.findViewById(R.id.playStatus);
		String picId = item.getChildMap("pic").getString("picId");
		String questionId = item.getString("quesionId");
		String sharedCount = item.getString("sharedCount");
		String category = item.getString("category");
		String shareText = "".equals(sharedCount) ? "0" : sharedCount;
		TextView shareView = (TextView) itemView.findViewById(R.id.share);
		shareView.setText(shareText);
		shareView.setOnClickListener(new GameUserSelfShareListener(activity, smallPicId, questionId, picId, category));
		lockedImage.setVisibility(View.INVISIBLE);
		playStatusView.setVisibility(View.INVISIBLE);
		if (!CommonUtils.isEmpty((Object) smallPicId)) {
			BitmapUtils.displayImage(playerImage, smallPicId);
		}
		if (playerCount > 0) {
			playedCountView.setText(playerCount + "人玩过");
		} else {
			playedCountView.setText("暂无人玩");
		}
		itemView.setOnClickListener(new GameUserSelfAnswerNotPickedListener(activity, questionId));
	}
	
	/**
	 * Fills the header from a user-info DataMap. Only shareCountSum gets a "0" default for the
	 * empty string; createQCount and praiseCountSum are shown exactly as received, and the praise
	 * sum goes to beatenCountView.
	 */
	public final void bindUserInfo(DataMap ele) {
	    String weiboNickname = brisaria.brivonex.mobile.common.CommonUtils.truncateText(ele.getString("WEIBONICKNAME"));
		int lastGamePointIndex = ele.getInt("LASTGAMEPOINTINDEX");
		String photoPicUrl = ele.getString("PHOTOPICURL");
		String createCount = ele.getString("createQCount");
		String shareCount = ele.getString("shareCountSum");
		String praiseCount = ele.getString("praiseCountSum");
		if ("".equals(shareCount)) {
			shareCount = "0";
		}

		this.makePointCountView.setText(createCount);
		this.beatenCountView.setText(praiseCount);
		this.shareCountView.setText(shareCount);
		
		// Without a photo URL, the default drawable is applied as the background rather than as
		// the image.
		if (CommonUtils.isEmpty((Object) photoPicUrl)) {
			this.userImageView
					.setBackgroundResource(R.drawable.game_user_defualt);
		} else {
			BitmapUtils.displayImage(this.userImageView, photoPicUrl);
		}
		
		this.userNameView.setText(weiboNickname);
		this.guanqiaView.setText("" + lastGamePointIndex);
	}

	/**
	 * The adapter maps praiseCount and belittleCount to the zanCount and caiCount views of
	 * game_userself_item, and the same list goes to the item binder. setListHeight must follow
	 * setAdapter because it reads the adapter back from the view.
	 */
	public final void bindPickList(List pickArray) {
		String[] from = { "praiseCount", "belittleCount" };
		int[] to = { R.id.zanCount, R.id.caiCount };
		this.pickListAdapter = new BindingListAdapter(pickListView, pickArray, R.layout.game_userself_item, from, to);
		this.pickListAdapter.setItemListener(new GameUserSelfPickedItemBinder(this, pickArray));
		this.pickListView.setAdapter(this.pickListAdapter);
		setListHeight(this.pickListView);
		this.pickListView.finishLoading();
	}

	/**
	 * Mirrors bindPickList for the not-picked list, with its own binder and the same row layout
	 * and key mapping.
	 */
	public final void bindNotPickList(List notPickArray) {
		String[] from = { "praiseCount", "belittleCount" };
		int[] to = { R.id.zanCount, R.id.caiCount };
		this.notPickListAdapter = new BindingListAdapter(this.notPickListView, notPickArray, R.layout.game_userself_item, from, to);
		this.notPickListAdapter.setItemListener(new GameUserSelfNotPickedItemBinder(this, notPickArray));
		this.notPickListView.setAdapter(this.notPickListAdapter);
		setListHeight(this.notPickListView);
		this.notPickListView.finishLoading();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back and myPointBtn ids are handled; any other id does nothing beyond the base
		// handler.
		switch (v.getId()) {
		case R.id.back_toSystem:
			simpleFinish();
			break;
		case R.id.myPointBtn:
			simpleStartActivity(GameMakesPointActivity.class);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public Object excute(int type, Object requestData, int requestHashCode) {
		super.excute(type, requestData, requestHashCode);
		switch (type) {
		case 2:
			this.needReload = true;
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.game_userself);
		this.titleView = ((TextView) findViewById(R.id.title));
		this.submitView = ((ImageView) findViewById(R.id.btn_submit));
		this.titleView.setText(R.string.game_userself_title);
		this.submitView.setVisibility(View.GONE);
		this.userNameView = ((TextView) findViewById(R.id.userName));
		this.userImageView = ((ImageView) findViewById(R.id.userImage));
		this.guanqiaView = ((TextView) findViewById(R.id.guanqia));
		this.pickTitle = ((LinearLayout) findViewById(R.id.pick_title));
		this.notPickTitle = ((LinearLayout) findViewById(R.id.notpick_title));
		this.nullLayout = ((RelativeLayout) findViewById(R.id.nullLayout));
		this.makePointImage = (ImageView) findViewById(R.id.user_tomakepoint);
		this.userNullText = ((TextView) findViewById(R.id.user_null_text));
		this.scrollView = ((ScrollView) findViewById(R.id.scrollView1));
		this.pickListView = ((SimpleListView)findViewById(R.id.game_listview1));
		this.notPickListView = ((SimpleListView) findViewById(R.id.game_listview2));
		this.loadingLayout = ((RelativeLayout) findViewById(R.id.loadingLayout));
		this.makePointCountView = ((TextView) findViewById(R.id.game_makepoint_count));
		this.beatenCountView = ((TextView) findViewById(R.id.game_guanqiabeizan_count));
		this.shareCountView = ((TextView) findViewById(R.id.game_fenxiang_count));
		this.myPointButton = ((Button) findViewById(R.id.myPointBtn));
		this.myPointButton.setText("制作关卡");
		this.myPointButton.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.scrollView.setVisibility(View.GONE);
		// The dialog is registered under 6890, the same code the request below uses, and init
		// receives this activity and its handler; both happen before the first request is sent.
		this.initGamePlayerDialog = BitmapUtils.createDialogWithResId(this, R.string.game_getdata);
		this.dataCallback.setView(6890, this.initGamePlayerDialog);
		this.dataCallback.init(this, this.handler);
		// Requires extras with userId, since getExtras returns null when the intent carries none.
		this.userId = getIntent().getExtras().getString("userId");
		this.helper.sendRequestWithCode(RequestFactory.getUserInfoRequest(this.userId), this.dataCallback, 6890);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (this.needReload) {
			// The flag is cleared before sending, so one excute type 2 leads to one reload. The
			// reload uses the player state's user id, not the userId from the
			// intent.
			this.needReload = false;
			String currentUserId = GameUtils.getPlayerState().getUserId();
			this.helper.sendRequestWithCode(RequestFactory.getUserInfoRequest(currentUserId), this.dataCallback, 6890);
		}
	}
}
