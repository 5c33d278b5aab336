/*
 * Receives each status code that EngineMessageManager dispatches from the engine.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 接收引擎发来的游戏状态码
 */
public interface IGameStatusHandler {

    void gameStatus(String code);
}
