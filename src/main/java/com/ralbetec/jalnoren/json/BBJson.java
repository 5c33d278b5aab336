/*
 * Eagerly created singleton implementation of IJson, handed out through get().
 */
package com.ralbetec.jalnoren.json;

import com.ralbetec.jalnoren.base.modules.IJson;

/**
 * Json组件的实现
 */
public class BBJson implements IJson {

    private static final BBJson instance = new BBJson();

    public static IJson get() {
        return instance;
    }
}
