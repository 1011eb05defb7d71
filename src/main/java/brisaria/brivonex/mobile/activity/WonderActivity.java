/*
 * Screen with two lists, filled from two requests sent in onCreate: EXPERTLIST tagged 1234 and
 * STATELIFEQUESTION tagged 1235. Both replies reach one callback that switches on the tag. Each
 * branch clears its list, maps the reply's "rows" array into key/value rows and sets a new
 * BindingListAdapter. The sort and city controls open SortActivity for a result. onActivityResult
 * puts the returned text into the matching label, choosing by result code 5678 or 5679.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.mobile.base.callback.RequestCallback;
import com.brivonex.mobile.net.error.ErrorInfo;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.question.SortActivity;
import brisaria.brivonex.mobile.services.RequestCommand;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.RequestFactory;

/**
 * 精彩问答
 */
public class WonderActivity extends SlidingActivity{

	ListView expertListView;
	ListView bottomListView;
	private TextView sortText;

	private TextView cityText;
	
	/**
	 * Row data for expertListView and bottomListView; each is cleared and refilled on every
	 * matching response.
	 */
	List experts = new ArrayList();
	List bottomList = new ArrayList();
	
	BindingListAdapter expertAdapter = null;
	BindingListAdapter bottomAdapter = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode: 5678 carries "sortType", 5679 carries
		// "cityType", and any other code changes nothing.
		if (resultCode == 5678) {
			Bundle b = data.getExtras();
			String sortType = b.getString("sortType");
			sortText.setText(sortType);
		} else if (resultCode == 5679) {
			Bundle b = data.getExtras();
			String sortType = b.getString("cityType");
			cityText.setText(sortType);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wonderful_question);
		expertListView = (ListView) findViewById(R.id.expert_listview);
		bottomListView = (ListView) findViewById(R.id.bottom_listview);
		sortText = (TextView) findViewById(R.id.wonder_sort);
		cityText = (TextView) findViewById(R.id.wonder_city_text);
		// Assigns the inherited appMenuControl a menu bound to app_menu_layout.
		appMenuControl = new IndexMenu(this, (LinearLayout)findViewById(R.id.app_menu_layout));
		
		// Both requests share one callback; the third argument is the tag onResponse switches on.
		helper.execute(RequestFactory.create(RequestCommand.EXPERTLIST), callback,1234);
		helper.execute(RequestFactory.create(RequestCommand.STATELIFEQUESTION), callback,1235);
	}
	
	private RequestCallback callback = new RequestCallback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(String responseInfo, int returnCode, int tag, Object obj) {
			Map<String,Object> map = null;
		// One catch covers both branches: any exception, such as a null from a missing "rows" or
		// "user", stops that branch before its adapter is set.
		try {
			switch (tag) {
			case 1234:
				experts.clear();
				JSONObject	json = new JSONObject(responseInfo);
				JSONArray expertsArray = json.optJSONArray("rows");
				for(int i=0;i<expertsArray.length();i++){
					map = new HashMap<String, Object>();
					JSONObject experss = expertsArray.getJSONObject(i);
					// Counts are read as ints and stored as strings, so a missing count shows "0".
					map.put("answerCount",String.valueOf(experss.optInt("answerCount")));
					map.put("questionCount",String.valueOf(experss.optInt("questionCount")));
					map.put("preImgURL", experss.optString("icon"));
					map.put("fansCount", String.valueOf(experss.optInt("fansCount")));
					// The id, avatar and name come from the nested "user" object.
					map.put("id", String.valueOf(experss.optJSONObject("user").optInt("id")));
					map.put("avatarURL", experss.optJSONObject("user").optString("avatarURL"));
					map.put("name", experss.optJSONObject("user").optString("name"));
					experts.add(map);
				}
				
				// Each key in the first array fills the view id at the same index in the second.
				expertAdapter = new BindingListAdapter(expertListView, experts, R.layout.wonder_expert_item,
						new String[] { "avatarURL", "name", "questionCount", "answerCount", "fansCount" },
						new int[] { R.id.iv_expert_avatar, R.id.tv_expert_name, R.id.tv_expert_questioncount, R.id.tv_expert_answercount, R.id.tv_expert_fanscount });
				expertListView.setAdapter(expertAdapter);
				break;
			case 1235:
				bottomList.clear();
				json = new JSONObject(responseInfo);
				JSONArray listArray = json.optJSONArray("rows");
				for(int i=0;i<listArray.length();i++){
					map = new HashMap<String, Object>();
					JSONObject list = listArray.getJSONObject(i);
					// Unlike the expert branch, answerCount is kept as the raw string, so a
					// missing value shows as empty text.
					map.put("answerCount",list.optString("answerCount"));
					map.put("preImgURL", list.optString("preImgURL"));
					map.put("name",list.optJSONObject("user").optString("name"));
					map.put("title",list.optString("title"));
					map.put("avatarURL",list.optJSONObject("user").optString("avatarURL"));
					// Stores the nested "answerUser" object itself, or null when it is missing,
					// not a string.
					map.put("answerUser", list.optJSONObject("answerUser"));
					bottomList.add(map);
				}
				bottomAdapter = new BindingListAdapter(bottomListView, bottomList, R.layout.wonder_question_item,
						new String[] { "avatarURL", "name", "title", "answerCount" },
						new int[] { R.id.iv_wq_avatar, R.id.tv_wq_name, R.id.tv_wq_title, R.id.tv_wq_answercount });
				bottomListView.setAdapter(bottomAdapter);
				break;
			default:
				
				break;
			}
			
		}catch(Exception e){
			
		}
			
		
		}
		
		@Override
		public void onException(ErrorInfo exceptionInfo) {
		
			
		}
	};
	
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this switch runs.
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		// wonder_menu is matched but does nothing here.
		case R.id.wonder_menu:
			break;
			case R.id.wonder_main:
				goHome();

				break;
		case R.id.sortLayout:
			Intent sortIntent = new Intent(this, SortActivity.class);
			sortIntent.putExtra("type", "sort");
			// The request codes 56789 and 45679 are not checked on return; onActivityResult
			// chooses by result code.
			startActivityForResult(sortIntent, 56789);
			break;
		case R.id.wonder_city:
			Intent cityIntent = new Intent(this, SortActivity.class);
			cityIntent.putExtra("type", "city");
			startActivityForResult(cityIntent, 45679);
			break;
		case R.id.wonder_bottom_layout:
			intent = new Intent(this,AskQuestionActivity.class);
			startActivity(intent);
			break;
		
		}
	
	}
	
	
}
