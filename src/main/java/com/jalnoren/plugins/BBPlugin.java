/*
 * Base class for plugins that receive host-app lifecycle, scene, permission, screen, call-state
 * and activity-result callbacks. The host calls onExResume and onExPause, which pass to the
 * protected onResume and onPause hooks only when the recorded status changes, so repeated calls
 * have no effect. Subclasses must implement the abstract lifecycle methods and may override the
 * empty event hooks they need. canDo is a static click throttle whose timestamp is kept on the App
 * singleton, so all callers share it.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;

/**
 * 描述	插件接口
 */

public abstract class BBPlugin
{

    /**
     * Status starts at 0, which is neither constant, so the first onExResume or onExPause call
     * always reaches its hook.
     */
    public static final int     STATUS_ON_RESUME = 1;//resume
    public static final int     STATUS_ON_PAUSE = 2;//pause
    //主窗口
    protected Activity mActivity = App.get().mainActivity;
    //状态
    private   int     status;

    /**
     * 页面展示
     */
    protected abstract void onResume();
    /**
     * 页面离开
     */
    protected abstract void onPause();

    /**
     * exResume
     */
    public void onExResume() {
        // Calling resume twice in a row runs onResume once; status is set only after onResume
        // returns, so if the hook throws, status is left unchanged.
        if (status != STATUS_ON_RESUME) {
            onResume();
            status = STATUS_ON_RESUME;
        }
    }

    /**
     * exPause
     */
    public void onExPause() {
        // Mirrors onExResume: a second consecutive pause is ignored until a resume occurs.
        if (status != STATUS_ON_PAUSE) {
            onPause();
            status = STATUS_ON_PAUSE;
        }
    }

    /**
     * onCreate
     */
    public abstract void onCreate();

    /**
     * 欢迎场景
     */
    public void onWelcomeScene() {
    }

    /**
     * 主菜单场景
     */
    public void onGameplayScene() {
    }

    /**
     * 权限申请回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 屏幕亮屏
     */
    public void onActionScreenOn(){}

    /**
     * 屏幕灭屏
     */
    public void onActionScreenOff(){}

    /**
     * 解锁
     */
    public void onActionUserPresent(){}

    /**
     * 电话空闲
     */
    public void onCallStateIdle(){}

    /**
     * 通话中
     */
    public void onCallStateOffHook(){}

    /**
     * 来电
     */
    public void onCallStateRinging(){}

    /**
     * 这儿包含了杀死应用时刻应该处理事件.
     */
    public abstract void onDestory();

    /**
     * 生命周期 onStop
     */
    public abstract void onStop();

    /**
     * 页面结果回调
     */
    public abstract void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    /**
     * KeyChain 初始化
     */
    public void onKeyChainInit() {

    }

    /**
     * 通知游戏应该去结束. 用来处理一些哪些在onDestory()中不应该去处理的事件.
     */
    public abstract void onFinish();
    /**
     * 防止快速点击
     *
     * @return boolean
     */
    public static boolean canDo() {
        // Returns false if less than 500 ms have passed since the last accepted call; for example,
        // lastTime 1000 and a call at 1300 give a difference of 300 and a rejection.
        long curTime = System.currentTimeMillis();
        if (curTime - App.get().lastTime < 500L) {
            return false;
        }
        // Only accepted calls move lastTime, so the 500 ms window counts from the last true
        // result, not from the last attempt: after 1000, a call at 1300 fails and one at 1600
        // passes.
        App.get().lastTime = curTime;
        return true;
    }


}
