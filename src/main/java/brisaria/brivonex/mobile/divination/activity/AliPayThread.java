/*
 * Runs the blocking AliPay payment call on its own thread with the given order string, then posts
 * the returned result string to the activity's handler as message 1, where it is parsed.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {

	final DivinationNameOrderinfoActivity activity;
	final String payInfo;

	AliPayThread(DivinationNameOrderinfoActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public final void run() {
		// 构造AliPay 对象
		AliPay alipay = new AliPay(activity, activity.handler);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
