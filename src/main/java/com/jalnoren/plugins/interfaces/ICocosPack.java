package com.jalnoren.plugins.interfaces;

/**
 * Cocos 游戏模块（"Cocos2dxPack"）的对外接口
 */
public interface ICocosPack {
    //打开 Cocos 游戏，params 原样交给模块
    void openGame(String params);
}
