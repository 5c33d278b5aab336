/*
 * Sends a bare engine call with an empty argument to the same engine object as
 * EngineCallbackManager, without logging it.
 */
package com.ralbetec.jalnoren.engine;

import com.unity3d.player.UnityPlayer;

/**
 * 旧启动流程通知引擎：消息名即引擎中EngineCallback对象的方法
 */
public class OldEngineCallbackManager {

    public static void gameCallback(String name) {
        UnityPlayer.UnitySendMessage(EngineCallbackManager.GAME_OBJECT, name, "");
    }
}
