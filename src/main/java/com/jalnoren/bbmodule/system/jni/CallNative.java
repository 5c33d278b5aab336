/*
 * Forwards a notification to Unity by calling method key on game object name with value as its
 * argument.
 */
package com.jalnoren.bbmodule.system.jni;

import com.unity3d.player.UnityPlayer;

/**
 * 描述：Java 通知引擎
 */
public class CallNative {

    /**
     * 发送通知给 Unity：通知名为接收对象，key 为方法，value 为参数
     */
    public static void postNotificationWithKeyAndValue(String name, String key, String value) {
        UnityPlayer.UnitySendMessage(name, key, value);
    }
}
