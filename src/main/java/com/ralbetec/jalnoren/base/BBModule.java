/*
 * Abstract SDK module that ModuleManager creates by reflection and stores under getModuleName. It
 * hands out its implementation of T through getModuleImpl, and it carries metadata, a release hook
 * and a host channel string.
 */
package com.ralbetec.jalnoren.base;

/**
 * SDK模块的描述：名称、版本、依赖及对外实现，由ModuleManager按名称查找
 */
public abstract class BBModule<T> {

    private String hostChannel;

    /**
     * ModuleManager calls the subclass's no-argument constructor reflectively, so every subclass
     * needs one.
     */
    public BBModule() {
    }

    /**
     * This is protected, so outside the package the implementation is reached through
     * ModuleManager.getModule rather than through the module itself.
     */
    protected abstract T getModuleImpl();

    public abstract String getModuleName();

    public abstract String desc();

    public abstract String getVersionName();

    public abstract int getVersionCode();

    public abstract String[] listDependencies();

    public abstract void release();

    /**
     * 是否为必须的模块
     */
    public boolean isNecessary() {
        return false;
    }

    public boolean isDebug() {
        // Defaults to the app-wide flag from BBHelper. A subclass may override it.
        return BBHelper.isDebug();
    }

    public String getHostChannel() {
        return hostChannel;
    }

    public void setHostChannel(String hostChannel) {
        this.hostChannel = hostChannel;
    }
}
