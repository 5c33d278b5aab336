/*
 * Launches the QQ chat deep link for a given number and shows a short toast when no installed app
 * can handle it.
 */
package com.jalnoren.bo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.utils.ToastUtil;

/**
 * 系统功能入口
 */
public class SystemBo {

    /**
     * 打开与该 QQ 号的会话，未安装 QQ 时提示
     */
    public static void chetByQQ(Activity activity, String qq) {
        // The number is appended as is, so uin=12345 ends the link; no encoding is applied.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort("请先安装QQ");
        }
    }
}
