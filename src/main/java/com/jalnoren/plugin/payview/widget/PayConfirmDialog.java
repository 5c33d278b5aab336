/*
 * Shows a payment prompt built through Builder with a tablet or phone layout, then attaches pay,
 * login and close listeners to its views. Showing the dialog and pressing back each send an
 * analytics event through sendUM. The setters look up views in the content view that create()
 * sets, so create() must come first.
 */
package com.jalnoren.plugin.payview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.UIUtil;

public class PayConfirmDialog extends Dialog {

    public PayConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PayConfirmDialog create() {
            PayConfirmDialog dialog = new PayConfirmDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            if (UIUtil.isTablet()) {
                dialog.setContentView(R.layout.dialog_pay_pad);
            } else {
                dialog.setContentView(R.layout.dialog_pay);
            }

            return dialog;
        }
    }

    /**
     * Every event shares one fixed key; des is the only thing that tells exposure apart from a
     * close.
     */
    private void sendUM(String des) {
        BBUmengAnalytics.get().sendEvent("BF4ABBF223452707E8A0CA668E89140F", des);
    }

    /**
     * Left maps to the pay view and right to the login view, despite the method names.
     */
    public PayConfirmDialog setLeftOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_pay).setOnClickListener(listener);
        return this;
    }

    public PayConfirmDialog setRightOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_login).setOnClickListener(listener);
        return this;
    }

    public PayConfirmDialog setCloseOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_close_dialog).setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show(), so an exception thrown while showing skips the exposure
        // event.
        sendUM("弹框曝光");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so a back press counts as a close even when the
        // dialog is not cancelable.
        sendUM("点击关闭");
    }

}
