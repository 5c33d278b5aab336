/*
 * Shows an exit prompt that a touch outside does not dismiss, built through Builder with a tablet
 * or phone layout. Its two button listeners are attached after creation. Call create() before the
 * setters, because they look up views in the content view that create() sets.
 */
package com.jalnoren.plugin.payview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.UIUtil;

public class ExitDialog extends Dialog {

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExitDialog create() {
            ExitDialog dialog = new ExitDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            // Tablets get the pad layout and other devices the phone layout, so both layouts need
            // tv_left and tv_right for the setters to find.
            if (UIUtil.isTablet()) {
                dialog.setContentView(R.layout.dialog_exit_pad);
            } else {
                dialog.setContentView(R.layout.dialog_exit2);
            }

            return dialog;
        }
    }

    /**
     * Returns this so calls can be chained; a missing tv_left view would throw here.
     */
    public ExitDialog setLeftOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_left).setOnClickListener(listener);
        return this;
    }

    public ExitDialog setRightOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_right).setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
