/*
 * Shows the shop's goods detail page and reports its outcome through the ShopManager callback.
 * toActivity packs the goods and module ids, flags, reward tips and prop count into the intent,
 * hands any free-try config to FreeTryManager, and starts the page. onCreate inflates the layout
 * and creates the EshopDetailUiManager that renders it, then initData reads the extras back and
 * starts loading. Lifecycle calls are forwarded to the UI manager, and finish reports the reward
 * and unlock results to the callback and clears the free-try data.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面：
 */
public class EshopDetailActivity extends BaseActivity {
    private static final String TAG = "EshopDetailActivity";
    private EshopActivityDetailBinding binding;
    private String goodId, moduleID;
    EshopDetailUiManager mainUiManager;
    /**
     * Read from the intent; when true, onDestroy clears ShopManager's data.
     */
    private boolean needClear = true;
    private boolean showReward = false;
    // Set by the first finish(), so the callbacks are reported once however often it runs.
    private boolean closeReported = false;

    /**
     * When a result comes back with this request code and RESULT_OK, the unlock is marked
     * successful and this page closes too.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * These keys pair the extras written in toActivity with the ones read back in initData.
     */
    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";
    private static final String KEY_MODULE_ID = "KEY_MODULE_ID";
    private static final String KEY_NEED_CLEAR = "KEY_NEED_CLEAR";
    private static final String KEY_SHOW_REWARD = "KEY_SHOW_REWARD";
    private static final String KEY_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM";

    private static final String KEY_REWARD_TIPS = "KEY_REWARD_TIPS";


    //启动EshopDetailActivity，requestCode为-1时不等待结果
    public static void toActivity(Activity activity, EshopConfigBean config, int requestCode) {
        // A null config, or one with neither a module id nor a goods id, starts nothing.
        if (config == null) {
            return;
        }
        String moduleID = config.getModuleId();
        String goodId = config.getGoodsId();
        if (TextUtils.isEmpty(moduleID) && TextUtils.isEmpty(goodId)) {
            return;
        }
        Intent intent = new Intent(activity, EshopDetailActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodId);
        intent.putExtra(KEY_MODULE_ID, moduleID);
        intent.putExtra(KEY_NEED_CLEAR, config.isNeedClear());
        intent.putExtra(KEY_SHOW_REWARD, config.isShowReward());

        // Reward tips are passed only in the international app; otherwise an empty string is sent.
        String rewardTips = BBAppHelper.isInternationalApp()
                ? config.getRewardTips() : "";
        intent.putExtra(KEY_REWARD_TIPS, rewardTips);

        //试玩info
        intent.putExtra(KEY_PROPS_TOTAL_NUM, config.getPropsTotalNum());
        // 获取当前模块试玩配置

        EshopLogUtil.e(TAG, config.getGameFreeConfig());
        // The module's free-try config is wrapped in a one-element list and serialized back to
        // JSON before it reaches FreeTryManager; if parsing yields null, the manager's data set is
        // left untouched.
        GameFreeConfigBean gameFreeBean = JsonUtil.fromJson(config.getGameFreeConfig(), GameFreeConfigBean.class);
        if (gameFreeBean != null) {
            List<GameFreeConfigBean> configBeanList = new ArrayList<>();
            configBeanList.add(gameFreeBean);
            String freeConfigBeanListJson = JsonUtil.toJson(configBeanList);
            EshopLogUtil.e(TAG, freeConfigBeanListJson);
            FreeTryManager.get().setDataSet(freeConfigBeanListJson);
        }

        if (requestCode != -1)
            activity.startActivityForResult(intent, requestCode);//可以携带数据返回结果。
        else
            activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要ViewBind 布局 和UiManager配合使用
        binding = EshopActivityDetailBinding.inflate(getLayoutInflater());//绑定布局文件 eshop_activity_detail.xml
        setContentView(binding.getRoot());
        // Must exist before initData, which loads through it, and before the lifecycle methods
        // forward to it.
        mainUiManager = new EshopDetailUiManager(binding, this, true);//详情页UiManager来管理 --视图和数据的 渲染
        // Callback failures are swallowed so that page creation still reaches initData.
        try {
            if (ShopManager.INSTANCE.getCallback() != null) {
                ShopManager.INSTANCE.getCallback().onExposure(2, "");//上报商城入口曝光
                //同步用户信息 type：0：进入商城前；1：退出商城后
                ShopManager.INSTANCE.getCallback().synUserInfo(0, "");
            }
        } catch (Exception e) {
            //do nothing
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainUiManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainUiManager.onPause(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same manager method serves both steps; onPause passes false and onStop passes true.
        mainUiManager.onPause(true);
    }


    //加载网络数据
    private void initData() {
        moduleID = getIntent().getStringExtra(KEY_MODULE_ID);
        goodId = getIntent().getStringExtra(KEY_GOODS_ID);
        // Defaults apply when an extra is missing: clear on destroy, no reward shown, zero props.
        needClear = getIntent().getBooleanExtra(KEY_NEED_CLEAR, true);
        showReward = getIntent().getBooleanExtra(KEY_SHOW_REWARD, false);
        String rewardTips = getIntent().getStringExtra(KEY_REWARD_TIPS);
        int propsTotalNum = getIntent().getIntExtra(KEY_PROPS_TOTAL_NUM, 0);
        // The prop count is handed to FreeTryManager before loading starts.
        FreeTryManager.get().setPropsTotalNum(propsTotalNum);

        mainUiManager.loadNetData(goodId, moduleID, needClear, showReward, rewardTips);
        binding.bottomView.setData(EshopConfigManager3.get().getDetailVipConfig());
    }

    @Override
    public void onBackPressed() {
        // finish() runs the callbacks, so the back key reports results too; super may already
        // finish the page, and then the second finish() reports nothing.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除数据
        if (needClear) {
            ShopManager.INSTANCE.clearData();
        }
        mainUiManager.onDestroy();
    }

    @Override
    public void finish() {
        // The callbacks run after super.finish inside one try, so an exception from any of them
        // skips the rest, including clearing FreeTryManager.
        super.finish();
        if (closeReported) {
            return;
        }
        closeReported = true;
        try {
            //返回到主界面的时候
            ShopCallback mShopCallback = ShopManager.INSTANCE.getCallback();
            if (mShopCallback != null) {
                //回调奖励结果
                mShopCallback.onRewardResult(mainUiManager.isReward());
                mShopCallback.onCloseShop("商城详情页", mainUiManager.isUnlockSuccess());
                //同步用户信息 type：0：进入商城前；1：退出商城后
                mShopCallback.synUserInfo(1, "退出内购详情页");
            }
            FreeTryManager.get().clear();
        } catch (Exception ex) {
            //do nothing

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the page open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mainUiManager.setUnlockSuccess(true);//这一行和通过控件直接返回不同
            EshopLogUtil.test("onActivityResult:从特惠购买返回，如果是成功的话，直接把当前界面也关闭了");
            finish();
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void onNotchUpdate(int notchInsetsLeft, int notchInsetsTop, int notchInsetsRight, int notchInsetsBottom) {
        super.onNotchUpdate(notchInsetsLeft, notchInsetsTop, notchInsetsRight, notchInsetsBottom);
        // Exceptions from the UI manager's notch handling are printed rather than thrown, so an
        // inset update cannot crash the page.
        try {
            mainUiManager.onNotchUpdate(notchInsetsLeft, notchInsetsTop, notchInsetsRight, notchInsetsBottom);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
