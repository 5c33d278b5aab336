/*
 * Stand-in for the Huawei HMS pay agent (com.huawei.android.hms.agent.HMSAgent). The Huawei pay
 * service is not here: every payment answers unpaid (PAY_STATE_FAILED) unless a test sets the answer.
 */
package com.huawei.android.hms.agent;

public class HMSAgent {

    public static class Pay {

        public static final int PAY_STATE_SUCCESS = 0;
        public static final int PAY_STATE_FAILED = -1;

        /** The answer the next payments get; only a test changes it. */
        static int answer = PAY_STATE_FAILED;

        public static void pay(PayReq request, PayHandler handler) {
            if (handler != null) {
                // Answers inside the call, unlike the real agent's pay screen.
                handler.onResult(answer, request);
            }
        }
    }

    /** A payment request. */
    public static class PayReq {
        public String productName;
        public String productDesc;
        public String amount;
        public String extReserved;
        public String urlVer;
        public int sdkChannel;
    }

    public interface PayHandler {
        void onResult(int retCode, PayReq request);
    }
}
