/*
 * Shows a ranking of users with each one's createQCount, fetched when the page opens. onCreate
 * binds the views, shows the loading layout, underlines and wires the explanation text, and sends
 * the ranking request, which GuanshenListCallback handles. bindTalentItem fills one row and
 * attaches a GuanshenUserClickListener holding that row's user. Header buttons open the player's
 * own page or the level-making page, or close this one.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class GameGuanshenListActivity extends GameBaseActivity
{
	private TextView titleText;
	private ImageView submitButton;
	SimpleListView talentListView;
	BindingListAdapter talentAdapter;
	boolean hasData;
	List talentList = new ArrayList();


	DataMap selectedUser = null;

	private TextView whatDarenText;

	private Button myPointBtn;

	LinearLayout loadingLayout;
	RelativeLayout nullLayout;

	//填充达人榜列表项
	static void bindTalentItem(GameGuanshenListActivity activity, DataMap user, View view)
	{
		String photoPicURL = user.getString("photoPicURL");
		String createQCount = user.getString("createQCount");
		String userName = GameUtils.abbreviate(user.getString("weiboNickName"));
		TextView countText = (TextView)view.findViewById(R.id.createQCount);
		TextView nameText = (TextView)view.findViewById(R.id.game_userName);
		ImageView userImage = (ImageView)view.findViewById(R.id.game_userImage);
		// The count is shown followed by a fixed suffix character.
		countText.setText(createQCount + "\u5173");
		// With an empty URL the image view is left as it is; no default avatar is set.
		if (!CommonUtils.isEmpty(photoPicURL)) {
			BitmapUtils.displayImage(userImage, photoPicURL);
		}
		nameText.setText(GameUtils.abbreviate(userName));
		// Each bound row gets its own listener carrying that row's DataMap.
		view.setOnClickListener(new GuanshenUserClickListener(activity, user));
	}

	@Override
	public void onClick(View paramView){
		playGameEnter();
		
		super.onClick(paramView);
		switch (paramView.getId()) {
		case R.id.back_toSystem:
			simpleFinish();
			break;
		case R.id.myPointBtn:
			Intent intent = new Intent();
			// The player's own id comes from the shared player state, not from the list.
			intent.putExtra("userId", GameUtils.getPlayerState().getUserId());
			simpleStartActivity(GameUserSelfActivity.class, intent);
			break;
		case R.id.zhizuo_btn:
			simpleStartActivity(GameMakesPointActivity.class);
			break;
		default:
			break;
		}
    }

	private Controller callback = new GuanshenListCallback(this);
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		
		setContentView(R.layout.game_darenbang);
		titleText = (TextView)findViewById(R.id.title);
	    submitButton = (ImageView)findViewById(R.id.btn_submit);
	    titleText.setText(R.string.talentList_title);
	    submitButton.setVisibility(View.GONE);
	    
		talentListView = (SimpleListView)findViewById(R.id.darenlist);
		loadingLayout = (LinearLayout)findViewById(R.id.loadingLayout);
		myPointBtn = (Button)findViewById(R.id.myPointBtn);
		// The own-page button is hidden by default in the layout's use elsewhere, so it is made
		// visible here.
		myPointBtn.setVisibility(View.VISIBLE);
		
		whatDarenText = (TextView)findViewById(R.id.what_daren);
		// The underline makes the text read as a link. Clicks are handled by
		// DisGuanshenClickListener.
		whatDarenText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		whatDarenText.setOnClickListener(new DisGuanshenClickListener(this));
		
		nullLayout = (RelativeLayout)findViewById(R.id.nullLayout);
		// The empty-state layout starts hidden while the loading layout is shown until the request
		// answers.
		nullLayout.setVisibility(View.GONE);

		loadingLayout.setVisibility(View.VISIBLE);
		
		helper.sendRequest(RequestFactory.getGuanshenbangRequest(), callback);
	}
}
