/*
 * Shows a list of recommended apps and opens an app's link when its row is tapped. onCreate sets
 * up the title bar, binds a BindingListAdapter to the shared apps list and sends a RECOMMAND_APPS
 * request. appsCallback parses the reply, adds rows to that same list, notifies the adapter and
 * hides the loading view. Because the adapter reads the apps list directly, new rows appear only
 * after notifyDataSetChanged. Tapping a row with a non-empty "url" starts an ACTION_VIEW intent
 * for it.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivonex.mobile.base.callback.RequestCallback;
import com.brivonex.mobile.net.error.ErrorInfo;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;
import brisaria.brivonex.mobile.services.RequestCommand;
import brisaria.brivonex.mobile.services.RequestFactory;
import brisaria.brivonex.mobile.ui.TitleBar;

/**
 * 更多应用
 */
public class MoreAppActivity extends SlidingActivity {
	private ListView appListView;
	BindingListAdapter appAdapter;
	SimpleLoadingView loadingView;
	private TitleBar titleBar = null;
	/**
	 * Shared with appAdapter and changed only in place by appsCallback, so the adapter always
	 * reads the current rows.
	 */
	List apps = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app_layout);
		titleBar = new TitleBar(this);
		// These settings are reversed a few lines down, where back becomes visible and left
		// hidden, so the back button is what the user sees.
		titleBar.leftButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setVisibility(View.GONE);
		titleBar.leftButton.setOnClickListener(clickListener);

		titleBar.titleText.setVisibility(View.VISIBLE);
		titleBar.titleText.setText(R.string.l_index_app_recommand);

		titleBar.rightButton.setVisibility(View.GONE);
		
		appListView = (ListView) findViewById(R.id.lv_apps);
		loadingView = (SimpleLoadingView) findViewById(R.id.app_loading);
		
		// Final title-bar state: back button shown and wired to clickListener, left button hidden.
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.leftButton.setVisibility(View.GONE);
		titleBar.backButton.setOnClickListener(clickListener);
		appListView.setVisibility(View.VISIBLE);
		// Each key in the first array fills the view id at the same index in the second, so picUrl
		// goes to iv_app, name to tv_app_name and description to tv_app_desc.
		appAdapter = new BindingListAdapter(appListView, apps, R.layout.apps_item_layout, new String[] { "picUrl", "name", "description" }, new int[] { R.id.iv_app, R.id.tv_app_name, R.id.tv_app_desc });
		appListView.setAdapter(appAdapter);
		appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The list has no header, so position indexes apps directly; the size check
				// ignores positions past the end.
				if (apps != null && apps.size() > position) {
					Map<String, Object> map = (Map<String, Object>) apps.get(position);
					Object url = map.get("url");
					// optString gives an empty string when "actUrl" is missing, so rows without a
					// link do nothing.
					if (url != null && url.toString().length() > 0) {
						Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
						startActivity(urlIntent);
					}
				}
			}
		});
		helper.execute(RequestFactory.create(RequestCommand.RECOMMAND_APPS), appsCallback);
	}

	private RequestCallback appsCallback = new RequestCallback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(String responseInfo, int returnCode, int tag, Object obj) {
			Map<String, Object> app = null;
			try {
				JSONObject json = new JSONObject(responseInfo);
				// optJSONArray returns null when "apps" is missing or not an array, so such a
				// reply adds no rows.
				JSONArray appsArray = json.optJSONArray("apps");
				if (appsArray != null && appsArray.length() > 0) {
					for (int i = 0; i < appsArray.length(); i++) {
						json = appsArray.getJSONObject(i);
						app = new HashMap<String, Object>();
						// Two fields are renamed here: "desc" becomes "description" and "actUrl"
						// becomes "url", the keys the adapter and the click handler read.
						app.put("name", json.optString("name"));
						app.put("description", json.optString("desc"));
						app.put("sort", json.optString("sort"));
						app.put("url", json.optString("actUrl"));
						app.put("picUrl", json.optString("picUrl"));
						// Rows are appended, so a second response would add to the rows already
						// there.
						apps.add(app);
					}
				}
			} catch (JSONException e) {}
			// Runs even after a parse error, so rows added before the exception are still shown.
			appAdapter.notifyDataSetChanged();
			// Swaps the loading view for the list only while the loader is still showing.
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
				appListView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onException(ErrorInfo exceptionInfo) {
			// On failure the loader is hidden and the list is shown, still empty.
			loadingView.setVisibility(View.GONE);
			appListView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Only the ib_home_back id does anything, closing the screen with SlidingActivity's
	 * simpleFinish.
	 */
	public void onMoreClick(View v) {
		switch (v.getId()) {
		case R.id.ib_home_back:
			simpleFinish();
			break;
		default:
			break;
		}
	}
	
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ib_title_back) {
				finish();
			}
		}
	};
}
