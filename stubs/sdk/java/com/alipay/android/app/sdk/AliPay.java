/*
 * paidForTest is static, so a true set by one test stays for later tests until it is set false.
 * The notify is a POST whose IO failures are dropped, and pay() waits for its answer.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Alipay mobile payment SDK (the SDK and its service cannot be had). pay() takes no
 * money and answers unpaid: resultStatus 4000 (the order was not paid). Only a test's own call to
 * setPaidForTest(true) makes it answer 9000 (paid); no start, setting or date does. Only when it answers
 * paid does it do the service's part: it notifies the order info's notify_url of its out_trade_no.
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
        if (paidForTest) {
            notifyPaid(orderInfo);
            return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={无法连接支付宝，订单未支付};result={}";
    }

    /** As the payment service does: posts out_trade_no to the merchant's notify_url, both from the order info. */
    private static void notifyPaid(String orderInfo) {
        try {
            HttpURLConnection notify = (HttpURLConnection) new URL(value(orderInfo, "notify_url")).openConnection();
            notify.setDoOutput(true);
            notify.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = notify.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(value(orderInfo, "out_trade_no"), "UTF-8")).getBytes("UTF-8"));
            }
            notify.getInputStream().close();
        } catch (IOException e) {
            // the real service sends the notification again later; the stand-in does not
        }
    }

    /** The value of key="value" in the order info. */
    private static String value(String orderInfo, String key) {
        int start = orderInfo.indexOf(key + "=\"") + key.length() + 2;
        return orderInfo.substring(start, orderInfo.indexOf('"', start));
    }
}
