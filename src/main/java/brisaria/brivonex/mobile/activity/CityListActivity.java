/*
 * Shows a list of cities for the user to pick from. onCreate sets up the title bar and a header
 * row that shows the city passed in the "cityName" extra, then sends an INIT_DATA request whose
 * reply reaches loadCallback. The callback hands the JSON text to initView, which fills the shared
 * cities list and binds it to the ListView. Tapping any row below the header returns that city's
 * name to the caller with result code 8200 and closes the screen. cities stays null until a reply
 * is parsed.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brivonex.mobile.base.callback.RequestCallback;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.error.ErrorInfo;
import com.brivonex.mobile.net.request.params.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.RequestCommand;
import brisaria.brivonex.mobile.services.RequestFactory;
import brisaria.brivonex.mobile.ui.TitleBar;
import brisaria.brivonex.mobile.view.SideBarView;

/**
 * 分类城市
 */
public class CityListActivity extends BaseBrisariaActivity {
	/**
	 * Added as a list header before any adapter exists, so it takes position 0 and every city row
	 * sits one position after its index in cities.
	 */
	private View headerView;
	
	ListView listView;
	private TitleBar titleBar = null;
	SideBarView sideBar;// 屏幕右边的ABCD栏
	/**
	 * Filled by initView with one map per city holding "code" and "name"; null until a response
	 * has been parsed.
	 */
	List cities = null;

	public View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the title-bar back button closes the screen; any other view that shares this
			// listener is ignored.
			if (v.getId() == R.id.ib_title_back) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_layout);
		titleBar = new TitleBar(this);
		titleBar.leftButton.setVisibility(View.GONE);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setOnClickListener(backClickListener);

		titleBar.titleText.setVisibility(View.VISIBLE);
		titleBar.titleText.setText(R.string.poi_changecity);
		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.sendButton.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.list);
		sideBar = (SideBarView) findViewById(R.id.sideBar);
		headerView = LayoutInflater.from(this).inflate(R.layout.citylist_head_layout, null);
		TextView currentCityTextView = (TextView) headerView.findViewById(R.id.tv_currentcity);
		currentCityTextView.setText(getIntent().getStringExtra("cityName"));
		// The header is in place before initView sets the adapter, so it is row 0 as soon as the
		// list appears.
		listView.addHeaderView(headerView);
		// Ties the loader view to progress tag 0x00, the same type value onResponse handles.
		loadCallback.attachProgress(0x00, findViewById(R.id.worderful_loader));
		RequestHelper helper = this.helper;
		RequestParams request = RequestFactory.create(RequestCommand.INIT_DATA);
		request.put("appVersion", (Object) AppState.getVersionName2());
		helper.execute(request, loadCallback);
		
	}
	
	private RequestCallback loadCallback = new RequestCallback() {

		@Override
		public void onResponse(String response, int returnCode, int type, Object object) {
			// Only type 0x00 is parsed; a null response leaves cities null, so only the header is
			// shown.
			switch (type) {
			case 0x00:
				if (response != null) {
					initView(response);
				}
				break;
			default:
				break;
			}
		}

		// A failure leaves cities null, so the click handler ignores every tap.
		@Override
		public void onException(ErrorInfo exceptionInfo) {
		}

	};

	@SuppressWarnings("unchecked")
	private void initView(String response) {
		try {
			// Expects a top-level array whose items wrap an "area" object inside "city"; for
			// example [{"city":{"area":{"code":"a1","name":"Foo"}}}] yields one map {code=a1,
			// name=Foo}.
			JSONArray jsonArray = new JSONArray(response);
			cities = new ArrayList<Map<String, String>>();
			// A missing "city" or "area" key throws JSONException, which skips the adapter setup,
			// so no city rows are shown.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i).getJSONObject("city");
				Map<String, String> map = new HashMap<String, String>();
				json = json.getJSONObject("area");
				map.put("code", json.optString("code"));
				map.put("name", json.optString("name"));
				cities.add(map);
			}
			// Only the "name" value is displayed, in the platform's one-line row layout.
			SimpleAdapter adapter = new SimpleAdapter(this, cities, android.R.layout.simple_list_item_1,
					new String[] { "name" }, new int[] { android.R.id.text1 });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		} catch (JSONException e) {
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 第0项是当前城市的头部
			if (position > 0 && cities != null) {
				// Subtracts one for the header: tapping position 3 reads cities index 2.
				Map<String, String> map = (Map<String, String>) cities.get(position - 1);
				Intent resultData = new Intent();
				resultData.putExtra("cityName", map.get("name"));
				// PoiListActivity reads "cityName" only when the result code is 8200.
				setResult(8200, resultData);
				finish();
			}
		}
	};
}
