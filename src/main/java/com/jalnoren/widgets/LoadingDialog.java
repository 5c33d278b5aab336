/*
 * Dialog whose Builder fills it with a bare ProgressBar and blocks dismissal by the back button
 * and by touches outside, so only code can close it.
 */
package com.jalnoren.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载框：不可取消的转圈对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * Every call builds a new dialog. It is returned without being shown.
         */
        public LoadingDialog create(Context context) {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
