/*
 * Stand-in for Umeng's game statistics agent (com.umeng.analytics.game.UMGameAgent) of its Unity
 * game SDK, which no registry serves (the served analytics 7.5.0 jar has this class without
 * initUnity; this file takes its place). initUnity switches the MobclickAgent stand-in to the game
 * scenario; the game events are written to the log under the tag "UMGameAgent".
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {

    public static void initUnity(Context context) {
        MobclickAgent.setScenarioType(context, EScenarioType.E_UM_GAME);
    }

    public static void use(String item, int number, double price) {
        Log.i("UMGameAgent", "use " + item + " " + number + " " + price);
    }

    public static void buy(String item, int number, double price) {
        Log.i("UMGameAgent", "buy " + item + " " + number + " " + price);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        Log.i("UMGameAgent", "bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void pay(double money, double coin, String currency) {
        Log.i("UMGameAgent", "pay " + money + " " + coin + " " + currency);
    }

    public static void startLevel(String level) {
        Log.i("UMGameAgent", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMGameAgent", "finishLevel " + level);
    }
}
