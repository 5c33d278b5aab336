/*
 * Keeps a static, thread-safe list of game status handlers. Each status code from the engine is
 * forwarded to every registered handler, in registration order.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IGameStatusHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把引擎发来的游戏状态分发给已注册的处理者
 */
public class EngineMessageManager {

    private static final CopyOnWriteArrayList<IGameStatusHandler> handlers = new CopyOnWriteArrayList<>();

    public static void addGameStatusHandler(IGameStatusHandler handler) {
        // addIfAbsent keeps one handler from being registered twice, so it is never called twice
        // for one code.
        handlers.addIfAbsent(handler);
    }

    public static void removeGameStatusHandler(IGameStatusHandler handler) {
        handlers.remove(handler);
    }

    public static void dispatchGameStatus(String code) {
        EngineLogHelper.printLog("EngineMessageManager", "游戏状态", code);
        // Iteration walks a snapshot of the list, so a handler may add or remove handlers during
        // dispatch without an exception.
        for (IGameStatusHandler handler : handlers) {
            handler.gameStatus(code);
        }
    }
}
