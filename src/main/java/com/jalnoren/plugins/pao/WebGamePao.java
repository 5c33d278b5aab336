/*
 * Opens an H5 game in BaseUnifyWebViewActivity from the current activity, using the config's path,
 * name and orientation, and checks whether the device's OpenGL ES version is high enough for
 * WebGL.
 */
package com.jalnoren.plugins.pao;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.utils.BBLogUtil;

/**
 * H5 游戏的入口：在统一网页界面中打开游戏地址
 */
public class WebGamePao {

    public static void openGame(IWebGame.WebGameConfigBean bean) {
        // 只有 programId 时需要游戏平台给出地址，本程序中没有该平台
        if (TextUtils.isEmpty(bean.path)) {
            // A null or empty path is logged with the game id, and nothing is opened.
            BBLogUtil.e("WebGame no url for " + bean.gameId);
            return;
        }
        // Only the exact string "portrait" selects portrait; "landscape", null or anything else
        // passes false.
        BaseUnifyWebViewActivity.toActivity(App.get().getCurrentAct(), "portrait".equals(bean.orientation),
                bean.path, bean.gameName, false, false, 0);
    }

    /**
     * WebGL 需要 OpenGL ES 2.0
     */
    public static boolean isSupportWebGl() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x20000 is 2.0; 0x30000 (3.0) passes and 0x10001 (1.1) does not.
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }
}
