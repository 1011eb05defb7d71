package brisaria.brivonex.mobile.divination.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.RequestFactory;

/**
 * 订单结果页
 */
public class DivinationNameOrderYResultActivity extends DivinationBaseActivity {	

	/**
	 * These rows open the supplement analysis and the manuscript screens; showOrderResult hides
	 * them or the whole section depending on the data.
	 */
	private View supplementView;
	private View manuscriptView;
	private String orderId = null;
	
	/**
	 * These fields are filled by showOrderResult from the response and read by onViewClick. Until
	 * the response arrives they are null, so an early tap passes null to the next screen.
	 */
	String content = null;
	String supplementContent = null;
	DataMap resultPic = null;
	ListView listView = null;
	
	@Override
    protected void onCreate(Bundle savestate) {
        super.onCreate(savestate);
		setContentView(R.layout.divination_name_yresultinfo_layout); 
		
		Intent intent = getIntent();
		this.orderId = intent.getStringExtra(DivinationKeys.orderIdParamKey);
		
		// setupViews registers the loading dialog for code 9002, so it has to run before the
		// request with that code is sent.
		this.setupViews();
		
		if(!CommonUtils.isEmpty((Object) this.orderId))  {
			// 发送网络请求
			this.helper.sendRequestWithCode(RequestFactory.readNameOrder(this.orderId), this.responseListener, 9002);
		} else {
			this.showToast("传入订单无效", 0);
			this.simpleFinish();
		}
	}
	
	

	@Override
	protected final void setupViews() {
		super.setupViews();
		
		this.findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
		((TextView) findViewById(R.id.ib_divination_top_text)).setText("结果详情");
		this.findViewById(R.id.ib_divination_top_back).setOnClickListener(this.clickListener);
		this.findViewById(R.id.rl_yresultinfo_masteranalysis).setOnClickListener(this.clickListener);
		this.supplementView = this.findViewById(R.id.rl_yresultinfo_supplementanalysis);
		this.supplementView.setOnClickListener(this.clickListener);
		
		this.listView = (ListView) this.findViewById(R.id.ll_yresultname_list);
		
		this.manuscriptView = this.findViewById(R.id.rl_yresultinfo_manuscript);
		this.manuscriptView.setOnClickListener(this.clickListener);
		
		// 设置加载中对话框
        ProgressDialog pd = BitmapUtils.createLoadingDialog(this);
        // The dialog is tied to 9002, the code the read-order request is sent with in onCreate.
        this.responseListener.setView(9002, pd);
	}
	
	/**
	 * Measures every row with a zero (unspecified) spec, sums their heights and adds one divider
	 * between each pair of rows. For example, 3 rows of 40 px with a 2 px divider give 120 + 2 × 2
	 * = 124 px. With zero rows the result would be minus one divider height, but this is only
	 * called after a non-empty list has been bound.
	 */
	private static void setListViewHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight(); 
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight  + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }
	
	/**
	 * True when the picture map is empty or either its mPicId or its bPicId is empty. The
	 * manuscript row needs both URLs: the small one for display and the large one for zoom.
	 */
	private static boolean isPictureMissing(DataMap resultPic) {
		return CommonUtils.isEmpty(resultPic) || CommonUtils.isEmpty((Object) resultPic.getString("mPicId")) || CommonUtils.isEmpty((Object) resultPic.getString("bPicId"));
	}
	
	// 显示订单结果，按补充分析和手稿是否存在隐藏对应条目
	static void showOrderResult(DivinationNameOrderYResultActivity activity, DataMap result) {
		((TextView) activity.findViewById(R.id.tv_nameyresultinfo_mastername))
				.setText(result.getString("masterName") + "大师起名");
		// createTime, the two analysis texts and the picture all come from this answeredResult
		// child map.
		DataMap answeredResult = result.getChildMap("answeredResult");
		((TextView) activity.findViewById(R.id.tv_nameyresultinfo_createtime)).setText(answeredResult.getString("createTime"));
		activity.content = answeredResult.getString("content");
		activity.supplementContent = answeredResult.getString("supplementContent");
		activity.resultPic = answeredResult.getChildMap("resultPic");
		// There are four cases. With neither a supplement text nor a picture, the whole section
		// goes. With only a picture, the supplement row and its separator go. With only a text,
		// the manuscript row and the separator go. When both are present, no branch matches and
		// everything stays visible.
		if (CommonUtils.isEmpty((Object) activity.supplementContent) && isPictureMissing(activity.resultPic)) {
			activity.findViewById(R.id.ll_yresultinfo_supplecontent).setVisibility(View.GONE);
		} else if (CommonUtils.isEmpty((Object) activity.supplementContent) && !isPictureMissing(activity.resultPic)) {
			activity.findViewById(R.id.rl_yresultinfo_supplementanalysis).setVisibility(View.GONE);
			activity.findViewById(R.id.vw_yresultinfo_supplementanalysis_line).setVisibility(View.GONE);
		} else if (!CommonUtils.isEmpty((Object) activity.supplementContent) && isPictureMissing(activity.resultPic)) {
			activity.findViewById(R.id.rl_yresultinfo_manuscript).setVisibility(View.GONE);
			activity.findViewById(R.id.vw_yresultinfo_supplementanalysis_line).setVisibility(View.GONE);
		}
		// Each entry's "name" value is bound into the item's text view. The list's height is fixed
		// after setAdapter, so getCount sees every name.
		List goodNames = answeredResult.getList("goodNames");
		if (!CommonUtils.isEmpty(goodNames)) {
			String[] keys = {"name"};
			int[] viewIds = {R.id.tv_nameresultinfo_mastername};
			BindingListAdapter adapter = new BindingListAdapter(activity.listView, goodNames,
					R.layout.divination_name_yresultinfo_item_layout, keys, viewIds);
			activity.listView.setAdapter(adapter);
			setListViewHeight(activity.listView);
			// The listener gets the same list, so a tapped position indexes the entry that was
			// shown.
			activity.listView.setOnItemClickListener(new NameItemClickListener(activity, goodNames));
		}
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
			//返回按钮
			case R.id.ib_divination_top_back:
				simpleFinish();
				break;
			// The master analysis and supplement rows both open the same text screen, each passing
			// its own title and text.
			case R.id.rl_yresultinfo_masteranalysis:
				Intent intent = new Intent();
				intent.putExtra(DivinationKeys.orderResultAnalysisParamKey, "大师分析");
				intent.putExtra(DivinationKeys.orderResultAnalysisMasterKey, this.content);
				simpleStartActivity(DivinationNameAnalysisitemActivity.class, intent);
				break;
			case R.id.rl_yresultinfo_supplementanalysis:
				intent = new Intent();
				intent.putExtra(DivinationKeys.orderResultAnalysisParamKey, "补充分析");
				intent.putExtra(DivinationKeys.orderResultAnalysisMasterKey, this.supplementContent);
				simpleStartActivity(DivinationNameAnalysisitemActivity.class, intent);
				break;
			// resultPic is wrapped in a Bundle under "bundle" with orderInfoParamKey, the exact
			// pair that DivinationNameManuscriptActivity reads.
			case R.id.rl_yresultinfo_manuscript:
				intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(DivinationKeys.orderInfoParamKey, resultPic);
				intent.putExtra("bundle", bundle);
				simpleStartActivity(DivinationNameManuscriptActivity.class, intent);
				break;
			default:
				break;
		}
    }
	
	// 界面点击事件监听
	public View.OnClickListener clickListener = new ActivityClickListener(this);
	/**
	 * Created at construction time, before setupViews calls setView on it and onCreate sends the
	 * request.
	 */
	private Controller responseListener = new OrderResultCallback2(this);
}
