/*
 * Shows the face-reading order summary. onCreate inflates the layout and reads the entry-way extra
 * before it builds the views, because setupViews uses that extra to decide whether the top button
 * appears. Clicks go through clickListener, and onViewClick routes them by view id either to
 * closing the screen or to the payment-success screen, flagged as a face order.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 功能描述：提交相面数据
 */
public class DivinationFaceOrderinfoActivity extends DivinationBaseActivity {

    /**
     * Null when the launching intent has no entry-way extra, as when the face input screen opens
     * this one; the top button is then hidden.
     */
    private String enterWay = null;
    public View.OnClickListener clickListener = new DivinationFaceOrderinfoClickListener(this);
    @Override
    protected final void setupViews() {
        super.setupViews();
        TextView topTxtName = (TextView)findViewById(R.id.ib_divination_top_text);
        topTxtName.setText("大师看相");

        View submit = findViewById(R.id.ib_divination_top_submit);
		// Calling equals on the constant means a null enterWay just yields false, which hides the
		// button.
		if(DivinationKeys.enterWayListKey.equals(enterWay)){
			((Button)submit).setText("编辑");
            submit.setOnClickListener(this.clickListener);
		}
		else{
			submit.setVisibility(View.GONE);
		}

        View viewBack = findViewById(R.id.ib_divination_top_back);
        viewBack.setOnClickListener(this.clickListener);
        View btnSubmit = findViewById(R.id.btn_divination_nameorderinfo_submit);
        btnSubmit.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divination_face_orderinfo_layout);
       Intent data =getIntent();
        enterWay=data.getStringExtra(DivinationKeys.enterWayKey);
        setupViews();
    }

    public void onViewClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.ib_divination_top_back:
                this.simpleFinish();
                break;
            case R.id.btn_divination_nameorderinfo_submit:
                //提交相面信息
                Intent intent= new Intent();
                intent.putExtra(DivinationKeys.nameOrFaceParamKey,DivinationKeys.nameOrFaceFaceKey);
				// The name-or-face extra tells the payment-success screen that this order is a
				// face reading rather than a name request.
				this.simpleStartActivity(DivinationPaySucessActivity.class,intent);
                break;
        }
    }
}
