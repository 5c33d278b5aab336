/*
 * Passes a meta-data lookup by name to ProjectHelper.loadMetaData and returns its result
 * unchanged.
 */
package com.ralbetec.android.sign.util;

import android.content.Context;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * 读取清单application节点的meta-data
 */
public class GetMetadataUtil {

    public static Object loadMetaData(Context context, String name) {
        return ProjectHelper.loadMetaData(context, name);
    }
}
