/*
 * Provides a base popup window bound to a presenter typed on a view type. The constructor calls
 * onCreate, where a subclass is expected to call setContentView with a layout id. That call
 * inflates the layout, configures the window, and obtains the presenter from initPresenter. show
 * attaches the presenter after the window is displayed, and dismiss detaches it before closing.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;

public abstract class BasePopupWindow<V, T extends BasePresenter<V>> extends PopupWindow {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    private View holderView;

    public View getHolderView() {
        return holderView;
    }

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // onCreate runs inside this constructor, before the subclass's own field initializers, so
        // subclass fields set in their declarations are still unset here.
        onCreate();
    }

    /**
     * 设置窗口布局
     *
     * @param layoutResID 布局
     */
    public void setContentView(@LayoutRes int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so layout params on its root view are not
        // applied.
        holderView = inflater.inflate(layoutResID, null);
        initPop();

        initViews();
    }

    /**
     * 初始化窗口
     */
    private void initPop() {
        setContentView(holderView);
        // Width is derived from screen height. With a height of 1080 px, (int)(1080 × 0.77552086)
        // = 837 px.
        setWidth((int) (CommonUtil.getScreenHeigh() * 0.77552086F));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 不获取焦点
        setFocusable(false);
        // 可触摸
        setTouchable(true);
        // 实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(activity, R.color.black100));
        //设置窗口外可点击
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

    }


    /**
     * 初始化控件
     */
    private void initViews() {
        presenter = initPresenter();
    }

    public void show() {
        // The popup is anchored to the right edge of the activity's decor view. The presenter is
        // attached only after it is shown.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        update();
        if (presenter != null)
            presenter.attach(this);
    }

    @Override
    public void dismiss() {
        if (presenter != null)
            presenter.dettach();
        super.dismiss();
    }

    /**
     * This field stays null until setContentView runs, which is why show and dismiss check for
     * null.
     */
    public T presenter;

    public abstract T initPresenter();

    public abstract void onCreate();

}
