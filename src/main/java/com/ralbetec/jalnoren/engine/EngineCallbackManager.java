/*
 * Sends commands from Java to the Unity engine as UnitySendMessage calls on the object named by
 * GAME_OBJECT. The action is the method name and a JSON string is the argument. Each public method
 * funnels through send, which also logs the call and adds it to the debug log screen. params
 * builds the JSON and leaves out any null field.
 */
package com.ralbetec.jalnoren.engine;

import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java通知引擎：消息发给引擎中的EngineCallback对象，方法名为动作，参数为json
 */
public class EngineCallbackManager {

    /**
     * Package-visible so that OldEngineCallbackManager targets the same engine object.
     */
    static final String GAME_OBJECT = "EngineCallback";

    private static void send(String method, String message) {
        EngineLogHelper.printLog("EngineCallbackManager", method, message);
        LogFragment.add(LogFragment.GAME, method + " " + message);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }

    private static String params(Integer engineType, String gameConfig) {
        JSONObject object = new JSONObject();
        try {
            // Null values are omitted, so existGame sends an empty object and loadGame(String)
            // sends only gameConfig.
            if (engineType != null) {
                object.put("engineType", engineType);
            }
            if (gameConfig != null) {
                object.put("gameConfig", gameConfig);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; whatever was put into the object so far is still sent.
            e.printStackTrace();
        }
        return object.toString();
    }

    public static void loadGame(int engineType) {
        // Reads the game config from EngineHelper at the moment of the call.
        send("loadGame", params(engineType, EngineHelper.getGameConfig()));
    }

    public static void loadGame(String gameConfig) {
        send("loadGame", params(null, gameConfig));
    }

    public static void loadGame(int engineType, String gameConfig) {
        send("loadGame", params(engineType, gameConfig));
    }

    public static void startGame(int engineType) {
        send("startGame", params(engineType, null));
    }

    public static void existGame() {
        send("existGame", params(null, null));
    }

    public static void commonCallback(String callbackName, String result) {
        // Passes the result through unchanged, so the caller must supply text the engine method
        // can read.
        send(callbackName, result);
    }
}
