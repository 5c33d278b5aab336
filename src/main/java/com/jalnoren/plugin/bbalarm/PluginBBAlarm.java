/*
 * Plugin that decides whether to show a reminder for a tip type. showHint acts only when
 * ParentCenterBo reports a login, the tip's switch is on, and App.writeSDCard is true. When
 * ParentCenterBo.needDownLoadZip() holds, it opens RestBo's dialog. Otherwise it starts
 * HintActivity from the current activity, passing the tip type as an extra. Lifecycle hooks are
 * empty.
 */
package com.jalnoren.plugin.bbalarm;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.bo.ParentCenterBo;
import com.jalnoren.bo.RestBo;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugin.bbalarm.act.HintActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * 计时器插件
 */
public class PluginBBAlarm extends BBPlugin {

    @Override
    public void onCreate() {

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

    }

    @Override
    public void onFinish() {

    }
    /**
     * 显示提示框
     *
     * @param tipType 提示类型
     */
    public void showHint(String tipType) {
        //如果已登录 并且该提示被打开了
        LogUtil.t("showHint = " + tipType);
        if (ParentCenterBo.isLogin() && openTip(tipType)) {
            //如果写存卡可用
            if (App.writeSDCard) {
                if (ParentCenterBo.needDownLoadZip()) {
                    boolean has = true;
                    // has becomes false once TimerManager reports that rest was entered; it is
                    // passed with type "1" to the dialog.
                    if (TimerManager.get().isEnterRest()) {
                        has = false;
                    }

                    RestBo.showDialogAct("1", has);
                } else {
                    Intent it = new Intent();
                    it.putExtra("tipType", tipType);
                    // App's current activity serves as both the intent's context and its launcher,
                    // so it must be non-null here.
                    it.setClass(App.get().curActivity, HintActivity.class);
                    App.get().curActivity.startActivity(it);
                }

            }
        }
    }
    //根据提示类型判断是否需要弹出提示框
    private boolean openTip(String tipType) {
        // Type "4" checks the sitting-tip switch; any other type, including null, falls back to
        // the baby alarm switch.
        if("4".equals(tipType)){
            return ParentCenterBo.openSittingTip();
        }
        return ParentCenterBo.openBabyAlarm();
    }
}
