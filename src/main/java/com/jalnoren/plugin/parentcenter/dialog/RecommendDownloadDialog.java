/*
 * Two-button prompt on the dialog_logout layout. Cancel only dismisses; confirm dismisses and then
 * calls exitConfirm if one was given. The public constructor uses the install tip, and the
 * protected one lets subclasses supply their own text.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 没有安装大全时的提示框：确定后回调 confirm 去下载
 */
public class RecommendDownloadDialog extends Dialog {

    public interface ExitConfirm {
        void confirm();
    }

    private final ExitConfirm exitConfirm;
    private final String tip;

    public RecommendDownloadDialog(Context context, ExitConfirm exitConfirm) {
        this(context, exitConfirm, "安装大全后才能授权登录，是否现在下载？");
    }

    /**
     * Lets a subclass pass its own tip. A null exitConfirm is allowed because confirm checks for
     * it.
     */
    protected RecommendDownloadDialog(Context context, ExitConfirm exitConfirm, String tip) {
        super(context, R.style.Common_Dialog);
        this.exitConfirm = exitConfirm;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        ((TextView) findViewById(R.id.tv_tipInfo)).setText(tip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel gives the caller no callback at all.
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback, confirm behaves like cancel.
                if (exitConfirm != null) {
                    exitConfirm.confirm();
                }
            }
        });
    }
}
