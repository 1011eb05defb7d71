/*
 * Shows the result details of a name order. onCreate reads the order id from the intent, sets up
 * the top bar, and sends the read-order request under code 9002 with an OrderResultCallback as
 * listener. An empty id shows a toast and finishes instead. The static showOrderResult puts the
 * master's photo, name and pay time from a result DataMap into the screen.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.RequestFactory;

public class DivinationNameOrderNResultActivity extends DivinationBaseActivity {	

	/**
	 * Stays null when the intent carries no order id, which leads to the toast-and-finish branch
	 * in onCreate.
	 */
	private String orderId = null;
	
	@Override
    protected void onCreate(Bundle savestate) {
        super.onCreate(savestate);
		setContentView(R.layout.divination_name_resultinfo_layout); 
		
		Intent intent = getIntent();
		this.orderId = intent.getStringExtra(DivinationKeys.orderIdParamKey);
		
		// The top bar is set up before the request is sent, so it is ready whatever happens to the
		// request.
		this.setupViews();
		
		if(!CommonUtils.isEmpty((Object) this.orderId))  {
			// 发送网络请求
			this.helper.sendRequestWithCode(RequestFactory.readNameOrder(this.orderId), this.responseListener, 9002);
		} else {
			this.showToast("传入订单无效", 0);
			this.simpleFinish();
		}
	}
	
	// 显示大师头像、姓名和支付时间
	static void showOrderResult(DivinationNameOrderNResultActivity activity, DataMap result) {
		// The header photo is loaded only when the masterPhoto child map and its bPicId are both
		// non-empty. The name and pay time are set in every case.
		ImageView headerImage = (ImageView) activity.findViewById(R.id.iv_nameresultinfo_masterheader);
		DataMap masterPhoto = result.getChildMap("masterPhoto");
		if (!CommonUtils.isEmpty(masterPhoto)) {
			String url = masterPhoto.getString("bPicId");
			if (!CommonUtils.isEmpty((Object) url)) {
				// The picture is drawn with rounded corners whose radius is BitmapUtils.scale(7).
				BitmapUtils.displayImageWithListener(headerImage, url, ImageShape.rounded(BitmapUtils.scale(7)));
			}
		}
		((TextView) activity.findViewById(R.id.tv_nameresultinfo_mastername)).setText(result.getString("masterName"));
		((TextView) activity.findViewById(R.id.tv_nameresultinfo_paytime)).setText(result.getString("payTime"));
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		
		this.findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
		((TextView) findViewById(R.id.ib_divination_top_text)).setText("结果详情");
		this.findViewById(R.id.ib_divination_top_back).setOnClickListener(this.backClickListener);
	}
	
	
	public void onViewClick(View view) {
		switch (view.getId()) {
			//返回按钮
			case R.id.ib_divination_top_back:
				simpleFinish();
				break;
			default:
				break;
		}
    }
	
	// 界面点击事件监听
	public View.OnClickListener backClickListener = new OrderResultClickListener(this);
	/**
	 * Created at construction time, so it exists before onCreate passes it with the 9002 request.
	 */
	private Controller responseListener = new OrderResultCallback(this);
}
