/*
 * Plugin whose onCreate starts ad initialization through AdManager. Its activity result handler
 * opens the pay-to-remove-ads page after a passed verification, and its other lifecycle hooks are
 * empty.
 */
package com.jalnoren.plugin.admanager;

import android.content.Intent;

import com.jalnoren.app.Const;
import com.jalnoren.bo.PayBo;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.BBPlugin;

/**
 * 广告管理插件：程序启动时初始化广告（开关、配置和各类型广告列表）
 */
public class PluginAdManager extends BBPlugin {

    @Override
    public void onCreate() {
        AdManager.getInstance().init();
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 家长验证通过后打开付费去广告说明页
        if (requestCode == Const.RequestCode.SHOW_PAY_VERIFY && resultCode == 1) {
            // Both checks must match: any other request code, or any result code other than 1,
            // leaves the page unopened.
            PayBo.showRemoveBanner();
        }
    }

    @Override
    public void onFinish() {
    }
}
