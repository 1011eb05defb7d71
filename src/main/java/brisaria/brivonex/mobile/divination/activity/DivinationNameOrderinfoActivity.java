/*
 * Shows a naming order and lets the user edit it or pay for it. The order arrives either as a
 * DataMap in the "bundle" extra, after submitting or editing, or is read from the server by order
 * id when the page is opened from the order list. Either way it lands in orderData and
 * bindOrderInfo draws it. One click listener sends all taps to onViewClick. Paying starts an
 * AliPayThread; the thread reports back through handler, and alipaySuc opens the success page.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.RequestFactory;

/**
 * 功能描述：起名订单信息，确认后通过支付宝支付
 */
public class DivinationNameOrderinfoActivity extends DivinationBaseActivity {

    private String enterWay = null;
    /**
     * Stays null until the bundle supplies the order or the server request completes. The pay and
     * edit actions rely on it.
     */
    DataMap orderData = null;

    // 支付结果由AliPayThread发到这里
    Handler handler = new NameOrderinfoHandler(this);
    public View.OnClickListener clickListener = new DivinationNameOrderinfoClickListener(this);
    // 读取订单的请求回调
    private Controller orderCallback = new NameOrderinfoCallback(this);

    @Override
    protected final void setupViews() {
        super.setupViews();
        TextView topTxtName = (TextView) findViewById(R.id.ib_divination_top_text);
        topTxtName.setText("大师起名");

        // The same view is cast to Button for the "编辑" label and is hidden when it is not used.
        View submit = findViewById(R.id.ib_divination_top_submit);
        // 从订单列表进入时右上角为"编辑"，其他入口隐藏
        if (DivinationKeys.enterWayListKey.equals(enterWay)) {
            ((Button) submit).setText("编辑");
            submit.setOnClickListener(this.clickListener);
        } else {
            submit.setVisibility(View.GONE);
        }

        findViewById(R.id.ib_divination_top_back).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_divination_nameorderinfo_submit).setOnClickListener(this.clickListener);

        // The loading dialog is tied to request code 9002, the same code onCreate uses to read the
        // order, so it belongs to that request.
        ProgressDialog loader = BitmapUtils.createLoadingDialog(this);
        orderCallback.setView(9002, loader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divination_name_orderinfo_layout);
        Intent intent = getIntent();
        // enterWay must be read before setupViews, because setupViews decides from it whether to
        // show the edit button.
        enterWay = intent.getStringExtra(DivinationKeys.enterWayKey);
        setupViews();

        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            // 提交或修改后带来的订单数据
            orderData = (DataMap) bundle.getSerializable(DivinationKeys.orderInfoParamKey);
            // bindOrderInfo is called only on the bundle path. On the other path, orderData
            // arrives later through orderCallback.
            bindOrderInfo();
        } else {
            // 从订单列表进入，只带订单号，向服务器读取订单
            String orderId = intent.getStringExtra(DivinationKeys.orderIdParamKey);
            // The server read is sent only when no bundle came with the intent, so an order passed
            // in directly is never loaded again.
            helper.sendRequestWithCode(RequestFactory.readNameOrder(orderId), orderCallback, 9002);
        }
    }

    /**
     * 显示订单内容
     */
    final void bindOrderInfo() {
        // Returns without drawing when the order is empty, so the text views keep their layout
        // values.
        if (CommonUtils.isEmpty(orderData)) {
            return;
        }
        setValue(R.id.tv_nameorderinfo_mastername, "起名大师：" + orderData.getString("masterName"));
        setValue(R.id.tv_nameorderinfo_firstname, "姓氏：" + orderData.getString("firstName"));
        // Only the value "single" shows 单字; any other value, including a missing one, shows 双字.
        setValue(R.id.tv_nameorderinfo_namenum, "名字字数："
                + ("single".equals(orderData.getString("lastName")) ? "单字" : "双字"));
        // Only "FEMALE" shows 女; any other gender value shows 男.
        setValue(R.id.tv_nameorderinfo_sex, "性别："
                + ("FEMALE".equals(orderData.getString("gender")) ? "女" : "男"));
        setValue(R.id.tv_nameorderinfo_birthday, "出生日期：" + orderData.getString("birthDay"));
        // Hyphens in the stored place are removed for display, so "A-B" shows as "AB".
        setValue(R.id.tv_nameorderinfo_birthplace, "出生地：" + orderData.getString("birthPlace").replace("-", ""));
        setValue(R.id.tv_nameorderinfo_otherdemand, "其他要求：" + orderData.getString("otherDemand"));
        setValue(R.id.tv_nameorderinfo_price, "价格：" + orderData.getString("price") + "元");
    }

    final void showToastMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 支付成功，进入支付成功页
     */
    final void alipaySuc() {
        Intent intent = new Intent();
        intent.putExtra(DivinationKeys.nameOrFaceParamKey, DivinationKeys.nameOrFaceNameKey);
        this.simpleStartActivity(DivinationPaySucessActivity.class, intent);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ib_divination_top_back:
                this.simpleFinish();
                break;
            case R.id.ib_divination_top_submit:
                // 编辑：回到填写页修改本订单，填写页返回时会重新打开本页
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(DivinationKeys.orderInfoParamKey, orderData);
                // Opens the input page in update mode with the current order. This page then
                // finishes so it does not stay on the back stack beneath the input page.
                intent.putExtra(DivinationKeys.submitStateParamKey, DivinationKeys.submitStateUpdateKey);
                intent.putExtra("bundle", bundle);
                this.simpleStartActivity(DivinationInputNameActivity.class, intent);
                this.finish();
                break;
            case R.id.btn_divination_nameorderinfo_submit:
                // 支付：支付信息由服务器随订单给出
                if (!CommonUtils.isEmpty(orderData)) {
                    new AliPayThread(this, orderData.getString("payInfo")).start();
                }
                break;
        }
    }
}
