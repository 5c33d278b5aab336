/*
 * Abstract module that BBModuleManager stores by name. It exposes its implementation of type T
 * through getIModuleImpl, along with descriptive metadata and a release hook.
 */
package com.ralbetec.android.base;

import android.content.Context;

/**
 * 模块基类，由BBModuleManager按名称管理
 */
public abstract class BaseModule<T> {

    protected Context context;
    protected boolean isDebug;

    public BaseModule(Context context, boolean isDebug) {
        // The given Context is replaced by its application Context, so a module does not hold on
        // to an Activity. A null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.isDebug = isDebug;
    }

    public abstract String[] listDependencies();

    public abstract String desc();

    public abstract int getModuleVersion();

    public abstract T getIModuleImpl();

    public abstract void release();

    public abstract String getModuleName();
}
