/*
 * Lists divination masters for one type, name or face, taken from the launching intent. onCreate
 * picks the title and banner for the type, installs the paging callback, and requests page 1 with
 * code 1293. The result callback feeds bindItem for each row and showBookingTicker for the
 * scrolling notice. pageIndex is the paging state shared with the static resetPaging helper, which
 * sets it back to 1 when the list is refreshed.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.OrderInfo;
import brisaria.brivonex.mobile.divination.api.RequestFactory;
import brisaria.brivonex.mobile.view.AlwaysMarqueeTextView;

/**
 * 占卜 - 列表页
 */
public class DivinationListActivity extends DivinationBaseActivity {

	SimpleListView listView;
	String type;
	boolean canLoadMore; // 是否有足够的内容来做下一次的翻页

	LinearLayout errorLayout;
	TextView errorText;

	/**
	 * Pages are numbered from 1; resetPaging restores this starting value.
	 */
	int pageIndex = 1;

	List items = new ArrayList();

	@SuppressWarnings("unchecked")
	BindingListAdapter adapter = null;

	boolean refreshable = true; // 是否允许刷新列表

	private TextView titleView;
	private ImageView bannerView;
	private AlwaysMarqueeTextView scrollText;
	private Button knowMoreButton;
	private Button submitButton;

	  
	// 请求回调
	private Controller requestCallback = new ListResultCallback(this);

	// 刷新时回到第一页
	static void resetPaging(DivinationListActivity activity) {
		activity.pageIndex = 1;
	}

	public final void requestList(int page, String type) {
		HttpRequest req = RequestFactory.askNameList(type, page);
		// Code 1293 ties this request to the loader registered with requestCallback in onCreate.
		helper.sendRequestWithCode(req, requestCallback, 1293);
	}

	public final void bindItem(DataMap dataMap, View convertView)
	{
		
		// The picture id is read from the nested headPhoto map; the avatar is only loaded when it
		// is non-empty.
		String masterId = dataMap.getChildMap("headPhoto").getString("sPicId");

		ImageView userImages = (ImageView) convertView.findViewById(R.id.divination_userImage);
		TextView userDescribe = (TextView) convertView.findViewById(R.id.ib_divination_status);
		Button questionButton = (Button) convertView.findViewById(R.id.ib_btn_divination_qiming);
		
		if(!CommonUtils.isEmpty(masterId))
		{
			BitmapUtils.displayImage(userImages, masterId);
		}
		
		
		List list = dataMap.getList("entitles");
		StringBuffer s = new StringBuffer();
		// Joins the entries with newlines and none after the last, so ["a","b","c"] gives
		// "a\nb\nc" and an empty list gives "".
		for (int j = 0; j < list.size(); j++) {
			if(j < list.size()-1){
				s.append(list.get(j)+"\n");
			}
			else{
				s.append(list.get(j));
			}
		}
		String entitles = s.toString();
		userDescribe.setText(entitles);
		
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setOrderId(dataMap.getString("id"));
		orderInfo.setMasterId(this.type);
		orderInfo.setStatus(masterId);

		// Tapping the row and tapping the question button use separate listeners built from the
		// same OrderInfo.
		convertView.setOnClickListener(new ListMasterPhotoClickListener(this,orderInfo,masterId));
		
        questionButton.setOnClickListener(new ListMasterIntentClickListener(this,orderInfo));
		
	}

	/**
	 * 显示预约成功提示信息
	 */
	public final void showBookingTicker(ApiResponse aResponse)
	{
		DataMap dataMap = aResponse.getDataObject("data");
		List nameList = dataMap.getList("fakeUser");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nameList.size(); i++) {
			// Each fakeUser entry needs at least one comma: "A,B" puts A in red and "成功预约了B" in
			// brown. An entry without a comma makes details[1] throw.
			String appwithDetail = "" + nameList.get(i)+ "";	
			String[] details  = appwithDetail.split(",");
			if(type.equals(DivinationKeys.statusAskName)){
				sb.append("<font color=\"#c63b0b\">" + details[0] + "</font>" + "<font color=\"#9c6832\">成功预约了" + details[1] + "");
			}else{
				sb.append("<font color=\"#c63b0b\">" + details[0] + "</font>" + "<font color=\"#9c6832\">成功预约了" + details[1] + "");
			}
			
		}
		String appwithName = sb.toString();
		// The markup is rendered through Html.fromHtml so the font colors apply inside the marquee
		// text.
		scrollText.setText(Html.fromHtml(appwithName));
	}

	@Override
	public void onClick(View v) 
	{

        // The base class sees the click first; this switch then handles back and submit.
        super.onClick(v);
		switch (v.getId()) 
		{
		case R.id.ib_divination_top_back:
			simpleFinish();
			break;
		case R.id.ib_divination_top_submit:
			 Intent intent = new Intent();
	         // Passes the list type on so the result screen matches this list.
	         intent.putExtra(DivinationKeys.typeKey,type);
			 simpleStartActivity(DivinationResultActivity.class,intent);
		  break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_askname_list); // 布局问题列表
		
		type = this.getIntent().getStringExtra(DivinationKeys.typeKey);
		titleView = (TextView) findViewById(R.id.ib_divination_top_text);
		submitButton = (Button) findViewById(R.id.ib_divination_top_submit);
		bannerView = (ImageView) findViewById(R.id.ib_divination_banner);
		knowMoreButton = (Button) findViewById(R.id.ib_btn_divination_knowmore);
		errorLayout = (LinearLayout) findViewById(R.id.ib_err_layout);
		errorText = (TextView) findViewById(R.id.ib_divination_null_text1);
		
		knowMoreButton.setOnClickListener(new ListClickListener(this));
		
		// The name type keeps the layout's default banner; any other type shows the face banner
		// and hides the know-more button.
		if(type.equals(DivinationKeys.statusAskName)){
			titleView.setText("");
			submitButton.setText("");
		}else{
			titleView.setText("");
			submitButton.setText("");
			bannerView.setImageResource(R.drawable.divination_askface_banner);
			knowMoreButton.setVisibility(View.INVISIBLE);
		}

		listView = (SimpleListView) findViewById(R.id.ib_divination_list);
		
		scrollText = (AlwaysMarqueeTextView) findViewById(R.id.ib_divination_scrolltext);
		
		// 设定翻页/刷新回调
		listView.setListener(new ListPageCallback(this));

		// 首次加载翻页列表
		int pi = pageIndex;
		String tp = type;
		requestList(pi, tp);

		ProgressDialog loader = BitmapUtils.createDialogWithResId(DivinationListActivity.this, R.string.lable_question_append_loader);
		requestCallback.setView(1293, loader);
		
		setupViews();
	}

}
