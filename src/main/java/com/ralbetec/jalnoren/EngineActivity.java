package com.ralbetec.jalnoren;

import android.os.Bundle;

/**
 * 引擎Activity：Unity播放器创建后初始化界面
 */
public class EngineActivity extends BBUnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 界面初始化，子类在此追加设置
     */
    public void init() {
    }
}
