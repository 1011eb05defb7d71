/*
 * Shows a single question with its useful answers and its other answers. onCreate reads the "url"
 * extra, sends it as a parameter of the question-info request, and registers the loader view with
 * dataCallback under code 0. The static helpers fill the question header and the two answer lists
 * and show toasts; they take the activity as a parameter so the response handler can call them.
 * Back and home buttons in the title bar go through clickListener to onSimpleClick.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.database.CommonUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.ItemAdapter;
import brisaria.brivonex.mobile.holder.TopBarViewHolder;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.LinearLayoutForListView;

public class SimpleQuestionActivity extends BaseBrisariaActivity{
    private TopBarViewHolder titleBarView=null;
    /**
     * Passed directly to Toast.makeText in showToast as the duration argument.
     */
    int toastDuration = 1000;
   
    private Controller dataCallback = new SimpleQuestionResponseHandler(this);

    // Returns the non-empty items of the list, or null when the list is empty
    static List filterEmptyItems(List list) {
    	List result;
    	// An empty input gives null, but an input holding only empty items gives an empty list, so
    	// callers must handle both. For example, [a, {}, b] becomes [a, b].
    	if (!CommonUtils.isEmpty(list)) {
    		result = new ArrayList<>();
    		for (DataMap item : (List<DataMap>) list) {
    			if (!CommonUtils.isEmpty(item)) {
    				result.add(item);
    			}
    		}
    	} else {
    		result = null;
    	}
    	return result;
    }

    static void showQuestion(SimpleQuestionActivity activity, DataMap question) {
    	// An empty question leaves the header views unchanged.
    	if (!CommonUtils.isEmpty(question)) {
    		TextView contentView = (TextView) activity.findViewById(R.id.tv_sq_content);
    		TextView nameView = (TextView) activity.findViewById(R.id.tv_sq_name);
    		TextView timeView = (TextView) activity.findViewById(R.id.tv_sq_time);
    		contentView.setText(question.getString("title"));
    		nameView.setText(question.getString("source"));
    		timeView.setText(question.getString("TIME"));
    	}
    }

    static void showToast(SimpleQuestionActivity activity, String message) {
    	Toast.makeText(activity, message, activity.toastDuration).show();
    }

    // Fills the useful answers list, or hides its tip when there are none
    static void showUsefulList(SimpleQuestionActivity activity, List list) {
    	if (!CommonUtils.isEmpty(list)) {
    		LinearLayoutForListView listView = (LinearLayoutForListView) activity.findViewById(R.id.wlv_simple_useful_list);
    		// Keys are matched to view ids by position: "name" goes to tv_sqi_title and "content"
    		// to tv_sqi_content.
    		String[] keys = {"name", "content"};
    		ItemAdapter adapter = new ItemAdapter(activity, list,
    				R.layout.simple_question_item_layout, keys, new int[]{R.id.tv_sqi_title, R.id.tv_sqi_content});
    		adapter.setItemListener(new SimpleQuestionTitleBinder(activity));
    		listView.setAdapter(adapter);
    	} else {
    		((TextView) activity.findViewById(R.id.tv_sq_usefultip)).setVisibility(View.GONE);
    	}
    }

    // Fills the other answers list, or hides its tip when there are none
    static void showOtherList(SimpleQuestionActivity activity, List list) {
    	if (!CommonUtils.isEmpty(list)) {
    		LinearLayoutForListView listView = (LinearLayoutForListView) activity.findViewById(R.id.wlv_simple_other_list);
    		String[] keys = {"name", "content"};
    		ItemAdapter adapter = new ItemAdapter(activity, list,
    				R.layout.simple_question_item_layout, keys, new int[]{R.id.tv_sqi_title, R.id.tv_sqi_content});
    		// Uses a different item listener from showUsefulList; apart from that and the target
    		// views, the two methods are the same.
    		adapter.setItemListener(new SimpleQuestionTitleBinderAlt(activity));
    		listView.setAdapter(adapter);
    	} else {
    		((TextView) activity.findViewById(R.id.tv_sq_othertip)).setVisibility(View.GONE);
    	}
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);								  
		this.setContentView(R.layout.simple_question_layout);
		titleBarView=new TopBarViewHolder(this);
		titleBarView.homeMenuButton.setVisibility(View.GONE);
		titleBarView.backButton.setVisibility(View.VISIBLE);
		titleBarView.backButton.setOnClickListener(clickListener);
		
		titleBarView.centerText.setVisibility(View.VISIBLE);
		titleBarView.centerText.setText(R.string.l_simple_title);
		
		titleBarView.rightButton.setVisibility(View.VISIBLE);
		titleBarView.rightButton.setText(R.string.l_index_home);
		titleBarView.rightButton.setOnClickListener(clickListener);
		// Code 0 registers the loader view with the callback; the request below is sent without a
		// code.
		this.dataCallback.setView(0, this.findViewById(R.id.simple_answer_loader));
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.SIMPLEQUESTIONINFO);
		// The extra may be absent, in which case a null url is put as the parameter.
		request.putParam("url", (Object) url);
		helper.sendRequest(request, dataCallback);		
	}
    
    /**
     * An instance field, so it is built before onCreate assigns it to the title bar buttons.
     */
    public View.OnClickListener clickListener = new SimpleQuestionClickListener(this);
	
	public void onSimpleClick(View v) {
		switch (v.getId()) {
		case R.id.ib_home_back:
			simpleFinish();
			break;
		case R.id.top_button_right:
			goHome();
			break;
		}
	}	
		
}
