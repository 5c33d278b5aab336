/*
 * Shows a native alert dialog over the current Unity activity and reports which button was pressed
 * through the nested OnClickListener. The dialog is built and shown inside runOnUiThread, so
 * showAlertDialog can be called from any thread. Both buttons forward the platform's button
 * constant rather than a 0-based index.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

/**
 * AlertDialog相关方法
 */
public class PluginAlertDialog {

    /**
     * 对话框按钮点击事件的回调接口
     */
    public interface OnClickListener {
        /**
         * Receives the DialogInterface "which" value unchanged: DialogInterface.BUTTON_POSITIVE
         * (-1) for the confirm button and BUTTON_NEGATIVE (-2) for the cancel button, so callers
         * compare against those values.
         */
        void onClick(int buttonOrder);// 按钮点击事件
    }

    /**
     * 显示对话框方法
     * @param title 对话框的标题
     * @param message 对话框的提示信息
     * @param yes “确定”的文本
     * @param no “取消”的文本
     * @param onClickListener 按钮点击事件的回调接口
     */
    public static void showAlertDialog(final String title, final String message,
                                       final CharSequence yes, final CharSequence no, final OnClickListener onClickListener) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setIcon(android.R.drawable.ic_dialog_alert) // 设置弹出框的图标
                        .setTitle(title) // 设置对话框的标题
                        .setMessage(message) // 设置对话框的提示信息
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {// 设置“确定”按钮,及监听回调
                            public void onClick(DialogInterface dialog, int which) {
                                // A null listener is allowed; the click then only closes the
                                // dialog.
                                if (onClickListener != null)
                                    onClickListener.onClick(which);
                            }
                        });
                // 如果 “取消”文本不为空，则设置“取消”按钮,及监听回调
                if (no != null && !no.equals("")) {
                    alertDialogBuilder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (onClickListener != null)
                                onClickListener.onClick(which);
                        }
                    });
                }
                alertDialogBuilder.show();
            }
        });
    }

}
