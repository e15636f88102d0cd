package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in of Alipay: answers 4001 (bad order) to an empty order, else 6001 (not paid) unless a
 * test's own setPaid(true) makes it pay (9000).
 */
public class PayTask {
    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = TextUtils.isEmpty(orderInfo) ? "4001" : sPaid ? "9000" : "6001";
        return Collections.singletonMap("resultStatus", status);
    }
}
