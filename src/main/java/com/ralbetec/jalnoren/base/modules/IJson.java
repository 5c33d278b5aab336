package com.ralbetec.jalnoren.base.modules;

/**
 * Json组件的对外接口
 */
public interface IJson {
}
