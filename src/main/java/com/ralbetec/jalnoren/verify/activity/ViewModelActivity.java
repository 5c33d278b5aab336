/*
 * Base screen for the verification flow. When verification is configured as avoidable it reports
 * success at once and closes. Otherwise it runs initIntentData, initViewModel, layout inflation,
 * initViews and observeData in that order. The ViewModel comes from createViewModel or, failing
 * that, from the class's generic type argument. Subclasses get initData once, from the first
 * onResume, after their observers are registered.
 */
package com.ralbetec.jalnoren.verify.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ViewModelActivity<VM extends ViewModel> extends BaseActivity {
    public static final String TAG = "ViewModelActivity";

    public VM viewModel;

    public ViewModelProvider viewModelProvider;// ViewModel 工厂
    /**
     * Set on the first onResume so initData runs once per instance, not on every return to the
     * foreground.
     */
    public boolean dataLoaded;// 数据加载标志


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FORCE_SHOW extra overrides the avoid-verify setting; without it the screen closes
        // with success before showing anything.
        if (!getIntent().getBooleanExtra("FORCE_SHOW", false) && VerifyConfig.get().avoidVerify()) {
            Log.e(TAG, "initData: 设置了免验时间，直接返回成功");
            // Success goes both to ResultManager, keyed by the request code with 274 as fallback,
            // and to the activity result.
            ResultManager.get().onResult(getIntent().getIntExtra("REQUEST_CODE", 274), 1, null);
            setResult(1);
            finish();
            return;
        }
        try {
            // 关闭默认页面切换动画
            enableDefaultPendingTransition(false);
            // 禁止息屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            initIntentData();
            initViewModel();
            // The layout must be set before initViews looks views up, and observers are registered
            // only after the views exist.
            setContentView(getLayoutId());
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            initViews();
            observeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutId();

    public void initIntentData() {
    }

    public void initViews() {
    }

    public void observeData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
        try {
            if (!dataLoaded) {
                dataLoaded = true;
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initViewModel() {
        viewModel = createViewModel();
        if (viewModel == null) {
            // Example: for ImageVerifyActivity the generic superclass is
            // ViewModelActivity<ImageVerifyViewModel>, so argument 0 is ImageVerifyViewModel; a
            // class whose direct superclass is not parameterized falls back to ViewModel.class.
            Type type = getClass().getGenericSuperclass();
            Class<VM> vmClass = (Class<VM>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : ViewModel.class);
            viewModel = getViewModel(vmClass);
        }
    }

    /**
     * 获取 ViewModel
     *
     * @param modelClass ViewModel 的类型
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        //创建ViewModel
        if (viewModelProvider == null) {
            // Created lazily and scoped to this activity, so repeated get calls for one class
            // return the same instance from its store.
            ViewModelProvider.Factory factory =
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModelProvider = new ViewModelProvider(this, factory);
        }
        return viewModelProvider.get(modelClass);
    }

    public VM createViewModel() {
        return null;
    }

    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }

    /**
     * 关闭页面动画
     */
    @Override
    public void finish() {
        super.finish();
        int id = R.anim.verify_out;
        // verify_out is used for both enter and exit, and it follows finish so it applies to this
        // closing transition.
        overridePendingTransition(id, id);
    }

    /**
     * Called from the first onResume, after observeData, so values the ViewModel emits here
     * already reach the observers.
     */
    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel = null;// 清空ViewModel
        viewModelProvider = null;// 清空ViewModelProvider
    }

}
