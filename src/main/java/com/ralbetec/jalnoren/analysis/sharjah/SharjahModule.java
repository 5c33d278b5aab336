/*
 * Registers the analysis module with the module framework. It hands out the shared
 * SharjahAnalysisImpl instance, reports a fixed module name and version, and declares one
 * dependency by name. Its description and release steps do nothing.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

public class SharjahModule extends BBModule<ISharjahAnalysis> {

    @Override
    protected ISharjahAnalysis getModuleImpl() {
        return SharjahAnalysisImpl.getInstance();
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public String desc() {
        // Returns null instead of a description, so callers of desc must accept a missing value.
        return null;
    }

    @Override
    public String getModuleName() {
        return "sharjahAnalysis";
    }

    @Override
    public String getVersionName() {
        return "3.1.0";
    }

    @Override
    public void release() {

    }
}
