/*
 * Builds and drives the right-hand detail page of a shop product: it styles the panel from the
 * goods-detail config, fills a vertical list with an optional intro video followed by intro
 * images, and handles the preview button, full-screen video and close clicks. The host must call
 * the constructor, then setOnCloseListener and initListener, then initRecyclerData with the
 * product, and forward onResume, onPause and onDestroy. isPause, videoItemView and
 * myScrollListener are shared between the lifecycle methods and the delayed auto-play task. Clicks
 * are reported to both EshopAioManager and SharjahEventManager using the product id and name saved
 * by initRecyclerData.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopExtendConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.detail.manger.MyScrollListener;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.utils.ColorUtils;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EshopMainUiManager {

    private static final String TAG = "EshopMainUiManager";
    private EshopActivityDetailBinding binding;

    private EshopItemAdapter adapter;
    private ProductDetailBean detailBean;
    private CommonConfigBean commonConfigBean;
    private CommonConfigBean.DetailConfigBean detailConfigBean;
    /**
     * Set by onPause and onDestroy and cleared by onResume and initRecyclerData; the delayed
     * auto-play task reads it to pause a video that started after the page was paused.
     */
    private boolean isPause ;
    /**
     * Guards the list build in initRecyclerData so the data set is filled once; onDestroy clears
     * it so a later call rebuilds it.
     */
    private boolean hasInitRecyclerView;
    private View.OnClickListener onCloseListener;
    private final ShopCallback callback;
    private MyScrollListener myScrollListener;
    private boolean isShowPreview = false;
    /**
     * The video item currently playing or shown full screen, taken from a click or from the scroll
     * listener's auto-play; pause, restore and destroy all act on it.
     */
    private VideoItemView videoItemView;
    private int payState;
    private String productId;
    private String name;
    /**
     * Report label in the form "name/productId", for example "Cake/42".
     */
    private String aioMsg;

    public EshopMainUiManager(EshopActivityDetailBinding eshopActivityDetailBinding, Context context) {
        binding = eshopActivityDetailBinding;
        // The view setup in initView runs before initUi, and initUi reads the detail config again,
        // replacing a null with an empty bean so later clicks never see null.
        commonConfigBean = EshopConfigManager3.get().getCommonConfigBean();
        detailConfigBean = EshopConfigManager3.get().getCommonConfigBean().getGoodsDetailConfig();
        callback = ShopManager.INSTANCE.getCallback();
        initView();
        initUi();
    }

    private void initView() {
        // The side bar is resized only when ItemSizeManager asks for it; otherwise the layout's
        // own width stays.
        if(ItemSizeManager.get().isNeedResize()){
            LayoutUtil.adapterView4RL(binding.rlLeft,ItemSizeManager.get().getSideBarWidth(),0);
        }
        initRecyclerView();
    }

    private void initUi() {

        detailConfigBean = EshopConfigManager3.get().getCommonConfigBean().getGoodsDetailConfig();

        if (detailConfigBean == null){
            detailConfigBean = new CommonConfigBean.DetailConfigBean();
        }
        try {
            UIUtils.INSTANCE.setDetailImageBackground(detailConfigBean.getLeftBgImg(),detailConfigBean.getLeftBbgColor(),binding.ivBg);
            String backGoundColor = ColorUtils.getColor(detailConfigBean.getRightBgColor(), "#EDF8FC");
            String shadowColor = ColorUtils.getColor(detailConfigBean.getShadowColor(), "#14000000");
            String spanColor = ColorUtils.getColor(detailConfigBean.getSpanColor(), "#FFFFFFFF");
            binding.rlLeft.setBackgroundColor(Color.parseColor(backGoundColor));
            binding.viewShadow.setBackgroundColor(Color.parseColor(shadowColor));
            binding.viewSpan.setBackgroundColor(Color.parseColor(spanColor));
            EshopImageLoadManager.loadImage(binding.ivClose, commonConfigBean.getCloseBtnImg(), R.drawable.eshop_detail_ic_close);
        }catch (Exception e){
            // Color.parseColor throws on an unparseable string, so one bad config color lands here
            // and skips the remaining color and close-image steps.
            EshopLogUtil.test("初始化UI配置");
        }

    }

    private void initRecyclerView() {
        // The list width is the screen height minus the side bar in pixels, rounded down after the
        // subtraction; for example a height of 1080, a side bar of 300 and a unit size of 1.5 give
        // 1080 - 450 = 630.
        int rvLinearLayoutWidth = (int) (AutoLayout.getPhoneHeight() - ItemSizeManager.get().getSideBarWidth() * AutoLayout.getUnitSize());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rv.getLayoutParams();
        layoutParams.width = rvLinearLayoutWidth;
        binding.rv.requestLayout();
        binding.rv.setPadding(0, (int) (40 * AutoLayout.getUnitSize()), 0, 0);
        adapter = new EshopItemAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rv.setHasFixedSize(true);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setAdapter(adapter);
        binding.rv.setItemAnimator(null);
        // Position 0 is the preview button only while isShowPreview is true; any other click on a
        // VideoItemView opens it full screen, and clicks on image items do nothing.
        adapter.setOnItemClickListener((position, view, data) -> {
            //预览按钮
            if (position == 0 && isShowPreview){
                ShopCallback mShopCallback = ShopManager.INSTANCE.getCallback();
                if (mShopCallback != null){
                    //预览是否展示订阅
                    Boolean showSubscribe = detailConfigBean.getPreviewShowSubscribe();
                    //预览进入
                    List<String> moduleID_List = detailBean.getModuleIDList();
                    // A null or empty list means no preview is opened and the page stays open.
                    if (moduleID_List != null && !moduleID_List.isEmpty()){
                        // Only the first module ID is opened; opening the preview then finishes
                        // the current activity through closeShop.
                        String modulelD = detailBean.getModuleIDList().get(0);
                        //上报
                        previewClickReport();
                        //进入预览
                        mShopCallback.openProductPreview(modulelD, detailBean.getPrice(), showSubscribe);
                        closeShop();
                    }
                }
                return;
            }
            if (view instanceof VideoItemView) {
                VideoItemView mVideoItemView = (VideoItemView) view;
                toFullScreen(mVideoItemView);
            }
        });
        // The bottom padding grows from 40 to 189 units only when the VIP config is shown and the
        // callback reports a subscription.
        boolean haveSubscribe = EshopConfigManager3.get().getDetailVipConfig().getIsShow() != 0 && callback.haveSubscribe();
        //添加滚动监听，播放视频
        myScrollListener = new MyScrollListener();
        binding.rv.addOnScrollListener(myScrollListener);
        //调整底部内边距
        binding.rv.setPadding(binding.rv.getPaddingLeft(), binding.rv.getPaddingTop(), binding.rv.getPaddingRight(), haveSubscribe ?
                (int) (189 * AutoLayout.getUnitSize()) : (int) (40 * AutoLayout.getUnitSize()));
    }
    /**
     * Refreshes only the first row, where the preview button sits; the list data itself is
     * untouched.
     */
    public void setPreviewButton(Boolean isShowPreviews){
        if (adapter!=null){
            adapter.setIsShowPreview(isShowPreviews);
            adapter.notifyItemChanged(0);
        }

    }
    /**
     * 视频全屏播放
     *
     * @param videoItemView
     */
    private void toFullScreen(VideoItemView videoItemView) {
        // Remembers the clicked view so that the full-screen overlay click and the lifecycle
        // methods act on it; any exception from reporting or switching views is swallowed and the
        // video stays where it was.
        try {
            //AioManager上报点击
            EshopAioManager.recordBtnClick(aioMsg, "视频");
            //神策埋点
            String[] arrs = new String[]{"视频"};
            Map<String, String> subMap = new HashMap<>(3);
            subMap.put("productId", productId);
            subMap.put("productName", name);
            SharjahEventManager.get().recordDetailClick(arrs, subMap);

            //全屏视频
            this.videoItemView = videoItemView;
            this.videoItemView.toFullScreenView(binding.rlFullScreenView);
        } catch (Exception e) {

        }
    }

    /**
     * The close click reads onCloseListener at click time, so setOnCloseListener must have been
     * called before the first tap.
     */
    public void initListener() {
        //左侧 全屏播放点击
        binding.rlFullScreenView.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            //AioManager上报点击
            EshopAioManager.recordBtnClick(aioMsg, "视频");
            restorePlayView();
        });
        //关闭点击事件
        binding.ivClose.setOnClickListener(v -> onCloseListener.onClick(v));
    }

    /**
     * A null product leaves every field unchanged. After the first call, later calls refresh the
     * preview flag, pay state and report fields but keep the existing list items.
     */
    public void initRecyclerData(ProductDetailBean productDetailBean, int payState) {
        if (productDetailBean == null) {
            return;
        }
        this.detailBean = productDetailBean;
        this.payState = payState;
        //预览按钮展示与否
        isShowPreview = isShowPreview(String.valueOf(detailBean.getGoodsID()), payState, this.detailBean);
        isPause = false;
        productId = String.valueOf(productDetailBean.getGoodsID());
        name = productDetailBean.getGoodsName();
        aioMsg = name + "/" + productId;
        if (!hasInitRecyclerView) {
            hasInitRecyclerView = true;
            List<EshopDetailItemBean> dataSet = new ArrayList<>(1);
            // The video row, when kept, is always first with type 1; it is dropped when the
            // callback asks to limit memory use.
            if (!TextUtils.isEmpty(productDetailBean.getIntroduceUrl()) && !callback.needLimitMemoryUsage()) {
                //有详情视频,且不限制内存
                dataSet.add(new EshopDetailItemBean(productDetailBean.getIntroduceCoverUrl(), productDetailBean.getIntroduceUrl(), 1, String.valueOf(productDetailBean.getGoodsID())));
            }
            //有详情图片
            if (!TextUtils.isEmpty(productDetailBean.getIntroducePicList())) {
                // The picture list is split on "$", so "a.jpg$b.jpg" adds two image rows of type 0
                // after the optional video row.
                String[] introducePicArr = productDetailBean.getIntroducePicList().split("\\$");
                for (String introducePic : introducePicArr) {
                    dataSet.add(new EshopDetailItemBean(introducePic, "", 0, String.valueOf(productDetailBean.getGoodsID())));
                }
            }
            //添加到Adapter
            adapter.setIsShowPreview(isShowPreview);
            adapter.setDataSet(dataSet);
        }
        setPreviewButton(isShowPreview);
        //延迟1s自动播放视频
        HandlerUtil.postTaskDelay(() -> {
            try {
                if(Objects.nonNull(myScrollListener)){
                    myScrollListener.autoPlay(binding.rv);
                    videoItemView = myScrollListener.getVideoItemView();
                }
                if(isPause){
                    if(Objects.nonNull(videoItemView)){
                        videoItemView.onPlayPause(false);
                    }
                }
            } catch (Exception e) {

            }
        }, 1000L);
    }

    /**
     * 全屏播放视频恢复
     */
    private void restorePlayView() {
        Log.d("EshopMainUiManager", "restorePlayView() called");
        if (videoItemView != null) {
            Log.d("EshopMainUiManager", "restorePlayView() videoItemView!=null");
            // Moves the video from the full-screen container back to its list row; without a
            // remembered video the click only reports.
            videoItemView.toSmallScreenView(binding.rlFullScreenView);
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * 刘海屏安全区坐标偏移
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // Only the right inset is used, to push the close button away from the cutout; the other
        // insets are ignored.
        try {
            //关闭按钮位置
            LayoutUtil.adapterView4RL(binding.ivClose, 0, 0, 0, 0, right, 0);
        } catch (Exception e) {
        }
    }

    public void onResume() {
        isPause = false;
    }

    /**
     * The clear flag is passed unchanged to the video's onPlayPause.
     */
    public void onPause(boolean clear) {
        isPause = true;
        if (videoItemView != null) {
            videoItemView.onPlayPause(clear);
        }
    }

    /**
     * Releases the remembered video and the scroll listener and resets the list guard, so a reused
     * manager rebuilds its list on the next initRecyclerData.
     */
    public void onDestroy() {
        isPause = true;
        hasInitRecyclerView = false;
        if (videoItemView != null) {
            videoItemView.onDestroy();
            videoItemView = null;
        }
        if (myScrollListener!=null){
            myScrollListener.onDestroy();
        }
    }

    /**
     * Pay states 1, 2, 3 and 6 never show the preview. Otherwise the first extend config entry
     * that matches decides: a module match counts only for goods type 0 with a non-empty module
     * ID, else the goods ID must match. Example: state 0, module "m1", goods "5", entries {m2, 7}
     * then {m1, 9}: the first matches neither, the second matches the module. With no match or no
     * entries the result is false.
     */
    public Boolean isShowPreview(String goodsID,int payState,ProductDetailBean detailBean) {
        //不展示
        Boolean showPreview = false;
        if (payState == 3 || payState == 2 || payState == 1 || payState == 6) {
            return showPreview;
        }
        //获取到ModuleId
        String moduleId = "";
        if (detailBean.getModuleIDList()!= null && !detailBean.getModuleIDList().isEmpty()) {
            moduleId = detailBean.getModuleIDList().get(0);
        }
        //extendConfigList
        EshopConfigBean mEshopCongigBean = EshopConfigManager3.get().getConfigBean();
        List<EshopExtendConfigBean> extendConfigBeans = new ArrayList<>();
        if (mEshopCongigBean !=null){
            extendConfigBeans = mEshopCongigBean.getExtendConfigList();
        }

        //判断控制预览的键值对
        if (extendConfigBeans.isEmpty()){
            return showPreview;
        } else {
            for (EshopExtendConfigBean config : extendConfigBeans) {
                if (!TextUtils.isEmpty(moduleId) && config.getModuleID().equals(moduleId) && detailBean.getGoodsType() == 0) {
                    showPreview = config.getShowPreview();
                    return showPreview;
                } else if (config.getGoodsID().equals(goodsID)) {
                    showPreview = config.getShowPreview();
                    return showPreview;
                }
            }
        }
        return showPreview;
    }

    /**
     * Reports a "close page" feedback event, then finishes whatever activity BBHelper reports as
     * current.
     */
    private void closeShop() {
        //上报神策点击模块反馈
        //埋点
        SharjahEvent shopmessageEvent = new SharjahEvent(null, null, null, null,
                "关闭页面", null,null,
                null, null,null,null,null,null);
        SharjahEventManager.get().recordHomeItemClickFeedback(shopmessageEvent);
        //AioManager
        EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面");
        BBHelper.getCurActivity().finish();
    }
    /**
     * Only states 2, 3 and 6 get a label; every other state reports an empty goodState.
     */
    private void previewClickReport(){
        String goodState = "";
        switch (payState){
            case 2:
                goodState = "VIP购买";
                break;
            case 3:
                goodState = "内购购买";
                break;
            case 6:
                goodState = "直接试玩";
                break;
        }
        //上报
        String[] arrs = new String[]{"预览按钮"};
        Map<String, String> subMap = new HashMap<>(2);
        subMap.put("productId", productId);
        subMap.put("productName", name);
        subMap.put("goodState", goodState);
        SharjahEventManager.get().recordDetailClick(arrs, subMap);
    }

    /**
     * Changes only the state that previewClickReport labels; the preview flag stays as
     * initRecyclerData computed it.
     */
    public void reSetPayState(int payState) {
        this.payState = payState;
    }
}
