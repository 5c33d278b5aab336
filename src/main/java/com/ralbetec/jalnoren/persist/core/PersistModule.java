/*
 * Registers the persistence module with the BBModule framework, supplying PersistManagerImpl.get()
 * as its IPersistManager and reporting a fixed name and version, no dependencies and an empty
 * release step.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

class PersistModule extends BBModule<IPersistManager> {
    @Override
    protected IPersistManager getModuleImpl() {
        return PersistManagerImpl.get();
    }

    @Override
    public String getModuleName() {
        return "数据持久化插件";
    }

    @Override
    public String desc() {
        // No description is given, so callers of desc() get null.
        return null;
    }

    @Override
    public String getVersionName() {
        return "1.3.0-SNAPSHOT";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }


    @Override
    public void release() {

    }
}
