/*
 * Inflates shared loading and error layouts into two host frames that the activity supplies, keeps
 * references to their child views, and drives the loading animation and a randomly chosen loading
 * message. initGlobalView must run before setLoadingInfo, because the loading text view is only
 * assigned there. The retry listener comes from the caller, so each activity decides what a retry
 * does.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.common.AppConstants;

import java.util.Random;

/**
 * Description：全局的展示不同状态页面的类,在需要使用的 activity 中调用 initGlobalView() 方法初始化
 * <br></br>
 */
public class BaseGlobalViewImpl implements GlobalView {

    //数据与网络相关
    private ImageView iv_loading;//加载页的图片
    private TextView tv_tryagain;//错误重试
    private TextView tv_solution;//解决方案
    private AnimationDrawable mLoadingAinm;//加载动画
    private Activity act;


    public BaseGlobalViewImpl(Activity act) {
        this.act = act;
    }

    //加载页的提示文字
    private TextView text_globalLoading;

    @Override
    public void initGlobalView(FrameLayout pLoadingView, FrameLayout pErrorView, View.OnClickListener tryagain) {
        //加载页
        act.getLayoutInflater().inflate(R.layout.view_globalloading, pLoadingView);
        //错误页
        act.getLayoutInflater().inflate(R.layout.view_globalerror, pErrorView);
        //加载页
        iv_loading = (ImageView) pLoadingView.findViewById(R.id.iv_loading);
        text_globalLoading = (TextView) pLoadingView.findViewById(R.id.text_globalLoading);
        //错误页
        tv_tryagain = (TextView) pErrorView.findViewById(R.id.tv_tryagain);
        tv_solution = (TextView) pErrorView.findViewById(R.id.tv_solution);

        // The drawable is cast to AnimationDrawable, so the loading layout's image must hold a
        // frame animation or this cast throws.
        mLoadingAinm = (AnimationDrawable) iv_loading.getDrawable();
        // Starting is posted to the view's queue so it runs on the UI thread after the current
        // inflation and layout work, not in the middle of it.
        iv_loading.post(new Runnable() {
            @Override
            public void run() {
                mLoadingAinm.start();
            }
        });

        //设置监听
        tv_tryagain.setOnClickListener(tryagain);
        // setFlags replaces the paint's flags with underline alone, which draws the solution text
        // as a link.
        tv_solution.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void beforeShowContent() {
    }

    @Override
    public void setLoadingInfo() {
        // The index comes from nextInt(length - 1), so loadingMsgs needs at least two entries or
        // nextInt throws. With 4 messages the index is 0, 1 or 2.
        text_globalLoading.setText(AppConstants.loadingMsgs[new Random().nextInt(AppConstants.loadingMsgs.length - 1)]);
    }

    @Override
    public void setErrorInfo() {

    }

    @Override
    public void setNoDataInfo(int resId, String msg) {

    }

}
