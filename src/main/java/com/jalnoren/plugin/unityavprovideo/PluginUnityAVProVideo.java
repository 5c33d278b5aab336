/*
 * Registers the UnityAVProVideo plugin as an app module whose description and module name are the
 * same fixed label, with the module itself serving as its implementation object.
 */
package com.jalnoren.plugin.unityavprovideo;

import android.content.Context;

import com.jalnoren.base.AppModule;

/**
 * 插件：UnityAVProVideo
 */
public final class PluginUnityAVProVideo extends AppModule<Object> {

    public PluginUnityAVProVideo(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "UnityAVProVideo";
    }

    @Override
    public String getModuleName() {
        return "UnityAVProVideo";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }
}
