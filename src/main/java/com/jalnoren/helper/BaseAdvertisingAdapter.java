/*
 * Base class for one ad slot. init stores the slot config and a callback, then calls the subclass
 * init to start loading. Subclasses report SDK events through the protected helpers, which forward
 * them with mData to whatever callback is current. show swaps in the caller's callback, so load
 * events go to the init callback and later show, click and close events go to the show callback.
 */
package com.jalnoren.helper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

/**
 * 单个广告位的适配器基类：保存配置和回调，子类把 SDK 事件转成 load/show/click/close
 */
public abstract class BaseAdvertisingAdapter {

    protected AdConfigItemBean mData;
    private IAdvertising.Callback mCallback;

    /**
     * 保存配置和回调后开始加载
     */
    public void init(AdConfigItemBean data, IAdvertising.Callback callback) {
        mData = data;
        mCallback = callback;
        // The fields are set before init() so that a subclass load event that fires right away
        // already sees mData and mCallback.
        init();
    }

    protected abstract void init();

    public abstract boolean isLoaded();

    /**
     * 展示时的回调接收之后的展示、点击和关闭事件
     */
    public boolean show(IAdvertising.Callback callback) {
        mCallback = callback;
        // The base version only replaces the callback and returns false.
        return false;
    }

    public void removeCallback(AdConfigItemBean data, IAdvertising.Callback callback) {
        // This is an identity check, so only the exact registered callback is cleared; an older
        // caller cannot drop a newer callback that show installed.
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    protected void loadSuccess() {
        // Every helper checks for null, so events that arrive after removeCallback are dropped
        // quietly.
        if (mCallback != null) {
            mCallback.loadSuccess(mData);
        }
    }

    protected void loadFailure(String error) {
        if (mCallback != null) {
            mCallback.loadFailure(mData, error);
        }
    }

    protected void sendShowIn() {
        if (mCallback != null) {
            mCallback.sendShowIn(mData);
        }
    }

    protected void sendClickIn() {
        if (mCallback != null) {
            mCallback.sendClickIn(mData);
        }
    }

    protected void sendCloseIn() {
        if (mCallback != null) {
            mCallback.sendCloseIn(mData);
        }
    }

    protected void sendShowRv() {
        if (mCallback != null) {
            mCallback.sendShowRv(mData);
        }
    }

    protected void sendClickRv() {
        if (mCallback != null) {
            mCallback.sendClickRv(mData);
        }
    }

    protected void sendCloseRv(boolean isRewarded) {
        if (mCallback != null) {
            mCallback.sendCloseRv(mData, isRewarded);
        }
    }
}
