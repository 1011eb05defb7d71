/*
 * Shows a six-item service grid. Its titles, icons and badge tags are parallel lists passed to
 * MoreAdapter. Item clicks go to MoreServiceItemClickListener, and the back button finishes the
 * screen.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.MoreAdapter;

public class MoreServiceActivity extends BaseBrisariaActivity {
	
	private GridView gridView;
	private String[] itemTitles = new String[] { "语音提问", "等我回答", "微问日报", "问姓名", "猜个球", "兑换礼物" };
	private List itemTags = new ArrayList();
	private int[] itemIcons = { R.drawable.more_yuyin, R.drawable.more_wma,
			R.drawable.more_daily, R.drawable.more_askname,
			R.drawable.more_play, R.drawable.more_present };
	private String count = null;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.ib_goodatarea_back:
			simpleFinish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_more);
		this.count = getIntent().getStringExtra("count");
		
		// Builds one tag per grid item, so the count of 6 must match itemTitles and itemIcons.
		// With a count extra of "3", the tags are null, "3", "HOT", null, null, null. An empty or
		// missing count leaves index 1 null.
		for (int i = 0; i < 6; i++) {
			if (i == 1) {
				if(!CommonUtils.isEmpty(this.count)){
					itemTags.add(this.count);
				}else{
					itemTags.add(null);
				}
			} else if (i == 2) {
				itemTags.add("HOT");
			} else {
				itemTags.add(null);
			}

		}
		
		gridView = (GridView) findViewById(R.id.gridviewMore);
		MoreAdapter gridAdapter = new MoreAdapter(itemTitles,
				itemIcons, itemTags, this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new MoreServiceItemClickListener(this));

	}
}
