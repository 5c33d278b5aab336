package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served here). There is no Alipay app: every payment
 * answers unpaid (resultStatus 6001, cancelled) unless a test's own call to
 * {@link #setTestResultStatus} sets another status.
 */
public class PayTask {

    private static String testResultStatus;

    /** Test hook: the status the next payments answer with (null: unpaid). */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is ignored here; the real SDK pays that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus != null ? testResultStatus : "6001";
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "unpaid");
        return result;
    }
}
