package com.ralbetec.jalnoren;

/**
 * 启动Activity（游戏主界面）
 */
public class Main extends PluginActivity {
}
