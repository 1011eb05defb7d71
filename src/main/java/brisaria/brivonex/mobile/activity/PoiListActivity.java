/*
 * Lists points of interest for a city and lets the user search them by keyword. onCreate starts a
 * LocationService that is given the activity's handler. Lists of ResultItem come back in messages
 * 7002 and 7001; 7002 also hides the loader and fixes selectedCity, and 7001 dismisses the dialog
 * shown when the user picks a new city from CityListActivity (request 8870). Typing in the keyword
 * box schedules a POILIST request one second later, and poiCallback turns the JSON reply into a
 * fresh adapter. A tapped POI goes back to the caller with result 0x02 when a "name" extra was
 * given; otherwise it is passed on to TrainActivity. mapManager runs only between onResume and
 * onPause.
 */
package brisaria.brivonex.mobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.BMapManager;
import com.brivonex.mobile.base.callback.RequestCallback;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.error.ErrorInfo;
import com.brivonex.mobile.net.request.params.RequestParams;
import com.brivonex.mobile.net.response.model.ResultItem;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.database.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.LocationService;
import brisaria.brivonex.mobile.services.RequestCommand;
import brisaria.brivonex.mobile.services.RequestFactory;

public class PoiListActivity extends BaseBrisariaActivity {
	private BMapManager mapManager;
	private LocationService poiService = null;
	private ListView poiListView = null;
	private Button changeCityButton = null;
	private ImageButton backButton = null;
	private SimpleLoadingView loadingView = null;
	private Dialog progressDialog = null;
	EditText keywordsEdit = null;
	View deleteKeywordsView = null;
	BindingListAdapter poiAdapter = null;
	/**
	 * Text from the latest keystroke; the delayed check searches only if the box still holds this
	 * text.
	 */
	String searchKeyword = "";
	/**
	 * False only while search sends its request; onTextChanged schedules nothing then.
	 */
	boolean loaded = true;
	// 城市名称
	String cityName = "";
	/**
	 * Set only by message 7002, so it keeps the first located city even after cityName changes.
	 */
	String selectedCity = "";
	/**
	 * The last list the handler received; the adapter is given a copy, not this list.
	 */
	List poiList = null;
	/**
	 * The launching intent's "name" extra; a non-empty value means the screen was opened to pick a
	 * POI and return it.
	 */
	String title = null;

	public final void search() {
		String keyword = keywordsEdit.getText().toString();
		RequestHelper helper = this.helper;
		String cityName = this.cityName;
		// Sends the current city as "city" and the typed text as "location"; the reply goes to
		// poiCallback.
		RequestParams request = RequestFactory.create(RequestCommand.POILIST);
		request.put("city", (Object) cityName);
		request.put("location", (Object) keyword);
		helper.execute(request, poiCallback);
	}

	@Override
	protected void appendHandleMessage(Message msg) {
		switch (msg.what) {
		case 7001:
			// Closes the dialog that onActivityResult shows before searchPoi.
			progressDialog.dismiss();
			poiList = (List) msg.obj;
			if (!CommonUtils.isEmpty(poiList)) {
				// 获取当前城市名称
				cityName = ((ResultItem) poiList.get(0)).getString("cityName");
				// 复制一份列表交给适配器
				List tempList = new ArrayList();
				// Collections.copy needs a target at least as long as the source, so tempList is
				// first filled with poiList.size() nulls; for example 4 results give 4 nulls,
				// which the copy then replaces in order.
				Collections.addAll(tempList, new ResultItem[poiList.size()]);
				Collections.copy(tempList, poiList);
				// Reuses the adapter when 7002 or a search has created it, otherwise builds one.
				if (poiAdapter == null) {
					poiAdapter = new BindingListAdapter(poiListView, tempList, R.layout.poi_item_list,
							new String[] { "name" }, new int[] { R.id.tv_poiitem_name });
					poiListView.setAdapter(poiAdapter);
					poiListView.setOnItemClickListener(itemClickListener);
				} else {
					poiAdapter.setData(tempList);
				}
			}
			break;
		case 7002:
			// Hides the first-load spinner whatever the list holds.
			loadingView.setVisibility(View.GONE);
			poiList = (List) msg.obj;
			// 复制一份列表交给适配器
			List tempList = new ArrayList();
			// Same padding step; an empty result gives an empty copy, the block below is skipped
			// and no adapter is set.
			Collections.addAll(tempList, new ResultItem[poiList.size()]);
			Collections.copy(tempList, poiList);
			if (!CommonUtils.isEmpty(tempList)) {
				// Also sets cityName, so the change-city screen and later searches start from the
				// located city.
				selectedCity = ((ResultItem) tempList.get(0)).getString("cityName");
				cityName = selectedCity;
				String from[] = { "name" };
				int to[] = { R.id.tv_poiitem_name };
				poiAdapter = new BindingListAdapter(poiListView, tempList, R.layout.poi_item_list, from, to);
				poiAdapter.setViewBinder(new BindingListAdapter.ItemViewBinder() {

					@Override
					public boolean setViewValue(View view, Object data, String bind) {

						// Returns true only for a Boolean true value, showing the row's selected
						// marker; returning false lets the adapter bind the value as usual.
						if (data instanceof Boolean && (Boolean) data) {
							((ImageView) view.findViewById(R.id.iv_poiitem_selected)).setVisibility(View.VISIBLE);
							return true;
						}
						return false;
					}
				});
				poiListView.setAdapter(poiAdapter);
				poiListView.setOnItemClickListener(itemClickListener);
			}
			break;
		default:
			break;
		}
		// Every message is passed on to the base handler after the local handling.
		super.appendHandleMessage(msg);
	}

	private RequestCallback poiCallback = new RequestCallback() {

		@Override
		public void onResponse(String response, int returnCode, int type, Object object) {
			try {
				// Expects an array of objects with "name", "Lon" and "city"; for example
				// {"name":"A","Lon":116.3,"city":"B"} becomes name=A, location="116.3",
				// cityName=B.
				JSONArray array = new JSONArray(response);
				List list = new ArrayList();
				Map<String, Object> map;
				JSONObject obj;
				for (int i = 0; i < array.length(); i++) {
					map = new HashMap<String, Object>();
					obj = array.getJSONObject(i);
					map.put("name", obj.optString("name"));
					// optDouble gives NaN when "Lon" is missing, which is stored as the text
					// "NaN".
					map.put("location", obj.optDouble("Lon") + "");
					map.put("cityName", obj.optString("city"));
					list.add(map);
				}
				if (!list.isEmpty()) {
					// The first result's city replaces cityName, so a search can change the city
					// passed to CityListActivity.
					PoiListActivity.this.cityName = ((Map<String, Object>) list.get(0)).get("cityName").toString();
				}
				String from[] = { "name" };
				int to[] = { R.id.tv_poiitem_name };
				// A new adapter is built for every reply, even an empty one, replacing the one
				// from 7001 or 7002 and the 7002 selected-marker binder.
				poiAdapter = new BindingListAdapter(poiListView, list, R.layout.poi_item_list, from, to);
				poiListView.setAdapter(poiAdapter);
				poiListView.setOnItemClickListener(itemClickListener);
			} catch (JSONException e) {
			}
		}

		@Override
		public void onException(ErrorInfo exception) {
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (poiAdapter != null) {
				// getItem reads the adapter's own copy of the rows, and the list has no header, so
				// position maps straight to a row.
				Map<String, Object> map = (Map<String, Object>) poiAdapter.getItem(position);

				if (title != null && title.length() > 0) {
					Intent resultData = new Intent();
					resultData.putExtra("poi", (Serializable) map);
					// Returns the POI map under "poi" with result code 0x02.
					setResult(0x02, resultData);
					finish();
				} else {
					Intent intent = new Intent(PoiListActivity.this, TrainActivity.class);
					intent.putExtra("poimapinfo", (Serializable) map);
					startActivity(intent);
				}
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 8870 is the request code sent by the change-city button; 8200 is the code
		// CityListActivity sets when a city is picked.
		case 8870:
			if (resultCode == 8200) {
				String city = data.getStringExtra("cityName");
				cityName = city;
				progressDialog.show();
				// The chosen city name is passed as both arguments to searchPoi.
				poiService.searchPoi(city, city);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_list);
		poiListView = (ListView) findViewById(R.id.lv_poilist);
		changeCityButton = (Button) findViewById(R.id.btn_poi_changecity);
		changeCityButton.setOnClickListener(clickListener);
		backButton = (ImageButton) findViewById(R.id.ib_home_back);
		backButton.setOnClickListener(clickListener);
		loadingView = (SimpleLoadingView) findViewById(R.id.worderful_loader);
		keywordsEdit = (EditText) findViewById(R.id.et_poi_keywords);
		deleteKeywordsView = findViewById(R.id.map_keywords_delete);
		deleteKeywordsView.setOnClickListener(clickListener);
		// Decides which branch item taps and the back button take.
		title = getIntent().getStringExtra("name");
		keywordsEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (loaded) {
					searchKeyword = s.toString();
					// 输入停顿后再搜索
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// A search runs 1000 ms after a keystroke if the box still matches
							// searchKeyword.
							if (searchKeyword.equals(keywordsEdit.getText().toString())) {
								loaded = false;
								search();
								loaded = true;
							}
						}
					}, 1000);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The delete icon is shown only while the box holds text.
				if (s.length() == 0) {
					deleteKeywordsView.setVisibility(View.GONE);
				} else {
					deleteKeywordsView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Ties loadingView to poiCallback's progress tag 0.
		poiCallback.attachProgress(0, loadingView);
		// Shown while a city change searches; dismissed by message 7001 or in onPause.
		progressDialog = BitmapUtils.createDialogWithResId(this, R.string.l_poi_changecity_tip);
		poiService = new LocationService(handler);
		// Kept so onResume and onPause can start and stop the map manager.
		mapManager = poiService.getMapManager();
		poiService.startLocation();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_poi_changecity:
				Intent changeCityIntent = new Intent(PoiListActivity.this, CityListActivity.class);
				// Passes the current city so CityListActivity can show it in its header.
				changeCityIntent.putExtra("cityName", cityName);
				startActivityForResult(changeCityIntent, 8870);
				break;
			case R.id.ib_home_back:
				// With a "name" extra the back button only closes the screen; without one it opens
				// TrainActivity.
				if (title != null && title.length() > 0)
					finish();
				else {
					Intent intent = new Intent(PoiListActivity.this, TrainActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.map_keywords_delete:
				keywordsEdit.setText("");
				break;
			}
		}

	};

	@Override
	protected void onPause() {
		progressDialog.dismiss();
		mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapManager.start();
		super.onResume();
	}
}
