/*
 * Shows one level of a category tree: it reads a category DataMap from the "subClass" bundle
 * extra, titles the screen with its name and lists its "sub" children by name. bindItem gives each
 * child that has children an arrow and a listener carrying the child in a bundle under "myBundle",
 * the same key this screen reads. A child without children gets a select listener instead. When a
 * deeper screen finishes with result 2341, this screen passes the same result up and finishes too.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

public class CategoryFirst extends BaseBrisariaActivity{
	private SimpleListView listView=null;
	private BindingListAdapter categoryAdapter;
	private TextView titleText=null;
	private DataMap category=null;
	DataMap selectedItem = null;
	ImageView arrowView=null;
	ImageView checkView = null;
	private View backButton=null;
	String categoryId=null;
	String categoryName=null;
	private RelativeLayout allCategoryLayout = null;

	/**
	 * 有子分类时显示箭头并进入下一级，否则直接选中该分类
	 */
	void bindItem(DataMap item, View view) {
		// The item is wrapped under "myBundle", the same key onCreate reads from its own
		// "subClass" extra.
		Bundle bundle = new Bundle();
		bundle.putSerializable("myBundle", item);
		String sub = item.getString("sub");
		arrowView = (ImageView)view.findViewById(R.id.message_arrow);
		checkView = (ImageView)view.findViewById(R.id.poi_check);
		// A "sub" value of exactly "[]" counts as having no children. Only the branch with
		// children hides the checkmark.
		if (!sub.equals("[]")) {
			checkView.setVisibility(View.INVISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			view.setOnClickListener(new CategoryFirstSubClassListener(this, bundle));
		} else {
			arrowView.setVisibility(View.INVISIBLE);
			view.setOnClickListener(new CategoryFirstSelectListener(this, item));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pick at a deeper level (2341) is passed up unchanged and closes every level above it;
		// backing out of the child keeps this level open.
		if (resultCode == 2341) {
			setResult(resultCode, data);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledgeclassify);
		// The launching intent must carry a "subClass" bundle holding the category under
		// "myBundle"; without it, this line fails as the screen is created.
		category = (DataMap)getIntent().getBundleExtra("subClass").getSerializable("myBundle");
		listView = (SimpleListView)findViewById(R.id.cagory_listview);
		titleText=(TextView)findViewById(R.id.titletxt);
		backButton=findViewById(R.id.ib_goodatarea_back);
		backButton.setOnClickListener(new CategoryFirstBackListener(this));
		allCategoryLayout = (RelativeLayout)findViewById(R.id.allCategory);
		allCategoryLayout.setVisibility(View.VISIBLE);
		// The shown category's own id and name are kept in package fields, which the listeners
		// here, including the one on the all-categories row, can read.
		categoryId=category.getString("id");
		categoryName=category.getString("name");
		allCategoryLayout.setOnClickListener(new CategoryFirstConfirmListener(this));
		titleText.setText(category.getString("name"));
		List<DataMap> models = category.getList("sub");
		
		String[] bindColums = new String[]{"name"};
		int[] bindViews = new int[]{R.id.categoryname};
		// Each child's "name" value fills the categoryname view of a knowledge_item row, and the
		// item listener gets the same list of models.
		categoryAdapter = new BindingListAdapter(listView,models, R.layout.knowledge_item, bindColums,bindViews);
		categoryAdapter.setItemListener(new CategoryFirstItemClickListener(this,models));
		
		listView.setAdapter(categoryAdapter);
		listView.finishLoading();
	}
}
