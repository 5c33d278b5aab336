package com.ralbetec.jalnoren.engine.template;

/**
 * 处理全部游戏状态的模板，子类实现各状态
 */
public abstract class FullGameStatusHandler extends GameStatusHandler {
}
