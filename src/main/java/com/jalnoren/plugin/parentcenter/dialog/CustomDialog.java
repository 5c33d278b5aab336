/*
 * Loading dialog whose title can be set before or after it is shown. setTitle stores the text and
 * updates tv_title only if the layout already exists, and onCreate reapplies the stored title
 * after inflating.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 加载中弹窗：转圈和标题
 */
public class CustomDialog extends Dialog {

    private CharSequence title;

    public CustomDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        TextView tv = findViewById(R.id.tv_title);
        // Before onCreate has inflated the layout, tv_title is not found, so the text is only kept
        // for later.
        if (tv != null) {
            tv.setText(title);
        }
    }
}
