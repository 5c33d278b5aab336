package com.iqiyi.sdk.android.vcop.api;

/**
 * Stand-in for iQiyi's VCOP SDK (not served by any registry here): the result of a call.
 */
public class ReturnCode {

    private final boolean success;
    private final String message;

    public ReturnCode(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return message;
    }
}
