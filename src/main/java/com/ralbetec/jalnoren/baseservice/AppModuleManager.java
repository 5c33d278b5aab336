package com.ralbetec.jalnoren.baseservice;

import android.app.Application;

import com.ralbetec.jalnoren.base.ModuleManager;

/**
 * 跨模块通信：按名称取模块的对外实现
 */
public class AppModuleManager {

    private static final AppModuleManager instance = new AppModuleManager();
    private Application application;

    public static AppModuleManager get() {
        return instance;
    }

    public void registerLifecycle(Application application) {
        this.application = application;
    }

    public <T> T getModule(String name, Class<T> type) {
        return ModuleManager.getModule(name, type);
    }
}
