/*
 * Shows a list screen of questions about one topic, where the topic comes from the "type" intent
 * extra. onCreate picks the title from that type, registers the loading view with requestCallback
 * and sends one question request for that type. The response goes to requestCallback. showPic
 * shows or hides a question picture inside a given row view, depending on whether that row's data
 * has a picture address.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class AboutLoactionActivity extends BaseBrisariaActivity {

	ListView infoListView;
	BindingListAdapter overlay = null;
	/**
	 * Raw list holding the entries for infoListView; this class declares no type for its elements.
	 */
	List items = new ArrayList();

	private ImageView qPicView;

	private Controller requestCallback = new AboutLocationCallback(this);

	private TextView questionTitle;
	private LinearLayout bottomLayout;
	private String type;
	

	/**
	 * 显示问题图片，没有图片地址时隐藏
	 * 
	 */
	public final void showPic(DataMap data, View view) {
		// Looks the image up inside the passed row view rather than the activity, so each call
		// acts on that row's picture and then overwrites the single qPicView field.
		qPicView = (ImageView) view.findViewById(R.id.about_Qpic);
		// An empty or missing "picURL" collapses the view with GONE, so the row takes no space for
		// it; otherwise the image is loaded from that address.
		if (!CommonUtils.isEmpty(data.getString("picURL"))) {
			qPicView.setVisibility(View.VISIBLE);
			BitmapUtils.displayImage(qPicView, data.getString("picURL"));
		} else {
			qPicView.setVisibility(View.GONE);
		}

	}


	

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if(id == R.id.system_back){
			simpleFinish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_quesiton);
		
		this.questionTitle = (TextView)findViewById(R.id.qustion_title);
		
		infoListView = (ListView) findViewById(R.id.info_listview);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout1);
		// Registers the loading view under key 0 on the callback, so the callback can show and
		// hide it around the request sent below.
		requestCallback.setView(0, findViewById(R.id.station_load));
		
		findViewById(R.id.top_button_right).setOnClickListener(new ParentActivity(this));
		type = getIntent().getStringExtra("type");
		// "LOCATION".equals(type) is written with the constant first, so a missing extra (null)
		// just falls through; a null or unknown type leaves the layout's default title.
		if ("LOCATION".equals(type)) {
			this.questionTitle.setText(R.string.l_index_zuoyong_didian);
		} else if ("PIC".equals(type)) {
			this.questionTitle.setText(R.string.l_index_zuoyong_tupian);
		} else if ("TRAFFIC".equals(type)) {
			this.questionTitle.setText(R.string.l_index_zuoyong_jiaotong);
		} else if ("LIFE".equals(type)) {
			this.questionTitle.setText(R.string.l_index_zuoyong_lefe);
		}
		RequestHelper helper = this.helper;
		String type = this.type;
		HttpRequest httpRequest = RequestBuilder.buildRequest(ApiAction.ABOUTQUESTION);
		// The type is sent unchanged, so a missing extra sends a null "type" parameter.
		httpRequest.putParam("type", type);
		helper.sendRequest(httpRequest, requestCallback);
		
		this.bottomLayout.setOnClickListener(new LoginCheckClickListener(this));
	}
}
