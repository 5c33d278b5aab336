/*
 * Resolves a module implementation by name. registerLifecycle builds the listed app modules by
 * reflection with the Application and keys them by getModuleName(). getModule checks that map
 * first and falls back to ModuleManager. Until registerLifecycle has run, every lookup goes to
 * ModuleManager.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Application;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.ralbetec.jalnoren.base.ModuleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 跨模块通信：按名称取模块的对外实现（应用模块，其次SDK模块）
 */
public class AppModuleManager {

    /**
     * 构建在内的应用模块，以Application创建
     */
    private static final String[] APP_MODULE_CLASSES = {
            "com.jalnoren.plugin.unityavprovideo.PluginUnityAVProVideo",
    };

    private static final AppModuleManager instance = new AppModuleManager();
    private Application application;
    private final Map<String, AppModule<?>> appModules = new ConcurrentHashMap<>();

    public static AppModuleManager get() {
        return instance;
    }

    public void registerLifecycle(Application application) {
        this.application = application;
        for (String className : APP_MODULE_CLASSES) {
            try {
                // Each listed class needs a public constructor taking a Context. Any failure, such
                // as the class being absent from the build, skips just that entry.
                AppModule<?> module = (AppModule<?>) Class.forName(className).getConstructor(Context.class).newInstance(application);
                appModules.put(module.getModuleName(), module);
            } catch (Exception e) {
                // 未构建的模块跳过
            }
        }
    }

    public <T> T getModule(String name, Class<T> type) {
        AppModule<?> module = appModules.get(name);
        if (module != null) {
            Object impl = module.getImpl();
            // A named app module whose impl is not of the requested type yields null here, rather
            // than falling through to ModuleManager.
            return type.isInstance(impl) ? type.cast(impl) : null;
        }
        return ModuleManager.getModule(name, type);
    }
}
