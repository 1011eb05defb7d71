/*
 * Lists the player's game friends in the order the friend-list response gives them, with the
 * player's own entry shown in a header row. onCreate binds the views, shows the loading layout and
 * sends the friend-list request, which GameFriendListCallback handles. bindFriendItem fills one
 * row; extractOwnUser finds the player's entry, shows it via showUser, records its index as myRank
 * and removes it from the list. Tapping the header opens GameUserSelfActivity for the userId
 * showUser last stored, and the back view closes the page.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class GameFriendList extends GameBaseActivity
{
	private TextView titleText;
	private ImageView submitButton;
	SimpleListView friendListView;
	BindingListAdapter friendAdapter;
	/**
	 * Raw list whose elements are cast to DataMap.
	 */
	List friendList = new ArrayList();
	boolean hasData;
	DataMap selectedUser = null;
	private ImageView rankImage;
	private ImageView userImage;
	private TextView userNameText;
	private TextView levelText;
	private TextView stageText;
	/**
	 * Stays an empty DataMap until extractOwnUser finds the player's entry.
	 */
	DataMap ownUser = new DataMap();
	private String userId;
	
	/**
	 * Zero-based position of the player in the received list; stays 0 if no entry matches.
	 */
	int myRank = 0;

	int unusedIndex = 0;

	RelativeLayout loadingLayout;
	RelativeLayout nullLayout;


	//填充好友列表项
	static void bindFriendItem(DataMap user, View view)
	{
		String photoPicURL = user.getString("photoPicURL");
		String userName = GameUtils.abbreviate(user.getString("weiboNickName"));
		TextView nameText = (TextView)view.findViewById(R.id.game_userName2);
		ImageView itemImage = (ImageView)view.findViewById(R.id.game_userImage);
		// An empty URL falls back to the default avatar set as the view background.
		if (!CommonUtils.isEmpty(photoPicURL)) {
			BitmapUtils.displayImage(itemImage, photoPicURL);
		}else {
			itemImage.setBackgroundResource(R.drawable.game_user_defualt);
		}
		nameText.setText(userName);
	}
	
	//从列表中取出当前用户，记录其排名并显示在顶部
	static void extractOwnUser(GameFriendList activity, List users)
	{
		// Compares each userId with the player state; removing at index is followed by break, so
		// the loop never steps over the shifted list and only the first match is taken.
		for (int index = 0; index < users.size(); index++) {
			DataMap user = (DataMap)users.get(index);
			if (user.getString("userId").equals(GameUtils.getPlayerState().getUserId())) {
				activity.ownUser = user;
				activity.showUser(activity.ownUser);
				activity.myRank = index;
				users.remove(index);
				break;
			}
		}
	}

	public final void showUser(DataMap user)
	{
		String userName = user.getString("weiboNickName");
		String lastGamePointIndex = user.getString("lastGamePointIndex");
		String photoPicURL = user.getString("photoPicURL");
		userId = user.getString("userId");
		if (!CommonUtils.isEmpty(photoPicURL)) {
			BitmapUtils.displayImage(userImage, photoPicURL);
		}else {
			userImage.setBackgroundResource(R.drawable.game_user_defualt);
		}
		userNameText.setText(userName);
		stageText.setText(lastGamePointIndex);
		// Indexes 0 to 2 show medal images; a higher index shows the one-based rank as text, so
		// myRank 4 displays "5".
		if (myRank < 3) {
			levelText.setVisibility(View.GONE);
			rankImage.setVisibility(View.VISIBLE);
			if (myRank == 0) {
				rankImage.setImageResource(R.drawable.game_friend_first);
			}else if (myRank == 1) {
				rankImage.setImageResource(R.drawable.game_friend_second);
			}else if (myRank == 2) {
				rankImage.setImageResource(R.drawable.game_friend_third);
			}
		}else {
			levelText.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the medal's layout space.
			rankImage.setVisibility(View.INVISIBLE);
			int level = myRank + 1;
			levelText.setText(level+"");
		}
	}
	
	@Override
	public void onClick(View paramView)
	{
		playGameEnter();
		
	    super.onClick(paramView);
	    switch (paramView.getId()) {
	    case R.id.user_tiltle_layout:
	    	Intent intent = new Intent();
			// userId is whatever showUser last stored, null if it never ran.
			intent.putExtra("userId", userId);
			simpleStartActivity(GameUserSelfActivity.class, intent);
	    	break;
	    case R.id.back_toSystem:
	    	 simpleFinish();
	    	break;
		default:
			break;
		}
	   
	}

	private Controller callback = new GameFriendListCallback(this);
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		setContentView(R.layout.game_friend_list);
	    titleText = (TextView)findViewById(R.id.title);
	    submitButton = (ImageView)findViewById(R.id.btn_submit);
	    titleText.setText(R.string.friend_title);
	    submitButton.setVisibility(View.GONE);
	    
		friendListView = (SimpleListView)findViewById(R.id.game_firend_list);
		rankImage = (ImageView)findViewById(R.id.user_paiming);
		userImage = (ImageView)findViewById(R.id.game_userImage);
		userNameText = (TextView)findViewById(R.id.game_userName);
		levelText = (TextView)findViewById(R.id.game_user_level);
		stageText = (TextView)findViewById(R.id.game_user_guanqia);
		
		loadingLayout = (RelativeLayout)findViewById(R.id.loadingLayout);
		nullLayout = (RelativeLayout)findViewById(R.id.nullLayout);

		// The loading layout is visible until the request's callback responds.
		loadingLayout.setVisibility(View.VISIBLE);
		
		helper.sendRequest(RequestFactory.getFriendListRequest(), callback);
	}
}
