/*
 * Checked exception that BBModuleManager.addModule throws when the name is already registered.
 */
package com.ralbetec.android.base;

/**
 * 同名模块已注册
 */
public class ModuleExistException extends Exception {

    public ModuleExistException(String moduleName) {
        super("module " + moduleName + " already exists");
    }
}
