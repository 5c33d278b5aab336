/*
 * Packs a payment result into a JSON object with code, info and productId, then sends it to the
 * game under PAY_CALLBACK / RESULT.
 */
package com.jalnoren.game.callback;

import com.google.gson.JsonObject;
import com.jalnoren.utils.GameCallbackManager;

/**
 * 把支付结果回调给游戏：code 0 成功，1 失败，2 处理中，3 未登录
 */
public class PayGameCallback {

    public static void callPay(String code, String info, String productId) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("info", info);
        json.addProperty("productId", productId);
        // The game receives one JSON string, for example
        // {"code":"0","info":"ok","productId":"p1"}.
        GameCallbackManager.gameCallback("PAY_CALLBACK", "RESULT", json.toString());
    }
}
