/*
 * Resolves a resource id by name and type in the context's own package; 0 means not found.
 */
package com.jalnoren.utils;

import android.content.Context;

/**
 * 按名字查资源 id
 */
public class ResourcesUtil {

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
