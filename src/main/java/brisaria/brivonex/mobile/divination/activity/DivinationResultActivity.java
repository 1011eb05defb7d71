/*
 * Lists the user's divination orders, one server page at a time. loadPage sends a request under
 * code 1293. DivinationResultCallback handles the reply, and DivinationResultListener handles
 * paging and refresh through page, hasLoaded and hasMore. showItem attaches two click listeners to
 * each row: one opens the order according to its status, the other opens the master page.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.RequestFactory;

/**
 * 占卜 - 我的订单列表，点击订单按状态进入支付、等待或结果页
 */
public class DivinationResultActivity extends DivinationBaseActivity {

	SimpleListView listView;
	View emptyView;
	List resultList = new ArrayList();
	@SuppressWarnings("unchecked")
	BindingListAdapter adapter = null;

	/**
	 * Page numbers start at 1, and resetPage puts the number back there before a refresh.
	 */
	int page = 1;
	boolean hasLoaded = false; // 是否已收到第一次结果
	boolean hasMore = false; // 是否还有下一页

	// 列表类型（起名/看相），打开大师页时沿用
	String masterId;

	// 请求回调
	private Controller resultCallback = new DivinationResultCallback(this);

	public final void loadPage(int page) {
		// Uses request code 1293, the same code onCreate attaches the loading dialog to, so the
		// dialog follows these requests.
		helper.sendRequestWithCode(RequestFactory.resultList(page), resultCallback, 1293);
	}

	public final void resetPage() {
		page = 1;
	}

	/**
	 * 订单行：点击行按状态打开订单，点击大师名打开大师页
	 */
	public final void showItem(DataMap item, View row) {
		// The order id and status are read when the row is bound, so the listener keeps the values
		// from that moment.
		row.setOnClickListener(new DivinationResultOrderClickListener(this,
				item.getString("id"), item.getString("status")));
		row.findViewById(R.id.ib_divination_name).setOnClickListener(
				new DivinationResultMasterClickListener(this, item));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_divination_top_back:
			simpleFinish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_result_layout);

		// Holds the typeKey extra, despite its name, and may be null if the extra is missing.
		masterId = getIntent().getStringExtra(DivinationKeys.typeKey);
		((TextView) findViewById(R.id.ib_divination_top_text)).setText("我的订单");
		findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
		emptyView = findViewById(R.id.ib_divination_result_empty);
		listView = (SimpleListView) findViewById(R.id.ib_divination_result_list);

		// 设定翻页/刷新回调
		listView.setListener(new DivinationResultListener(this));

		// The dialog must be registered before loadPage below, otherwise the first request would
		// run without it.
		ProgressDialog loader = BitmapUtils.createDialogWithResId(this, R.string.lable_question_append_loader);
		resultCallback.setView(1293, loader);
		setupViews();

		// The first page is requested only after the listener, the dialog and the views are ready.
		loadPage(page);
	}
}
