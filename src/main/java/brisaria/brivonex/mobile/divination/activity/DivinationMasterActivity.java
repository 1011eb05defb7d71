/*
 * Shows a master's profile screen. onCreate binds the views, hides the top submit button, shows
 * the naming button, reads an OrderInfo from the intent and sends the master-data request under
 * code 1293 with that order's id. It registers a loading dialog with the response listener under
 * the same code. showCertificates and the static showCertificateImage fill the two grids from
 * lists of DataMap items, and the naming button opens DivinationInputNameActivity with the order
 * id.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.DataAdapter;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.OrderInfo;
import brisaria.brivonex.mobile.divination.api.RequestFactory;
import brisaria.brivonex.mobile.view.SimpleGridview;

/**
 * 大师界面
 */
public class DivinationMasterActivity extends DivinationBaseActivity {
	
	/**
	 * These views are looked up in onCreate from the divination_userinfo layout and stay null
	 * until setContentView has run there.
	 */
	TextView topTitleText;
	private Button submitButton;
	TextView introText;
	TextView priceText;
	Button nameButton;
	TextView detailText;
	LinearLayout expLayout;
	TextView userNameText;
	ImageView userImage;
	ImageView userTitleImage;
	private SimpleGridview certificateGrid;
	private SimpleGridview expGrid;

	/**
	 * Holds the order id taken from the incoming OrderInfo. It is the key of the master-data
	 * request and is also passed on to the naming screen.
	 */
	private String questionText;
	String userName;
	OrderInfo divinationInfo;

	/**
	 * Both adapters are rebuilt on every call to showCertificates, so only the latest lists stay
	 * bound.
	 */
	private DataAdapter certificateAdapter;
	private DataAdapter expAdapter;

    @Override
    protected void onCreate(Bundle savestate) {
        super.onCreate(savestate);

        
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.divination_userinfo);
        
        topTitleText = (TextView) findViewById(R.id.ib_divination_top_text);
        submitButton = (Button) findViewById(R.id.ib_divination_top_submit);
        introText = (TextView) findViewById(R.id.divination_userIntrodution);
        nameButton = (Button) findViewById(R.id.ib_btn_divination_qiming);
        priceText = (TextView) findViewById(R.id.ib_text_divination_price);
        detailText = (TextView) findViewById(R.id.ib_divination_userinfotitle_detail);
        userTitleImage = (ImageView) findViewById(R.id.ib_divination_userinfotitle);
        expLayout = (LinearLayout) findViewById(R.id.ib_divination_expLayout);
        certificateGrid = (SimpleGridview) findViewById(R.id.ib_divination_certificate);
        expGrid = (SimpleGridview) findViewById(R.id.ib_divination_exps);
        userNameText = (TextView) findViewById(R.id.divination_userName);
        userImage = (ImageView) findViewById(R.id.divination_userImage);
        
        // INVISIBLE keeps the submit button's space in the top bar while hiding it.
        this.submitButton.setVisibility(View.INVISIBLE);
        
        this.nameButton.setVisibility(View.VISIBLE);
        
    	this.divinationInfo = new OrderInfo();
    	// 获取传入的值
		this.divinationInfo = (OrderInfo)getIntent().getSerializableExtra(DivinationKeys.masterKey);
		
		this.questionText = this.divinationInfo.getOrderId();
		
		// 发送网络请求
		this.helper.sendRequestWithCode(RequestFactory.getMasterData(this.questionText), responseListener, 1293);
		// The dialog is registered under 1293, the same code the request was sent with, so the
		// listener can match it to that request.
		ProgressDialog pd = BitmapUtils.createDialogWithResId(this, R.string.lable_question_append_loader);
		responseListener.setView(1293, pd);

		this.setupViews();
    }

    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so the
     * listener already exists when onCreate sends the request.
     */
    private Controller responseListener = new MasterResultCallback(this);

    // 显示证书小图，点击后查看大图
    static void showCertificateImage(DivinationMasterActivity activity, DataMap item, View view) {
    	// mPicId is shown in the grid cell and bPicId is handed to the click listener.
    	String smallUrl = item.getString("mPicId");
    	String bigUrl = item.getString("bPicId");
    	ImageView imageView = (ImageView) view.findViewById(R.id.ib_divination_certificate1);
    	// With an empty small URL the cell keeps its default image, but the click listener is
    	// still attached with the big URL.
    	if (!CommonUtils.isEmpty((Object) smallUrl)) {
    		BitmapUtils.displayImage(imageView, smallUrl);
    	}
    	imageView.setOnClickListener(new MasterPhotoClickListener(activity, bigUrl));
    }
    
    /**
     * The section layout is shown only when the certificate list is non-empty, and only then is
     * that list's adapter built with MasterPhotoAdapterCallback. The second adapter, built with
     * MasterEntitleAdapterCallback, is created on every call, even for an empty list.
     */
    public final void showCertificates(List expsList, List certificateList) {
    	if (!CommonUtils.isEmpty(certificateList)) {
    		
    		this.expLayout.setVisibility(View.VISIBLE);
    		
    		this.certificateAdapter = new DataAdapter(this.certificateGrid, certificateList, R.layout.divination_certificate_item, null, null);
    		this.certificateAdapter.setItemListener(new MasterPhotoAdapterCallback(this, certificateList));
    		this.expGrid.setAdapter(this.certificateAdapter);
    	} else {
    		this.expLayout.setVisibility(View.INVISIBLE);
    	}
   
    	this.expAdapter = new DataAdapter(this.expGrid, expsList, R.layout.divination_certificate_item, null, null);
    	this.expAdapter.setItemListener(new MasterEntitleAdapterCallback(this, expsList));
    	
    	this.certificateGrid.setAdapter(this.expAdapter);
    }
    
    @Override
	public void onClick(View v) {
		// The base class handles the click first; the switch below adds this screen's own buttons.
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
    		//返回按钮
    		case R.id.ib_divination_top_back:
    			simpleFinish(); 
    			break;
			// 起名按钮
    		case R.id.ib_btn_divination_qiming:
    			// The naming screen receives the order id and the userName field.
    			intent = new Intent();
    			intent.putExtra(DivinationKeys.masterIdParamKey, this.questionText);
    			intent.putExtra(DivinationKeys.priceParamKey, this.userName);
    			simpleStartActivity(DivinationInputNameActivity.class, intent);
    			break;
    		default:
    			break;
		}
	}
}
