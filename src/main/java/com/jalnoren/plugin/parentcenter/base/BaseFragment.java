/*
 * Base for parent-center fragments that build their view before onCreateView runs. A subclass
 * calls setContentView to inflate a layout into a new holderFrame, then initializationData to
 * create the presenter and run initViews. onCreateView only hands back that holderFrame.
 * loadFragment swaps child pages into the fl_fragment container of that layout.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.LayoutUtil;

/**
 * 家长中心 Fragment 基类：onCreate 中 setContentView 把布局加载到 holderFrame，
 * initializationData 创建 presenter 并初始化控件，onCreateView 返回 holderFrame
 */
public abstract class BaseFragment<V, P> extends Fragment {

    protected P presenter;
    /**
     * Holds the inflated layout. It stays null, and onCreateView then returns null, unless
     * setContentView ran first.
     */
    protected FrameLayout holderFrame;

    protected void setContentView(int layoutId) {
        // Uses getActivity(), so call this only while the fragment is attached to an activity.
        holderFrame = new FrameLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(layoutId, holderFrame, true);
    }

    protected void initializationData() {
        presenter = initPresenter();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built earlier and ignores inflater and container.
        return holderFrame;
    }

    /**
     * 在 fl_fragment 中显示子页面
     */
    protected void loadFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost that the change may be missing after a restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commitAllowingStateLoss();
    }

    protected void initNormalView(View view, float width, float height, float left, float top, float right, float bottom) {
        LayoutUtil.initNormalView(view, width, height, left, top, right, bottom);
    }

    protected abstract P initPresenter();

    protected abstract void initViews();
}
