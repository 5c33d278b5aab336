/*
 * Singleton that reports level start and finish to UMGameAgent. Each call is wrapped in a task and
 * handed to UIUtil.postTaskSafely instead of calling the agent directly.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.jalnoren.utils.UIUtil;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 闯关类游戏的关卡统计，交给友盟游戏统计
 */
public class UmengAnalysisManager {

    private static final UmengAnalysisManager INSTANCE = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void ugStartLevel(final String level) {
        // The lambda captures level, so the task reports the value given at call time even if it
        // runs later.
        UIUtil.postTaskSafely(() -> UMGameAgent.startLevel(level));
    }

    public void ugFinishLevel(final String level) {
        UIUtil.postTaskSafely(() -> UMGameAgent.finishLevel(level));
    }
}
