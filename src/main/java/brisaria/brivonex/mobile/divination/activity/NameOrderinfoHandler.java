/*
 * Turns an AliPay result string delivered in message 1 or 2 into a parsed result and shows its
 * memo as a toast on every such message. It calls the activity's alipaySuc only when the status
 * equals "9000".
 */
package brisaria.brivonex.mobile.divination.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import brisaria.brivonex.mobile.alipay.AliPayResult;

final class NameOrderinfoHandler extends Handler {

	final DivinationNameOrderinfoActivity activity;

	NameOrderinfoHandler(DivinationNameOrderinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 2:
			AliPayResult payResult = new AliPayResult(
					(String) msg.obj);

			payResult.parse();

			// 判断resultStatus 为"9000"则代表支付成功
			Toast.makeText(activity, payResult.getMemo(),
					Toast.LENGTH_SHORT).show();
			if ("9000"
					.equals(payResult
							.getResultStatus())) {
				activity.alipaySuc();
			}
			break;
		default:
			break;
		}
	}
}
