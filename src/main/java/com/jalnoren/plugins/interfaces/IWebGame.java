package com.jalnoren.plugins.interfaces;

/**
 * H5 游戏
 */
public interface IWebGame {

    /**
     * 打开 H5 游戏的配置
     */
    class WebGameConfigBean {
        public String gameId;
        public String gameName;
        //landscape 或 portrait
        public String orientation;
        public String appId;
        public String appVersion;
        //游戏地址
        public String path;
    }
}
