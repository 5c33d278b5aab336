/*
 * Stand-in for Umeng's game statistics agent (com.umeng.analytics.game.UMGameAgent) of its Unity
 * game SDK, which no registry serves (the served analytics 7.5.0 jar has this class without
 * initUnity; this file takes its place). initUnity switches the served MobclickAgent to the game
 * scenario.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {

    public static void initUnity(Context context) {
        MobclickAgent.setScenarioType(context, EScenarioType.E_UM_GAME);
    }
}
