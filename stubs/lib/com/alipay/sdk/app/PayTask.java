package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (Alipay is a service that is not rebuilt): payV2 does not
 * pay; it answers resultStatus "4000" (failed), unless a test set the next answer with
 * setNextResultForTest.
 */
public class PayTask {

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝支付不可用");
        return result;
    }

    /** Test hook: the answer of the next payV2 call only (e.g. resultStatus "9000"). */
    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResult = result;
    }
}
