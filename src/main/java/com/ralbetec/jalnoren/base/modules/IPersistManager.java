package com.ralbetec.jalnoren.base.modules;

/**
 * 数据持久化组件的对外接口
 */
public interface IPersistManager {
}
