/*
 * Shows the signed-in user's profile page and a paged strip of earned medals, and routes taps on
 * its rows and buttons to other screens. onCreate reads the launch extra that decides between a
 * back button and the home menu, binds the views and sends the profile request under code 8100 to
 * dataCallback. showMedals reads the static medals list and builds one horizontal page per group
 * of four medals inside scrollLayout. Taps reach onPersonInfoClick, which switches on the view id,
 * including the fixed id 28 given to every medal page.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.database.CommonUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.holder.TopBarViewHolder;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.PageControlView;
import brisaria.brivonex.mobile.view.ScrollLayout;

public class PersonInfoActivity extends SlidingActivity{
	ImageView photoView=null;
	TextView  nickNameView=null;
	TextView  benevolenceView=null;
	TextView  helpExponentView=null;
	private TopBarViewHolder titleBarView=null;
	/**
	 * Medals per page; a float so that the division in showMedals is not truncated before
	 * Math.ceil.
	 */
	private final  float columnCount = 4.0f;
	ScrollLayout scrollLayout;
	PageControlView pageControl;
	/**
	 * Read from the "person_ishomestart" extra in onCreate and defaults to true when the extra is
	 * absent.
	 */
	private boolean homeStart=true;
	private Button convertButton=null;
	


	protected  void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_info_layout);
		// False only when the launcher passes the extra as false; then the home menu button is
		// hidden and a back button is shown instead.
		homeStart = getIntent().getBooleanExtra("person_ishomestart", true); 
		titleBarView=new TopBarViewHolder(this);
		if (!homeStart) {
			f();
			titleBarView.homeMenuButton.setVisibility(View.GONE);
			titleBarView.backButton.setVisibility(View.VISIBLE);
			titleBarView.backButton.setOnClickListener(clickListener);
		} else {
			appMenuControl = new IndexMenu(this,(LinearLayout) findViewById(R.id.app_menu_layout));
			titleBarView.homeMenuButton.setOnClickListener(clickListener);
		}				
		titleBarView.centerText.setVisibility(View.VISIBLE);
		titleBarView.centerText.setText(R.string.l_me_person_title);		
		titleBarView.rightButton.setText(R.string.l_me_title_right);
		titleBarView.rightButton.setOnClickListener(clickListener);
		photoView=(ImageView) findViewById(R.id.iv_photoPic);
		nickNameView=(TextView)findViewById(R.id.tv_nickName);
		benevolenceView=(TextView)findViewById(R.id.tv_benevolence);
		helpExponentView=(TextView) findViewById(R.id.tv_helpExponent);
		convertButton=(Button) findViewById(R.id.btn_pl_convert);
		convertButton.setOnClickListener(clickListener);
		scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
		pageControl = (PageControlView) findViewById(R.id.pageControl);		
		// clickListener and dataCallback are field initializers, so they already exist when
		// onCreate uses them here and above.
		helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.PERSONINFO),dataCallback,8100);
	}
	
	/**
	 * Assigned to the title bar buttons, the convert button and every medal page.
	 */
	public View.OnClickListener clickListener = new PersonInfoClickListener(this);
	
	/**
	 * Static, so one list is shared by all instances of this activity; showMedals reads it and
	 * treats null or empty as having no medals.
	 */
	static List medals;
	private Controller dataCallback = new PersonInfoResponseHandler(this);

	// Builds one page per row of columnCount medals; shows a tip instead when there are none
	static void showMedals(PersonInfoActivity activity) {
		if (CommonUtils.isEmpty(medals)) {
			activity.scrollLayout.setVisibility(View.GONE);
			activity.pageControl.setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.tv_pi_noxunzhangtip)).setVisibility(View.VISIBLE);
		} else {
			// For example, 9 medals give 9 / 4.0f = 2.25, which rounds up to 3 pages, and the last
			// page holds only the medal at index 8.
			int count = (int) Math.ceil(medals.size() / activity.columnCount);
			for (int page = 0; page < count; page++) {
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.setLayoutParams(params);
				layout.setClickable(true);
				for (int column = 0; column < activity.columnCount; column++) {
					// The index uses the literal 4, the same as columnCount; both must change
					// together or medals would be skipped or repeated. The check leaves the last
					// page short rather than reading past the list.
					if (page * 4 + column < medals.size()) {
						DataMap medal = (DataMap) medals.get(page * 4 + column);
						View view = LayoutInflater.from(activity).inflate(R.layout.personal_info_adapter_layout, null);
						ImageView imageView = (ImageView) view.findViewById(R.id.iv_imgURL);
						TextView nameView = (TextView) view.findViewById(R.id.tv_categoryName);
						BitmapUtils.displayImage(imageView, medal.getString("imgURL"));
						StringBuffer buffer = new StringBuffer();
						buffer.append(medal.getString("categoryName")).append("(").append(medal.getString("metalCount")).append(")");
						nameView.setText(buffer);
						// The category id becomes the cell's view id, so each cell keeps its
						// medal's identity.
						view.setId(medal.getInt("categoryId"));
						layout.addView(view, column);
					}
				}
				// id 28 opens the medal page in onPersonInfoClick
				layout.setId(28);
				layout.setOnClickListener(activity.clickListener);
				activity.scrollLayout.addView(layout);
			}
			// With zero or one page there is nothing to swipe between, so the page indicator is
			// hidden.
			if (count <= 1) {
				activity.pageControl.setVisibility(View.GONE);
			} else {
				activity.pageControl.useHonorIcons();
				activity.pageControl.bindScrollLayout(activity.scrollLayout);
			}
		}
	}
    	
    public void onPersonInfoClick(View v) {
		switch (v.getId()) {
		case R.id.ib_home_back:
			simpleFinish();
			break;
		case R.id.top_button_right:
			showLogonDialog();
			break;
		case R.id.ll_pi_bangbangtuan:
			Intent i = new Intent();
			// The resource string is a format pattern, and the session query "?sessionId=..." is
			// substituted into it to build the page URL passed as the "url" extra.
			i.putExtra("url", String.format(getResources().getString(AppState.getActionLabelRes(3)), "?sessionId=" + AppState.getUser().getSessionId()));			
			simpleStartActivity(WebViewActivity.class,i);
			break;
		case R.id.ll_pi_goodatarea:
			simpleStartActivity(GoodatareaActivity.class);
			break;
		case R.id.ll_pi_xiaoxishezhi:
			MsgSettingActivity.start(this);
			break;
		case R.id.ll_pi_sycsendsetting:
			SynSettingActivity.launch(this);
			break;
			
		case R.id.btn_home_menu:
			e();
			break;		
		case R.id.btn_pl_convert:
			  // Shows an information dialog only; its OK button has no listener, so nothing is
			  // exchanged from here.
			  AlertDialog.Builder builder = new AlertDialog.Builder(PersonInfoActivity.this);
			  builder.setTitle(R.string.l_me_duihuan)
			           .setMessage(R.string.l_me_duihuan_message)
			           .setPositiveButton(R.string.dialog_ok, null)
			           .show();
			break;
			
		case 28:
			Intent iv = new Intent();
			iv.putExtra("url", String.format(getResources().getString(AppState.getActionLabelRes(4)), "?sessionId=" + AppState.getUser().getSessionId()));			
			simpleStartActivity(WebViewActivity.class,iv);			
			break;
			
		}
	}    
}
