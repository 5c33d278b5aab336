/*
 * Error overlay with two tip lines and a retry button. The show methods fill in the tips and make
 * the overlay visible, and hideLayout removes it. setOnClickListener is overridden so that any
 * listener goes to the button view instead of the layout.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.eshop.R;

public class EshopVideoErrorLayout extends RelativeLayout {
    private TextView tvTips1;
    private TextView tvTips2;
    private View btnShadowView;

    public EshopVideoErrorLayout(Context context) {
        super(context);
        initView();
    }

    public EshopVideoErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EshopVideoErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.eshop_layout_video_error,this);
        tvTips1 = findViewById(R.id.tv_tip1);
        tvTips2 = findViewById(R.id.tv_tip2);
        btnShadowView = findViewById(R.id.btn_error);

        // This call goes through the override, so the empty listener lands on btnShadowView, which
        // must therefore be looked up first.
        this.setOnClickListener(v -> {
        });

    }

    @Override
    public void setOnClickListener(OnClickListener listener){
        // The layout itself never receives a listener through this method.
        btnShadowView.setOnClickListener(listener);
    }

    public void showNoDataLayout(){
        tvTips1.setText("加载失败");
        tvTips2.setText("请稍后再试");
        this.setVisibility(VISIBLE);
    }

    public void showNetErrorLayout(){
        tvTips1.setText("网络不给力");
        tvTips2.setText("请检查网络设置");
        this.setVisibility(VISIBLE);
    }

    public void hideLayout(){
        this.setVisibility(GONE);
    }
}
