/*
 * Confirms that a naming order was paid for or a face reading was submitted. The type is read from
 * the intent before setupViews, and setupViews uses it to choose the title and tip text. Both the
 * back button and the finish button send event 6 before this page closes.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 功能描述：支付（提交）成功页，完成后关闭本次起名/看相的各页面，回到大师列表
 */
public class DivinationPaySucessActivity extends DivinationBaseActivity {

    private String nameOrFace = null;
    public View.OnClickListener clickListener = new DivinationPaySucessClickListener(this);

    @Override
    protected final void setupViews() {
        super.setupViews();
        // Only the face key selects the face texts; any other value, or a missing extra, shows the
        // naming texts.
        boolean isFace = DivinationKeys.nameOrFaceFaceKey.equals(nameOrFace);
        ((TextView) findViewById(R.id.ib_divination_top_text)).setText(isFace ? "大师看相" : "大师起名");
        findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_divination_paysucess_tip)).setText(
                isFace ? "提交成功，大师将尽快为您看相" : "支付成功，大师将尽快为您起名");

        findViewById(R.id.ib_divination_top_back).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_divination_paysucess_finish).setOnClickListener(this.clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divination_paysucess_layout);
        nameOrFace = getIntent().getStringExtra(DivinationKeys.nameOrFaceParamKey);
        setupViews();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ib_divination_top_back:
            // Back and finish are handled the same way, so leaving by either button also closes
            // the earlier divination pages.
            case R.id.btn_divination_paysucess_finish:
                // 通知除列表页外的算命页面关闭（见DivinationBaseActivity.excute）
                AppState.tracker.dispatchEvent(6, null);
                this.simpleFinish();
                break;
        }
    }
}
