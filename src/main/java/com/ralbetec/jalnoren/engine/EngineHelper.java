/*
 * Keeps static engine settings (graft type, Cocos and Unity directory paths, game config) and
 * drives an older splash flow plus background task helpers. startSplash raises a flag and
 * dispatches game status 0; a later checkEndSplash sees the flag, clears it and sends END_SPLASH.
 * gameStatus turns numeric states into dispatched status strings, createActionStr builds JSON
 * action messages, and run and delay hand work to a cached thread pool.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper {

    private static String graftType;
    private static String enginePath_Cocos2dx;
    private static String engineLanguagePath_Cocos2dx;
    private static String enginePath_Unity;
    private static String engineLanguagePath_Unity;
    private static String mGameConfig;
    /**
     * Set by startSplash and cleared by checkEndSplash, so END_SPLASH fires at most once per
     * startSplash.
     */
    private static boolean needEndSplash;


    public static void setGraftType(String type) {
        graftType = type;
    }

    public static String getGraftType() {
        return graftType;
    }

    /**
     * 配置Cocos引擎路径
     *
     * @param enginePath          - 引擎目录路径
     * @param engineLanguagePath  - 多语言配置目录路径
     */
    public static void setCocosEnginePath(String enginePath, String engineLanguagePath) {
        // Both paths are replaced together on each call.
        enginePath_Cocos2dx = enginePath;
        engineLanguagePath_Cocos2dx = engineLanguagePath;
    }

    /**
     * 获取引擎目录路径
     */
    public static String getCocosEnginePath() {
        return enginePath_Cocos2dx;
    }

    /**
     * 获取多语言目录路径
     */
    public static String getCocosEngineLanguagePath() {
        return engineLanguagePath_Cocos2dx;
    }

    /**
     * 配置Unity引擎路径
     *
     * @param enginePath          - 引擎目录路径
     * @param engineLanguagePath  - 多语言配置目录路径
     */
    public static void setUnityEnginePath(String enginePath, String engineLanguagePath) {
        enginePath_Unity = enginePath;
        engineLanguagePath_Unity = engineLanguagePath;
    }

    /**
     * 获取引擎目录路径
     */
    public static String getUnityEnginePath() {
        return enginePath_Unity;
    }

    /**
     * 获取多语言目录路径
     */
    public static String getUnityEngineLanguagePath() {
        return engineLanguagePath_Unity;
    }

    /**
     * 设置游戏配置
     *
     * @param gameConfig 游戏配置
     */
    public static void setGameConfig(String gameConfig) {
        mGameConfig = gameConfig;
    }

    public static void checkEndSplash() {
        // Clearing the flag before the callback makes repeated calls do nothing until startSplash
        // runs again.
        if (needEndSplash) {
            needEndSplash = false;
            EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发END_SPLASH");
            OldEngineCallbackManager.gameCallback("END_SPLASH");
        }
    }

    public static boolean needEndSplash() {
        return needEndSplash;
    }

    public static String getGameConfig() {
        return mGameConfig;
    }

    public static void startSplash() {
        needEndSplash = true;
        EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发START_SPLASH");
        EngineMessageManager.dispatchGameStatus("0");
    }

    public static void gameStatus(int status) {
        // Only 1 and 2 are mapped, to statuses 2 and 10; any other value dispatches nothing.
        if (status == 1) {
            EngineMessageManager.dispatchGameStatus("2");
        } else if (status == 2) {
            EngineMessageManager.dispatchGameStatus("10");
        }
    }

    public static String createActionStr(String actionType, String action, String params) {
        JSONObject object = new JSONObject();
        try {
            // An empty or null actionType becomes CommonAction, and empty action or params are
            // left out: createActionStr(null, "open", "") yields
            // {"actionType":"CommonAction","action":"open"}.
            object.put("actionType", TextUtils.isEmpty(actionType)? "CommonAction" : actionType);
            if (!TextUtils.isEmpty(action)) {
                object.put("action", action);
            }
            if (!TextUtils.isEmpty(params)) {
                // params is stored as a string, so JSON text inside it ends up escaped rather than
                // nested.
                object.put("params", params);
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, whose stack trace is printed; callers then get an
        // empty string.
        return "";
    }

    public static void run(Runnable runnable) {
        // The runnable runs on a cached pool thread; no result is returned and onSuccess is empty,
        // so the caller is not told when it finishes.
        ThreadUtil.executeByCached(new ThreadUtil.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * 延迟线程
     *
     * @param runnable     线程
     * @param delayMillis  延迟时间（单位：ms）
     */
    public static void delay(Runnable runnable, long delayMillis) {
        // Works like run but is scheduled after delayMillis milliseconds: delay(r, 500) runs r
        // about half a second later.
        ThreadUtil.executeByCachedWithDelay(new ThreadUtil.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
