/*
 * Loads once with no retry: startLogic calls loadAd, which here only logs. Results come back
 * through loadAdSuccess, which marks the banner loaded, or loadAdFail, which only logs.
 */
package com.jalnoren.base;

import android.content.Context;

import com.jalnoren.utils.BBLogUtil;

/**
 * 自己加载广告的 banner：startLogic 开始加载，加载成功后标记为已加载
 */
public class BaseBanner extends BaseBaseBanner {

    public BaseBanner(Context context) {
        super(context);
        setActivityName("");
    }

    public void startLogic() {
        loadAd();
    }

    public void loadAd() {
        BBLogUtil.ad("banner loadAd:" + getClass().getSimpleName());
    }

    public void loadAdSuccess() {
        setAdIsLoaded();
    }

    public void loadAdFail(String msg) {
        BBLogUtil.ad("banner loadAdFail:" + msg);
    }
}
