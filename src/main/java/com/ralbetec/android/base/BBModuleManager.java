/*
 * Process-wide registry of modules by name, held in static state. The first added module with a
 * non-null context supplies the Context that LanguageUtil and SpUtil later read through
 * getContext.
 */
package com.ralbetec.android.base;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块注册表；第一个注册的模块带来应用Context
 */
public class BBModuleManager {

    private static final Map<String, BaseModule> modules = new ConcurrentHashMap<>();
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * A duplicate name throws ModuleExistException and leaves the existing entry in place.
     * getContext stays null until a module with a non-null context has been added.
     */
    public static void addModule(String name, BaseModule module) throws ModuleExistException {
        if (modules.containsKey(name)) {
            throw new ModuleExistException(name);
        }
        modules.put(name, module);
        if (context == null) {
            context = module.context;
        }
    }

    static BaseModule getModule(String name) {
        return modules.get(name);
    }
}
