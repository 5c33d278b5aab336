/*
 * Pairs a Context with a named module; getImpl is final and calls getModuleImpl on every call, so
 * any caching is left to the subclass.
 */
package com.jalnoren.base;

import android.content.Context;

/**
 * 应用模块：以模块名注册，getModuleImpl 返回模块的实现
 */
public abstract class AppModule<T> {

    protected Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    /**
     * 模块说明
     */
    public abstract String desc();

    /**
     * 模块名，按此名字查找模块
     */
    public abstract String getModuleName();

    /**
     * 模块实现
     */
    protected abstract T getModuleImpl();

    /**
     * 模块实现，供模块注册表（AppModuleManager）按名取用
     */
    public final T getImpl() {
        return getModuleImpl();
    }
}
