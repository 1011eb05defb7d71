package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay mobile payment SDK (the SDK and its service cannot be had). pay() takes no
 * money and answers unpaid: resultStatus 4000 (the order was not paid). Only a test's own call to
 * setPaidForTest(true) makes it answer 9000 (paid); no start, setting or date does.
 */
public class AliPay {

    private static boolean paidForTest;

    /** There is no payment screen to show, so neither the activity nor the handler is used. */
    public AliPay(Activity activity, Handler handler) {
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Answers in the SDK's result form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        if (paidForTest)
            return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "&success=\"true\"}";
        return "resultStatus={4000};memo={无法连接支付宝，订单未支付};result={}";
    }
}
