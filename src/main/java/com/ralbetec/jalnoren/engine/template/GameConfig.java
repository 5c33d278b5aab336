/*
 * Holds the launch settings for one hosted sub-game: identifiers, sub-game and base package and
 * sound paths, scene, passthrough params, language, and the banner, launch-origin and single-level
 * flags. Every constructor fills graftType from EngineHelper, and setEngineType fills the base
 * paths for engine type 1 or 2. The banner flag is stored as a string and the launch-origin flag
 * as an int, and their boolean accessors convert in both directions.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.EngineHelper;

/**
 * @describe 需要的扩展参数
 */

public class GameConfig {
    public String ident;//游戏场景唯一标识
    public String subpkgPath;//子游戏路径
    public String subsoundPath;//子音频路径
    public String scene;//场景（大厅，单多人）,一般可以不加
    public String params;//透传的自定义参数 (备用)
    public String language;
    /**
     * Kept as a string: needBanner() is true only for exactly "1", so null or any other text reads
     * as false. The default asks for a banner.
     */
    public String needBanner = "1";//是否需要设置Banner
    /**
     * Only 1 counts as true in isFirst(), so a value such as 2 written directly to this public
     * field reads as false.
     */
    public int first = 0;//是否是从游戏启动项唤起的
    public String basepkgPath;
    public String basesoundPath;
    public String graftType;//接入方式
    public String gameDataPath;//游戏数据存放路径
    public boolean singleLevel;//是否单关

    private int engineType;

    public GameConfig() {
        graftType=EngineHelper.getGraftType();
    }

    /**
     * this() runs first so that graftType is set before the base paths are chosen.
     */
    public GameConfig(int engineType) {
        this();
        setEngineType(engineType);
    }

    /**
     * Types other than 1 or 2 leave basepkgPath and basesoundPath untouched. For example,
     * setEngineType(1) followed by setEngineType(3) keeps the Cocos paths while engineType becomes
     * 3.
     */
    public void setEngineType(int engineType) {
        this.engineType = engineType;
        // 1: Cocos, 2: Unity
        if (engineType == 1) {
            basepkgPath = EngineHelper.getCocosEnginePath();
            basesoundPath = EngineHelper.getCocosEngineLanguagePath();
        } else if (engineType == 2) {
            basepkgPath = EngineHelper.getUnityEnginePath();
            basesoundPath = EngineHelper.getUnityEngineLanguagePath();
        }
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getSubpkgPath() {
        return subpkgPath;
    }

    public void setSubpkgPath(String subpkgPath) {
        this.subpkgPath = subpkgPath;
    }

    public String getSubsoundPath() {
        return subsoundPath;
    }

    public void setSubsoundPath(String subsoundPath) {
        this.subsoundPath = subsoundPath;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean needBanner() {
        return TextUtils.equals("1", needBanner);
    }

    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner ? "1" : "0";
    }

    public boolean isSingleLevel() {
        return singleLevel;
    }

    public void setSingleLevel(boolean singleLevel) {
        this.singleLevel = singleLevel;
    }

    public boolean isFirst() {
        return first == 1;
    }

    public void setFirst(boolean first) {
        this.first = first ? 1 : 0;
    }

    @Override
    public String toString() {
        // basepkgPath, basesoundPath, graftType, gameDataPath and engineType are left out of this
        // string.
        return "GameConfig{" +
                "ident='" + ident + '\'' +
                ", subpkgPath='" + subpkgPath + '\'' +
                ", subsoundPath='" + subsoundPath + '\'' +
                ", scene='" + scene + '\'' +
                ", params='" + params + '\'' +
                ", language='" + language + '\'' +
                ", needBanner='" + needBanner + '\'' +
                ", singleLevel=" + singleLevel +
                ", first=" + first +
                '}';
    }
}
