/*
 * Shows six walkthrough images in a full-screen, transparent, untitled dialog; each tap advances
 * to the next image, and a tap on the last image closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.plugin.parentcenter.R;

import org.jetbrains.annotations.NotNull;

/**
 * 引导图弹框，点击依次切换引导图，最后一张点击后关闭
 */
public class GuidePopupWindow extends Dialog implements View.OnClickListener {

    private ImageView iv_guide;
    private int[] guide = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3,
            R.mipmap.guide_4, R.mipmap.guide_5, R.mipmap.guide_6};
    /**
     * Index into guide of the image currently shown, from 0 to 5; it is never reset.
     */
    private int pos = 0;

    public GuidePopupWindow(@NotNull Context context) {
        super(context);
        // Window features must be requested before content is set, so this runs in the constructor
        // ahead of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onStart() {
        // Each start makes the background transparent and stretches the window to the full screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);

        iv_guide = (ImageView) findViewById(R.id.iv_guide);
        iv_guide.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_guide) {
            // 5 is the last index of the six images: a tap at pos 4 shows guide_6, and the next
            // tap dismisses. Because pos is kept, reshowing the same instance closes on the first
            // tap.
            if (pos < 5) {
                pos++;
                iv_guide.setImageResource(guide[pos]);
            } else {
                dismiss();
            }
        }
    }
}
