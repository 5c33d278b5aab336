/*
 * Launcher activity that passes its resume and pause events to the GoogleSplashGameLoadingManager
 * singleton.
 */
package com.ralbetec.jalnoren;

import com.jalnoren.managers.GoogleSplashGameLoadingManager;

/**
 * 启动Activity（游戏主界面）
 */
public class Main extends PluginActivity {

    @Override
    protected void onResume() {
        super.onResume();
        GoogleSplashGameLoadingManager.INSTANCE.onResume();
    }

    @Override
    protected void onPause() {
        // This mirrors onResume: the manager is paused before the activity pauses, and it is
        // resumed after the activity resumes.
        GoogleSplashGameLoadingManager.INSTANCE.onPause();
        super.onPause();
    }
}
