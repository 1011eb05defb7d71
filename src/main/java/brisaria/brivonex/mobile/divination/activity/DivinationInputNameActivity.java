/*
 * Collects the details for a name-divination order, either a new one or an edit of an existing
 * order, and submits them. onCreate reads the master, price and order type from the launching
 * intent. In update mode it also fills each field and label from the serialized order map. Each
 * row opens a picker screen with the current value, and onActivityResult stores whatever the
 * picker sends back. The submit button checks the required fields in a fixed order, maps the
 * displayed Chinese values back to API codes, and sends one request whose progress dialog is tied
 * to it by request code 9001.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.RequestFactory;

/**
 * 姓名占卜基本信息填写
 *
 */
public class DivinationInputNameActivity extends DivinationBaseActivity {
	
	/**
	 * Holds the value as returned, hyphens included; only the label drops them, so "A-B" shows as
	 * "AB" but is submitted as "A-B".
	 */
	private String birthPlace = null;
	private String birthDate = null;
	private String sex = null;
	/**
	 * Holds the display text "单字" or "双字", not the API code; the submit path maps it to "single"
	 * or "double".
	 */
	private String wordNum = null;
	private String otherDemand = null;
	/**
	 * Comes from the launching intent and is replaced by the order's own price in update mode.
	 */
	private String price = null;
	private String masterId = null;
	/**
	 * Only set in update mode; when non-empty it is added as the orderId parameter on submit.
	 */
	String orderId = null;
	/**
	 * Falls back to the create key when the intent carries none, so later equals() calls on it
	 * never see null.
	 */
	String orderType = null;
	/**
	 * Only filled in update mode; the back button passes it on to the order-info screen.
	 */
	private DataMap userInfo = null;
	public View.OnClickListener clickListener = new InputNameClickListener(this);

	
	// 请求回调
	private Controller submitCallback = new InputNameResultCallback(this);
	
	@Override
	protected final void setupViews() {
		super.setupViews();
		findViewById(R.id.ib_divination_top_back).setOnClickListener(clickListener);
		findViewById(R.id.ib_divination_top_submit).setOnClickListener(clickListener);
		findViewById(R.id.rl_inputname_namenum).setOnClickListener(clickListener);
		findViewById(R.id.rl_inputname_sex).setOnClickListener(clickListener);
		findViewById(R.id.rl_inputname_placebirth).setOnClickListener(clickListener);
		findViewById(R.id.rl_inputname_datebirth).setOnClickListener(clickListener);
		findViewById(R.id.tv_divination_inputname_otherquest).setOnClickListener(clickListener);
		
		ProgressDialog loader = BitmapUtils.createDialogWithResId(DivinationInputNameActivity.this, R.string.divination_inputname_submit_tip);
		// Request code 9001 links this dialog to the submit request sent with the same code in
		// onViewClick.
		submitCallback.setView(9001, loader);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs both the request code and the matching result code, so a picker closed
		// without a result leaves the stored value and label unchanged.
		if (requestCode == DivinationKeys.requestBirthPlace && resultCode == DivinationKeys.resultBirthPlace) {
			TextView vv = (TextView)findViewById(R.id.tv_divination_inputname_placebirth);
			birthPlace = data.getStringExtra(DivinationKeys.birthPlaceParamKey);
			if (!CommonUtils.isEmpty(birthPlace)) {
				// The label is only overwritten when the returned value is non-empty.
				vv.setText(birthPlace.replace("-", ""));
			}
		}
		if (requestCode == DivinationKeys.requestSex && resultCode == DivinationKeys.resultSex) {
			TextView vv = (TextView)findViewById(R.id.tv_divination_inputname_sex);
			sex = data.getStringExtra(DivinationKeys.sexParamKey);
			if (!CommonUtils.isEmpty(sex)) {
				vv.setText(sex);
			}
		}
		if (requestCode == DivinationKeys.requestWordNum && resultCode == DivinationKeys.resultWordNum) {
			TextView vv = (TextView)findViewById(R.id.tv_divination_inputname_namenum);
			wordNum = data.getStringExtra(DivinationKeys.wordNumParamKey);
			if (!CommonUtils.isEmpty(wordNum)) {
				vv.setText(wordNum);
			}
		}
		if (requestCode == DivinationKeys.requestBirthDate && resultCode == DivinationKeys.resultBirthDate) {
			TextView vv = (TextView)findViewById(R.id.tv_divination_inputname_placedate);
			birthDate = data.getStringExtra(DivinationKeys.birthDateParamKey);
			if (!CommonUtils.isEmpty(birthDate)) {
				vv.setText(birthDate);
			}
		}
		if (requestCode == DivinationKeys.requestRemarks && resultCode == DivinationKeys.resultRemarks) {
			TextView vv = (TextView)findViewById(R.id.tv_divination_inputname_otherquest);
			otherDemand = data.getStringExtra(DivinationKeys.remarksParamKey);
			if (!CommonUtils.isEmpty(otherDemand)){
				vv.setText(otherDemand);
			}
			else {
				// Remarks are optional, so an empty result clears the label instead of keeping the
				// old text.
				vv.setText(""); //可以清空
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupViews, because setupViews looks up these views by id.
		setContentView(R.layout.divination_input_name_layout);
		
		Intent intent = getIntent();
		masterId = intent.getStringExtra(DivinationKeys.masterIdParamKey);
		price = intent.getStringExtra(DivinationKeys.priceParamKey);
		orderType = intent.getStringExtra(DivinationKeys.submitStateParamKey);
		if (CommonUtils.isEmpty(orderType)) {
			orderType = DivinationKeys.submitStateCreateKey;
		}
		setupViews();
		// Update mode fills the form from the order map after setupViews, so the views already
		// exist.
		if (orderType.equals(DivinationKeys.submitStateUpdateKey)) {
			// 为修改预约信息赋值
			userInfo = (DataMap)this.getIntent().getBundleExtra("bundle").getSerializable(DivinationKeys.orderInfoParamKey);
			if (!CommonUtils.isEmpty(userInfo)) {
				orderId = userInfo.getString("id");
				masterId = userInfo.getString("masterId");
				EditText vv0 = (EditText)findViewById(R.id.et_divination_inputname_surnames);
				vv0.setText(userInfo.getString("firstName"));
				TextView vv1 = (TextView)findViewById(R.id.tv_divination_inputname_namenum);
				// Any lastName other than "single" is shown as two characters, so a missing value
				// also becomes "双字".
				if ("single".equals(userInfo.getString("lastName"))) {
					wordNum = "单字";
					vv1.setText("单字");
				}
				else {
					wordNum = "双字";
					vv1.setText("双字");
				}
				TextView vv2 = (TextView)findViewById(R.id.tv_divination_inputname_sex);
				String gender = userInfo.getString("gender");
				// Only "FEMALE" maps to "女"; a missing or other gender shows as "男".
				if (!CommonUtils.isEmpty(gender) && "FEMALE".equals(gender)) {
					sex = "女";
					vv2.setText("女");
				}
				else {
					sex = "男";
					vv2.setText("男");
				}
				TextView vv3 = (TextView)findViewById(R.id.tv_divination_inputname_placedate);
				birthDate = userInfo.getString("birthDay");
				vv3.setText(birthDate);
				TextView vv4 = (TextView)findViewById(R.id.tv_divination_inputname_placebirth);
				String temp = userInfo.getString("birthPlace");
				if (!CommonUtils.isEmpty(temp)) {
					birthPlace = temp;
					vv4.setText(temp.replace("-", ""));
				}
				TextView vv5 = (TextView)findViewById(R.id.tv_divination_inputname_otherquest);
				otherDemand = userInfo.getString("otherDemand");
				if (!CommonUtils.isEmpty(otherDemand)){
					vv5.setText(otherDemand);
				}
				else {
					vv5.setText("");
				}
				// The order's own price replaces the one read from the intent.
				price = userInfo.getString("price");
			}
		}
    }

	public void onViewClick(View v) {
		String nameNum = null;
		String sexStr = null;

		Intent intent = null;
		switch (v.getId()) {
		case R.id.ib_divination_top_back:
			// In update mode, going back reopens the order-info screen with the unchanged order
			// map before this screen finishes.
			if (orderType.equals(DivinationKeys.submitStateUpdateKey)) {
				intent = new Intent(this, DivinationNameOrderinfoActivity.class);
				Bundle bundle = new Bundle();  
	            bundle.putSerializable(DivinationKeys.orderInfoParamKey, userInfo);
	            intent.putExtra(DivinationKeys.submitStateParamKey, orderType);
	            intent.putExtra(DivinationKeys.enterWayKey, DivinationKeys.enterWaySubmitKey);
	            intent.putExtra("bundle", bundle);
	            this.startActivity(intent);				
			}
			simpleFinish();
			break;
		case R.id.ib_divination_top_submit:
			// 提交判断，并进入下一步
			EditText vv0 = (EditText)findViewById(R.id.et_divination_inputname_surnames);
            String lastWord = vv0.getText().toString();
			
			// Checks run in this order: surname, word count, sex, birth date, birth place. The
			// first one that is empty shows its alert, and the break stops the submit.
			if (CommonUtils.isEmpty(lastWord)) {
				showMessageAlert(R.string.divination_inputname_check_firstName);
				break;
			}
			if (CommonUtils.isEmpty(wordNum)) {
				showMessageAlert(R.string.divination_inputname_check_wordNum);
				break;
			}
			if (CommonUtils.isEmpty(sex)) {
				showMessageAlert(R.string.divination_inputname_check_sex);
				break;
			}
			if (CommonUtils.isEmpty(birthDate)) {
				showMessageAlert(R.string.divination_inputname_check_datebirth);
				break;
			}
			if (CommonUtils.isEmpty(birthPlace)) {
				showMessageAlert(R.string.divination_inputname_check_placeirth);
				break;
			}
			// Reverses the display mapping; a value that is neither string leaves nameNum null,
			// and the request then carries null for lastName.
			if (wordNum.equals("单字")) {
				nameNum = "single";
			}
			else if (wordNum.equals("双字")) {
				nameNum = "double";
			}
			if (sex.equals("男")) {
				sexStr = "MALE";
			}
			else if (sex.equals("女")) {
				sexStr = "FEMALE";
			}
			
			// 提交请求
		    HttpRequest req = RequestFactory.generateNameOrder();
		    // With an orderId the request edits an existing order; without one it creates a new
		    // order.
		    if (!CommonUtils.isEmpty(orderId)) {
		    	req.putParam("orderId", orderId);
		    }
			req.putParam("firstName", lastWord);
			req.putParam("lastName", nameNum);
			req.putParam("gender", sexStr);
			req.putParam("birthday", birthDate);
			req.putParam("birthplace", birthPlace);
			// otherDemand is not checked, so it may be sent empty or null.
			req.putParam("otherDemand", otherDemand);
			req.putParam("masterId", masterId);
			req.putParam("price", price);
			// The callback handles the response; code 9001 shows the loader set up in setupViews
			// while the request runs.
			helper.sendRequestWithCode(req, submitCallback, 9001);
			break;
		case R.id.rl_inputname_namenum:
			// 页面跳转
			intent = new Intent();
			// Each picker receives the current value so it can preselect it; its result comes back
			// through onActivityResult.
			intent.putExtra(DivinationKeys.wordNumParamKey, wordNum);
			simpleStartActivityForResult(DivinationSWordNumActivity.class, DivinationKeys.requestWordNum, intent);
			break;
		case R.id.rl_inputname_sex:
			// 页面跳转
			intent = new Intent();
			intent.putExtra(DivinationKeys.sexParamKey, sex);
			simpleStartActivityForResult(DivinationSSexActivity.class, DivinationKeys.requestSex, intent);
			break;
		case R.id.rl_inputname_placebirth:
			// 页面跳转
			intent = new Intent();
			intent.putExtra(DivinationKeys.birthPlaceParamKey, birthPlace);
			simpleStartActivityForResult(DivinationSBirthPlaceActivity.class, DivinationKeys.requestBirthPlace, intent);
			break;
		case R.id.rl_inputname_datebirth:
			// 页面跳转
			intent = new Intent();
			intent.putExtra(DivinationKeys.birthDateParamKey, birthDate);
			simpleStartActivityForResult(DivinationSBirthDateActivity.class, DivinationKeys.requestBirthDate, intent);
			break;
		case R.id.tv_divination_inputname_otherquest:
			// 页面跳转
			intent = new Intent();
			intent.putExtra(DivinationKeys.remarksParamKey, otherDemand);
			simpleStartActivityForResult(DivinationInputRemarksActivity.class, DivinationKeys.requestRemarks, intent);
			break;
		}
	}

	

}
