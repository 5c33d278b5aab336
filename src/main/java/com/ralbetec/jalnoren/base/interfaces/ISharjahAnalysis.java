package com.ralbetec.jalnoren.base.interfaces;

/**
 * Sharjah统计组件的对外接口
 */
public interface ISharjahAnalysis {
}
