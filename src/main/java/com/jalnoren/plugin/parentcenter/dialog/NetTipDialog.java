/*
 * Confirmation shown before a download on a mobile network. onCreate reuses the dialog_logout
 * layout and writes a message with the app name and, when given, its size. Each button first
 * dismisses the dialog and then calls the matching listener method.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 用移动数据下载应用前的提示：继续回调 confirm，取消回调 cancel
 */
public class NetTipDialog extends Dialog {

    public interface NetTipListener {
        void confirm();

        void cancel();
    }

    private final String appName;
    private final String appSize;
    /**
     * Must not be null: both buttons call it without a check.
     */
    private final NetTipListener listener;

    public NetTipDialog(Context context, String appName, String appSize, NetTipListener listener) {
        super(context, R.style.Common_Dialog);
        this.appName = appName;
        this.appSize = appSize;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is added in full-width parentheses only when appSize is non-empty; for example
        // "12M" adds （12M） after the name, while an empty size adds nothing.
        setContentView(R.layout.dialog_logout);
        ((TextView) findViewById(R.id.tv_tipInfo)).setText("正在使用非WiFi网络，下载" + appName
                + (TextUtils.isEmpty(appSize) ? "" : "（" + appSize + "）") + "将产生流量费用，是否继续？");
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissing before the callback means the listener can open another dialog
                // without this one still on screen.
                listener.cancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.confirm();
            }
        });
    }
}
