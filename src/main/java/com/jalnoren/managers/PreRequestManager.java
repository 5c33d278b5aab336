/*
 * Lazily created singleton that writes pre-request messages to the error log under the tag
 * PreRequestManager. It holds no other state.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 描述：预请求管理
 */
public class PreRequestManager {

    private static final String TAG = "PreRequestManager";

    public static PreRequestManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PreRequestManager INSTANCE = new PreRequestManager();
    }

    public void showLog(String msg) {
        LogUtil.e(TAG, msg);
    }
}
