/*
 * Lists knowledge categories fetched with the CATEGORY request, with the loading view registered
 * under code 0 for it. bindCategoryItem sets up each row: a category with children gets an arrow
 * and a listener that receives the category in a bundle, while a leaf row gets a check mark and
 * loses its click handling. Any result from a screen started here is passed unchanged to this
 * screen's caller, and this screen then closes.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class KnowledgecategoryActivity extends BaseBrisariaActivity {
	BindingListAdapter adapter;
	SimpleListView listView;
	SimpleLoadingView loadingView;

	DataMap selectedCategory = null;

	 /**
	  * These hold the icons of the most recently bound row; each bind overwrites them.
	  */
	 ImageView arrowIcon = null;
	 ImageView checkIcon = null;
	 
	 private View backButton = null;
	private RelativeLayout allCategoryLayout = null;

	/**
	 * 有子分类的条目显示箭头，点击后进入子分类
	 */
	static void bindCategoryItem(KnowledgecategoryActivity activity, DataMap category, View view) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("myBundle", category);
		String sub = category.getString("sub");
		activity.arrowIcon = (ImageView) view.findViewById(R.id.message_arrow);
		activity.checkIcon = (ImageView) view.findViewById(R.id.poi_check);
		// A "sub" value of exactly "[]" marks a leaf; "sub" must be present, since equals is
		// called on it.
		if (!sub.equals("[]")) {
			activity.checkIcon.setVisibility(View.INVISIBLE);
			activity.arrowIcon.setVisibility(View.VISIBLE);
			view.setOnClickListener(new KnowledgecategorySubClassClickListener(activity, bundle));
		} else {
			activity.checkIcon.setVisibility(View.VISIBLE);
			activity.arrowIcon.setVisibility(View.INVISIBLE);
			view.setOnClickListener(null);
			view.setClickable(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the child's result code and data whatever they are, including a cancel, and
		// then finishes.
		setResult(resultCode, data);
		finish();
	}

	
	Controller requestCallback = new KnowledgecategoryResponseHandler(this);
	
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.knowledgeclassify);
		listView = (SimpleListView) findViewById(R.id.cagory_listview);
		allCategoryLayout = (RelativeLayout) findViewById(R.id.allCategory);
		allCategoryLayout.setVisibility(View.GONE);
		backButton = findViewById(R.id.ib_goodatarea_back);
		backButton.setOnClickListener(new KnowledgecategoryBackClickListener(this));
		listView.setVisibility(View.INVISIBLE);
		loadingView = (SimpleLoadingView) findViewById(R.id.knowledgeloadingview);
		
		requestCallback.setView(0, loadingView);
		
		helper.sendRequest(RequestBuilder.buildRequest(ApiAction.CATEGORY), requestCallback);//获取知识分类
	}

}
