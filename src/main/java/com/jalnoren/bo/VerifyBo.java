/*
 * Chooses and launches the parent-verification screen, and returns at once when verification is
 * locked. The verification type, request code and force flag travel as extras. The request code is
 * also passed to startActivityForResult, so the result returns to the calling activity.
 */
package com.jalnoren.bo;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;

/**
 * 家长验证入口：验证类型 3 为图片题，其余为乘法题（国际版选答案，国内版用数字键盘）。
 * 结果由验证页 setResult 返回给当前页面的 onActivityResult，并经 ResultManager 分发
 */
public class VerifyBo {

    /**
     * @param verifyType  验证类型
     * @param requestCode 请求码
     * @param forceShow   最近通过过验证也要显示
     */
    public static void showVerify4Fixed(int verifyType, int requestCode, boolean forceShow) {
        // 错误过多被锁定时不再打开验证，直接返回锁定结果
        if (VerifyConfig.get().isLocked()) {
            // Even when locked, the request code still gets a result (0 with null data), so the
            // caller that is waiting on ResultManager hears back.
            ToastUtils.showLong(App.get(), R.string.verify_fail_lock_tip);
            ResultManager.get().onResult(requestCode, 0, null);
            return;
        }
        Class<?> page;
        // Only type 3 picks the image screen; any other value, such as 1 or 5, picks a
        // multiplication screen depending on the edition.
        if (verifyType == 3) {
            page = ImageVerifyActivity.class;
        } else if (ApkUtil.isInternationalApp()) {
            page = MultiVerifyActivity.class;
        } else {
            page = InLandMultiVerifyActivity.class;
        }
        // With no current activity, the application context starts the screen with NEW_TASK, and
        // then no activity receives onActivityResult for it.
        Activity activity = App.get().getCurrentAct();
        Intent intent = new Intent(activity != null ? activity : App.get(), page);
        intent.putExtra("VERIFY_TYPE", verifyType);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("FORCE_SHOW", forceShow);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }
}
