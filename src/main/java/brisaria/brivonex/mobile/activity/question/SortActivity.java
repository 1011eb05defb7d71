/*
 * Shows a list screen whose header title and data request depend on the "type" extra in the
 * launching intent. onCreate binds the header views and hides every control except the back button
 * and the centre text. It then sends one INIT_DATA request through the helper field. The request
 * goes to the SortResponseListener held in responseListener. That field is initialised when the
 * instance is constructed, so it already exists when onCreate uses it.
 */
package brisaria.brivonex.mobile.activity.question;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;

import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.SideBarView;

public class SortActivity extends BaseBrisariaActivity {
	private Button homeMenuButton;
	private ImageButton backButton;
	private Button rightButton;
	private ImageView centerImage;
	private TextView centerText;
	private SideBarView sideBar;
	ListView listView;
	private TextView titleText;
	List dataList=new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_layout);
		homeMenuButton = (Button) findViewById(R.id.btn_home_menu);
		backButton = (ImageButton) findViewById(R.id.ib_home_back);
		rightButton = (Button) findViewById(R.id.top_button_right);
		centerImage = (ImageView) findViewById(R.id.top_center_image);
		centerText = (TextView) findViewById(R.id.top_center_text);
		sideBar = (SideBarView) findViewById(R.id.sideBar);
		listView = (ListView) findViewById(R.id.list);
		titleText=(TextView) findViewById(R.id.title);
		
		// Hides the menu and right buttons, the centre image and the side bar, leaving only the
		// back button and the text title in the header.
		homeMenuButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		centerImage.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
		centerText.setVisibility(View.VISIBLE);
		// The "type" value picks the branch. A value other than "sort" or "city" sends no request
		// and leaves the centre text unset.
		Bundle b=getIntent().getExtras();
		String type=b.getString("type");
		if("sort".equals(type)){
			centerText.setText("分类");
			com.brivonex.mobile.base.task.RequestHelper requestHelper = helper;
            // Both branches build the same INIT_DATA request carrying the app version. Only the
            // title and the request code differ: 5678 for "sort" and 5679 for "city". The shared
            // listener can use the code to tell which case issued the request.
            HttpRequest requestInitData1 = RequestBuilder.buildRequest(ApiAction.INIT_DATA);
            requestInitData1.putParam("appVersion", AppState.getVersionName2());
            requestHelper.sendRequestWithCode(requestInitData1, responseListener, 5678);
		}else if("city".equals(type)){
			centerText.setText("选择地点");
			com.brivonex.mobile.base.task.RequestHelper requestHelper = helper;
            HttpRequest requestInitData1 = RequestBuilder.buildRequest(ApiAction.INIT_DATA);
            requestInitData1.putParam("appVersion", AppState.getVersionName2());
            requestHelper.sendRequestWithCode(requestInitData1, responseListener, 5679);
		}
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Registers the loader view with the listener at index 0. This happens after the request
		// has been sent in the same onCreate call.
		responseListener.setView(0,findViewById(R.id.worderful_loader));
	};
	/**
	 * 数据响应
	 */
	private Controller responseListener = new SortResponseListener(this);

	
}
