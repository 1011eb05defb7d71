/*
 * Shows a load-more list. BindingListAdapter maps each DataMap's "text" and "imgURL" values onto
 * viewId7 and viewId2 of a layoutId4 row, and images are drawn bordered. The list starts empty,
 * and ListCallback.onLoadMore adds 15 rows per call.
 */
package com.brivonex.mobile.demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.List;

public class ListDemoActivity extends BaseDemoActivity {
	/**
	 * Package-private so ListCallback and ListItemClickListener can reach the list view and
	 * adapter.
	 */
	SimpleListView listView;
	BindingListAdapter adapter;
	private List items = new ArrayList();

	/**
	 * Builds 15 maps whose text ends in 0 through 14 and that share one image URL; each call
	 * returns new maps.
	 */
	protected static List createItems() {
		List list = new ArrayList();
		for (int i = 0; i < 15; i++) {
			DataMap dataMap = new DataMap();
			dataMap.put("text", "OK测试时效性" + i);
			dataMap.put("imgURL",
					"http://img02.taobaocdn.com/tps/i2/T11iUIXhXcXXalwVP4-200-155.jpg");
			list.add(dataMap);
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layoutId3);

		listView = (SimpleListView) findViewById(ViewIds.viewId6);
		// The key array and the id array pair up by index, so both must keep the same length and
		// order.
		adapter = new BindingListAdapter(listView, items, LayoutIds.layoutId4,
				new String[] { "text", "imgURL" }, new int[] {
						ViewIds.viewId7, ViewIds.viewId2 });
		adapter.putImageCallback("imgURL",
				ImageShape.bordered(getResources().getColor(ValueIds.valueId14)));
		adapter.setLoadMoreListener();
		adapter.setItemListener(new ListCallback(this));

		listView.setAdapter(adapter);

		View view = LayoutInflater.from(this).inflate(LayoutIds.layoutId6, null);
		listView.addHeaderView(view);

		// 初始化数据
		adapter.appendItems(new ArrayList());
	}
}
