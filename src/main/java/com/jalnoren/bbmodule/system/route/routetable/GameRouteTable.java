/*
 * Answers game route interfaces: it opens H5 games or Cocos games, and reports a stored debug flag
 * and WebGL support. openH5Game copies the request parameters into a WebGameConfigBean for
 * WebGamePao. openGame looks up the module registered as "Cocos2dxPack" and passes it the raw
 * params string.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.interfaces.ICocosPack;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.WebGamePao;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 游戏部分 接口请求表
 */
public class GameRouteTable extends BBRouteTable {

    public GameRouteTable(String module) {
        super(module);
    }

    //打开H5游戏
    private void openH5Game() {
        // Missing parameters default to empty strings, and orientation defaults to "landscape".
        String programId = getStringParame("programId", "");
        String name = getStringParame("name", "");
        String orientation = getStringParame("orientation", "landscape");
        String appId = getStringParame("appId", "");
        String appVersion = getStringParame("appVersion", "");
        String url = getStringParame("url", "");
        // Either a programId or a url is enough. For example, with only a url, the game opens with
        // gameId "".
        if (TextUtils.isEmpty(programId) && TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        IWebGame.WebGameConfigBean webGameConfigBean = new IWebGame.WebGameConfigBean();
        webGameConfigBean.gameId = programId;
        webGameConfigBean.gameName = name;
        webGameConfigBean.orientation = orientation;
        webGameConfigBean.appId = appId;
        webGameConfigBean.appVersion = appVersion;
        // The url is stored as the config's path.
        webGameConfigBean.path = url;
        WebGamePao.openGame(webGameConfigBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //打开Cocos游戏
    private void openGame() {
        // The params string defaults to null and is handed to the Cocos module unchanged.
        String params = getStringParame("params", null);
        ICocosPack iCocosPack = AppModuleManager.get().getModule("Cocos2dxPack", ICocosPack.class);
        // When the module is not registered, the handler returns without calling setResult, so
        // this request gets no result from it.
        if (iCocosPack == null) {
            return;
        }
        iCocosPack.openGame(params);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void isDebug() {
        // Reads the stored "BBGameDebugMode" flag, which is false if it was never written.
        setResult(CommonSpUtil.get().getBoolean("BBGameDebugMode", false));
    }

    private void isSupportWebGl() {
        setResult(WebGamePao.isSupportWebGl());
    }

    /**
     * The base handling runs first. Names not listed fall through and leave no result from this
     * table.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "openGame":
                openGame();
                break;
            case "openH5Game":
                openH5Game();
                break;
            case "isSupportWebGl":
                isSupportWebGl();
                break;
            case "isDebug":
                isDebug();
                break;
        }

    }
}
