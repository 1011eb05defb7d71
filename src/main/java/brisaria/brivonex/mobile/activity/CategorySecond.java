/*
 * Lists a category's children with the same layout and input as CategoryFirst: the category
 * DataMap comes from the "subClass" bundle under "myBundle", and its "sub" entries are listed by
 * name. No row leads to a further level, because bindItem gives every row a select listener. The
 * category's own id and name are kept for the all-categories row listener.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

public class CategorySecond extends BaseBrisariaActivity{
	private SimpleListView listView=null;
	private BindingListAdapter categoryAdapter;
	private TextView titleText=null;
	private DataMap category=null;
	DataMap selectedItem = null;
	private View backButton=null;
	String categoryId=null;
	String categoryName=null;
	private RelativeLayout allCategoryLayout = null;

	/**
	 * 点击条目时选中该分类
	 */
	void bindItem(DataMap item, View view) {
		// Unlike CategoryFirst, bindItem makes no "sub" check, so a row that has children is still
		// selected directly.
		view.setOnClickListener(new CategorySecondSelectListener(this, item));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledgeclassify);
		// The launching intent must carry a "subClass" bundle holding the category under
		// "myBundle", or the screen fails as it is created.
		category = (DataMap)getIntent().getBundleExtra("subClass").getSerializable("myBundle");
		listView = (SimpleListView)findViewById(R.id.cagory_listview);
		titleText=(TextView)findViewById(R.id.titletxt);
		backButton=findViewById(R.id.ib_goodatarea_back);
		backButton.setOnClickListener(new CategorySecondBackListener(this));
		allCategoryLayout = (RelativeLayout)findViewById(R.id.allCategory);
		allCategoryLayout.setVisibility(View.VISIBLE);
		// These package fields give the listeners access to the shown category itself, as opposed
		// to any one child.
		categoryId=category.getString("id");
		categoryName=category.getString("name");
		allCategoryLayout.setOnClickListener(new CategorySecondConfirmListener(this));
		titleText.setText(category.getString("name"));
		List<DataMap> models = category.getList("sub");
		
		String[] bindColums = new String[]{"name"};
		int[] bindViews = new int[]{R.id.categoryname};
		categoryAdapter = new BindingListAdapter(listView,models, R.layout.knowledge_item, bindColums,bindViews);
		categoryAdapter.setItemListener(new CategorySecondItemClickListener(this,models));
		
		listView.setAdapter(categoryAdapter);
		listView.finishLoading();
	}
}
