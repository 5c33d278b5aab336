/*
 * Checks usable space in the app's files directory against 100 MB (104,857,600 bytes). When it is
 * below that, shows a dialog that cannot be cancelled on the current activity. Either way, it ends
 * by posting insufficientSpaceFinishWindow to RxBus.
 */
package com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace;

import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.utils.RxBus;

/**
 * 启动时检查存储空间，不足时提示，提示关闭（或空间足够）后发送空间检查结束消息
 */
public class InsufficientSpaceManager {

    /** 低于 100M 视为空间不足 */
    private static final long MIN_FREE_SPACE = 100L * 1024 * 1024;

    public void checkSpace() {
        // With no current activity the dialog cannot be shown, so the check counts as passed and
        // the chain goes on.
        if (App.get().getFilesDir().getUsableSpace() >= MIN_FREE_SPACE || App.get().getCurrentAct() == null) {
            finishWindow();
            return;
        }
        new AlertDialog.Builder(App.get().getCurrentAct())
                .setMessage("存储空间不足，请清理后再使用")
                .setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> finishWindow())
                .show();
    }

    private void finishWindow() {
        RxBus.get().post(StartWindowsLinksManger.logTag, StartWindowsLinksManger.insufficientSpaceFinishWindow);
    }
}
