/*
 * Sends results back to the game through two channels: Unity messages via
 * UnityPlayer.UnitySendMessage, and key/value notifications passed to CallNative.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.unity3d.player.UnityPlayer;

/**
 * 描述：回调游戏
 */
public class GameCallbackManager {

    /**
     * 未指定接收对象时的 Unity 对象名
     */
    private static final String GAME_OBJECT = "GameCallback";

    /**
     * Unity 回调
     */
    public static void u3dCallback(String gameObject, String method, String msg) {
        // A null or empty target falls back to the default object; method names the receiving
        // method there and msg is its single string argument.
        UnityPlayer.UnitySendMessage(TextUtils.isEmpty(gameObject) ? GAME_OBJECT : gameObject, method, msg);
    }

    /**
     * 以通知（方法名、key、值）回调游戏
     */
    public static void gameCallback(String method, String key, String value) {
        CallNative.postNotificationWithKeyAndValue(method, key, value);
    }
}
