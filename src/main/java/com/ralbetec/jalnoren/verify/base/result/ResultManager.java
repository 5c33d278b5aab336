/*
 * Fans verification results out to registered listeners: onResult calls each listener in
 * registration order with the same request code, result and intent. The copy-on-write list lets a
 * listener unregister during dispatch without breaking the loop. A listener registered twice is
 * called twice, and unregister removes one occurrence.
 */
package com.ralbetec.jalnoren.verify.base.result;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 验证结果分发：1 通过，0 错误过多被锁定，-1 取消；同时验证页也用 setResult 返回给启动它的页面
 */
public class ResultManager {

    public interface OnResultListener {
        void onResult(int requestCode, int result, Intent data);
    }

    private static final ResultManager INSTANCE = new ResultManager();

    private final List<OnResultListener> listeners = new CopyOnWriteArrayList<>();

    public static ResultManager get() {
        return INSTANCE;
    }

    public void register(OnResultListener listener) {
        listeners.add(listener);
    }

    public void unregister(OnResultListener listener) {
        listeners.remove(listener);
    }

    public void onResult(int requestCode, int result, Intent data) {
        for (OnResultListener listener : listeners) {
            listener.onResult(requestCode, result, data);
        }
    }
}
