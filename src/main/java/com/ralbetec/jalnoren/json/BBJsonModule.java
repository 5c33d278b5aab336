/*
 * Describes the JSON module to the BBModule framework with fixed name, description and version
 * strings, marks it as optional and not a debug module, and hands out the instance from
 * BBJson.get() as its IJson implementation. It reports no host channel and no dependencies,
 * ignores any channel it is given, and has nothing to release.
 */
package com.ralbetec.jalnoren.json;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IJson;

final class BBJsonModule extends BBModule<IJson> {

    @Override
    public String getVersionName() {
        return "1.0.3-beta";
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    protected IJson getModuleImpl() {
        return BBJson.get();
    }

    @Override
    public String desc() {
        return "Json代理组件";
    }

    @Override
    public String getModuleName() {
        return "BBJson";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public void setHostChannel(String s) {

    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }
}
