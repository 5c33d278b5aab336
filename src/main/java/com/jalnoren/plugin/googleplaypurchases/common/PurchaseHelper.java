/*
 * Passes billing results to the Unity object named PluginGooglePlayPurchases, each kind under its
 * own method name. sendSkuDetails forwards a ready JSON string untouched. The other two build an
 * object with result and msg, plus a skus array or a single sku.
 */
package com.jalnoren.plugin.googleplaypurchases.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

/**
 * 把 Google Play 结算结果发给游戏
 */
public class PurchaseHelper {

    private static final String GAME_OBJECT = "PluginGooglePlayPurchases";

    public static void sendSkuDetails(String json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onSkuDetails", json);
    }

    public static void sendRestoreResult(String result, String msg, ArrayList<String> skus) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        json.addProperty("msg", msg);
        JsonArray array = new JsonArray();
        // A null list is sent as an empty array, e.g. {"result":"…","msg":"…","skus":[]}.
        if (skus != null) {
            for (String sku : skus) {
                array.add(sku);
            }
        }
        json.add("skus", array);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onRestoreResult", json.toString());
    }

    public static void sendPurchaseResult(String result, String msg, String sku) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        json.addProperty("msg", msg);
        json.addProperty("sku", sku);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onPurchaseResult", json.toString());
    }
}
