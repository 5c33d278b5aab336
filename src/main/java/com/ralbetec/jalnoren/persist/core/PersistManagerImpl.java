/*
 * Holds one eagerly created IPersistManager implementation; get hands back that same instance on
 * every call, and the class declares nothing else.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.modules.IPersistManager;

/**
 * 数据持久化组件的实现
 */
public class PersistManagerImpl implements IPersistManager {

    private static final PersistManagerImpl instance = new PersistManagerImpl();

    public static IPersistManager get() {
        return instance;
    }
}
