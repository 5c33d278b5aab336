/*
 * Base activity: onCreate installs the view returned by initContentView and then calls the empty
 * hooks in a fixed order, while the layout helpers forward sizes to LayoutUtil, filling -1 for
 * every margin an overload omits.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.utils.LayoutUtil;

/**
 * 页面基类：按 setScreenRotation → setContentView(initContentView()) → init → initData → initView →
 * initListener 的顺序初始化。尺寸按 1920x1080 设计稿换算（见 LayoutUtil）。
 */
public abstract class BBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a subclass can set orientation before any content view
        // exists.
        setScreenRotation();
        setContentView(initContentView());
        // The hooks run after setContentView, so findView already finds views of the content.
        init();
        initData();
        initView();
        initListener();
    }

    /**
     * Called once per onCreate; the returned view becomes the whole content view.
     */
    protected abstract View initContentView();

    /**
     * 设置屏幕方向，默认不处理
     */
    protected void setScreenRotation() {
    }

    protected void init() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides it, so a mismatch throws
        // ClassCastException at the call site; an unknown id gives null.
        return (T) findViewById(id);
    }

    /**
     * 根布局铺满屏幕
     */
    public void initRootView(View view) {
        // Existing params keep their subclass, such as margin params, and only width and height
        // change; setLayoutParams is called again so the new size is applied.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }

    /**
     * 左、上边距为 -1 时在父布局中居中
     */
    public void initCenterView(View view, float width, float height, float left, float top) {
        LayoutUtil.initCenterView(view, width, height, left, top);
    }

    public void initNormalView(View view, float width, float height) {
        LayoutUtil.initNormalView(view, width, height, -1, -1, -1, -1);
    }

    public void initNormalView(View view, float width, float height, float left, float top) {
        LayoutUtil.initNormalView(view, width, height, left, top, -1, -1);
    }

    public void initNormalView(View view, float width, float height, float left, float top, float right) {
        LayoutUtil.initNormalView(view, width, height, left, top, right, -1);
    }

    public void initNormalView(View view, float width, float height, float left, float top, float right, float bottom) {
        LayoutUtil.initNormalView(view, width, height, left, top, right, bottom);
    }

    public void initTextSize(TextView textView, int size) {
        // Size is taken in sp, with no design-unit scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
