/*
 * Static facade for the parent-center plugin. Login state and user info come from the
 * LoginInfoHelper singleton. Reminder-video state and file paths come from VideoZipHelper. Each
 * method only forwards the call and adds no checks or caching, so results, null cases and timing
 * are exactly what those helpers give. Callers see the same values the plugin itself uses.
 */
package com.jalnoren.bo;

import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper;

/**
 * 家长中心对外的入口：登录状态和提醒视频
 */
public class ParentCenterBo {

    public static boolean isLogin() {
        return LoginInfoHelper.INSTANCE.isLogin();
    }

    public static UserInfoBean getUserInfoBean() {
        return LoginInfoHelper.INSTANCE.getUserInfoBean();
    }

    public static boolean needDownLoadZip() {
        return VideoZipHelper.INSTANCE.needDownLoadZip();
    }

    public static boolean openSittingTip() {
        return VideoZipHelper.INSTANCE.openSittingTip();
    }

    public static boolean openBabyAlarm() {
        return VideoZipHelper.INSTANCE.openBabyAlarm();
    }

    public static String getBrushPath() {
        return VideoZipHelper.INSTANCE.getBrushPath();
    }

    public static String getEatPath() {
        return VideoZipHelper.INSTANCE.getEatPath();
    }

    public static String getSiestaPath() {
        return VideoZipHelper.INSTANCE.getSiestaPath();
    }

    public static String getSittingPath() {
        return VideoZipHelper.INSTANCE.getSittingPath();
    }
}
