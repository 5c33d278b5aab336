/*
 * Lazily built registry of the built-in SDK modules. On the first getModule call, each class in
 * MODULE_CLASSES is loaded, created through its no-argument constructor and stored under the name
 * it reports. Later lookups return the module's implementation, optionally checked against an
 * expected type.
 */
package com.ralbetec.jalnoren.base;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK模块注册表：首次查找时按类名创建构建在内的模块，以模块名登记
 */
public class ModuleManager {

    /**
     * 构建在内的模块
     */
    private static final String[] MODULE_CLASSES = {
            "com.ralbetec.jalnoren.json.BBJsonModule",
            "com.ralbetec.jalnoren.persist.core.PersistModule",
            "com.ralbetec.jalnoren.analysis.sharjah.SharjahModule",
    };

    /**
     * Null until the first lookup. After that the map is filled once and never rebuilt.
     */
    private static Map<String, BBModule<?>> modules;

    /**
     * synchronized, so two threads calling at the same moment cannot both build the map and create
     * the modules twice.
     */
    private static synchronized Map<String, BBModule<?>> getModules() {
        if (modules == null) {
            modules = new ConcurrentHashMap<>();
            for (String className : MODULE_CLASSES) {
                // Any failure skips that class, and its name then resolves to null. Examples are a
                // class absent from the build, a missing constructor, or a class that is not a
                // BBModule.
                try {
                    Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
                    // setAccessible allows the constructor to be private or package-private.
                    constructor.setAccessible(true);
                    BBModule<?> module = (BBModule<?>) constructor.newInstance();
                    // If two classes report the same name, only the later one stays in the map.
                    modules.put(module.getModuleName(), module);
                } catch (Exception e) {
                    // 未构建的模块跳过
                }
            }
        }
        return modules;
    }

    /**
     * 模块的对外实现，模块不存在时为null
     */
    public static Object getModule(String name) {
        BBModule<?> module = getModules().get(name);
        // If getModuleImpl returns null, callers cannot tell that apart from an unknown name.
        return module == null ? null : module.getModuleImpl();
    }

    /**
     * 模块的对外实现，模块不存在或类型不符时为null
     */
    public static <T> T getModule(String name, Class<T> type) {
        Object impl = getModule(name);
        // isInstance is false for null, so an unknown name and a wrong type both give null instead
        // of a ClassCastException.
        return type.isInstance(impl) ? type.cast(impl) : null;
    }
}
