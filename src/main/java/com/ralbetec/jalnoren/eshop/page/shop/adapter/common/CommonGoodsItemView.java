/*
 * Fills one home-page goods card, in a big or small layout, from a GoodsData item. setData gathers
 * pay data, product detail and style config for the goods id, then setUI works out a pay-state
 * code through the UiCallback. setUI then either asks ShopCallback to reload store prices, which
 * come back through setPriceInfoFromCallback, or redraws at once through refreshData, which sets
 * the title, price, button and tag for that state. While the view is attached, an RxBus
 * subscription rebuilds the pay data and reruns setUI when a matching refresh event arrives.
 * onAttachedToWindow reads goodsData, so setData must run before the view is attached.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.GoodsStyleConfigBean;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsItemView;
import com.ralbetec.jalnoren.eshop.utils.ColorUtils;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.TextViewUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description：首页通用商品样式
 */
public class CommonGoodsItemView extends BaseGoodsItemView {

    private static final String TAG = "CommonGoodsItemView";
    private View rootView;
    private ImageView ivBg;
    private ImageView ivProduct;
    private ImageView ivTag;
    private AutoTextView tvProductName;
    private RelativeLayout llPrice;
    private AutoTextView tvOriginPrice;
    private AutoTextView tvPrice;
    private AutoTextView tvPriceDes;
    private ImageView ivBtn;
    private GoodsData goodsData;
    private GoodsStyleConfigBean.ConfigBean goodsStyle;
    private CommonConfigBean commonConfigBean;
    private ImageView errorView;
    private View errorLayout;
    private AutoTextView tvDiscount;

    private UiCallback uiCallback;

    private ProductDetailBean productDetailBean;
    private EshopPayDataBean payDataBean;
    private boolean isBigView = false;
    /**
     * Pay-state code from uiCallback.checkPayState; -1 means not computed yet. refreshBtnAndTag
     * draws codes 1, 2, 3, 6, 7, 8 and 9 and hides the tag for any other code.
     */
    private int state = -1;
    /**
     * Non-null exactly while the RxBus refresh subscription is active; registerListener and
     * unregisterListener keep this true.
     */
    private Subscription refreshListener;
    /**
     * Guards refreshData against re-entry while a redraw is in progress.
     */
    private boolean isRefreshing = false;
    private int defaultBgRes;
    private int errorImageRes;

    private ShopCallback shopCallback;
    /**
     * One-shot flag, so the child module refresh after a successful in-app purchase runs at most
     * once per view instance.
     */
    private boolean needRefreshChildModule = true;

    public CommonGoodsItemView(Context context) {
        super(context);
    }

    public CommonGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout, finds the child views and wires the click
     * listeners; the other three leave those fields unset.
     */
    public CommonGoodsItemView(Context context, boolean isBigView, UiCallback uiCallback) {
        super(context);
        this.isBigView = isBigView;
        this.uiCallback = uiCallback;

        shopCallback = ShopManager.INSTANCE.getCallback();
        initView();
        initListener();
    }

    private void initView() {
        int layout = isBigView ? R.layout.eshop_recycler_item_common_big : R.layout.eshop_recycler_item_common_small;
        inflate(getContext(), layout, this);

        setClipChildren(false);
        setClipChildren(false);
        ivBg = findViewById(R.id.ivBg);
        ivProduct = findViewById(R.id.ivProduct);
        ivTag = findViewById(R.id.ivTag);
        tvDiscount = findViewById(R.id.eshop_goods_discount_txt);
        tvProductName = findViewById(R.id.eshop_goods_name);
        llPrice = findViewById(R.id.llPrice);
        tvOriginPrice = findViewById(R.id.eshop_goods_origin_price);
        tvPrice = findViewById(R.id.eshop_goods_price);
        tvPriceDes = findViewById(R.id.tvPriceDes);
        rootView = findViewById(R.id.rootView);
        ivBtn = findViewById(R.id.ivBtn);
        errorView = findViewById(R.id.eshop_goods_item_error_img);
        errorLayout = findViewById(R.id.eshop_goods_item_error_layout);

        // Placeholder drawable for the background image, matched to the chosen layout size.
        defaultBgRes = isBigView ? R.drawable.eshop_bg_item_big : R.drawable.eshop_ic_item_small;
        errorImageRes = ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default;
        errorView.setImageResource(errorImageRes);
    }

    private void initListener() {
        // Each listener drops a second tap that comes too fast, and does nothing until setData has
        // supplied both goodsData and payDataBean.
        llPrice.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (goodsData != null && payDataBean != null) {
                // The button tap passes both label strings, so they reflect whatever state code is
                // current at tap time.
                uiCallback.onGoodsPayButtonClick(rootView, state, payDataBean, payDataBean.getModuleId(), goodsData, btnState(), goodsState());
            }
        });

        UIUtils.INSTANCE.setButtonAni(rootView);
        rootView.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (goodsData != null && payDataBean != null) {
                uiCallback.onGoodsClick(state, payDataBean.getModuleId(), goodsData, v);
            }
        });
    }

    @Override
    public void sendPurchased() {
        try {
            if (null == payDataBean) {
                return;
            }
            // Only goods whose original type is 1 report purchased items.
            if (payDataBean.getOriginGoodsType() != 1) {
                return;
            }
            List<ProductDetailBean> purchasedDataList = payDataBean.getPurchasedDataList();
            if (null == purchasedDataList) {
                return;
            }
            // The break after the first pass means only the first purchased entry is recorded,
            // even when the list holds several.
            for (ProductDetailBean detailBean : purchasedDataList) {
                Map<String, String> data = new HashMap<>(4);
                data.put("productId", payDataBean.getRxGoodsId());
                data.put("productName", payDataBean.getGoodsName());
                data.put("purchaseProductId", String.valueOf(detailBean.getGoodsID()));
                data.put("purchaseProductName", detailBean.getGoodsName());
                SharjahEventManager.get().recordPurchasedShow(data);
                break;
            }
        } catch (Exception e) {
            // Any failure while building the event is logged and swallowed, so showing the card
            // never fails because of analytics.
            EshopLogUtil.test("sendPurchased:报错" + e.getMessage());
        }
    }

    @Override
    public String goodsState() {
        // Label of the current state for reporting; for example, state 2 gives "VIP购买". State 4,
        // 7, 8, 9 and the initial -1 all give the empty string.
        switch (state) {
            case 1:
                return "限免";
            case 2:
                return "VIP购买";
            case 3:
                return "内购购买";
            case 6:
                return "限时免费";
        }
        return "";
    }

    @Override
    public String btnState() {
        // Button label for reporting; states 2 and 3 share "立即前往", and state 4, which
        // refreshBtnAndTag never draws, still has a label here.
        switch (state) {
            case 6:
                return "免费解锁";
            case 1:
                return "限时免费";
            case 2:
            case 3:
                return "立即前往";
            case 4:
                return "购买按钮";
        }
        return "";
    }

    @Override
    public void setData(GoodsData goodsData) {
        super.setData(goodsData);
        EshopLogUtil.test("-----------------设置或者刷新数据状态------------");
        this.goodsData = goodsData;
        // Pay data is built fresh from the factory for each goods id, while product detail is
        // looked up by module id plus goods id.
        this.payDataBean = PayDataFactory.get().create().createData(goodsData.getGoodsId());
        this.productDetailBean = EshopRemoteManager.INSTANCE.getProductDetail(goodsData.getModuleId(), goodsData.getGoodsId());
        this.goodsStyle = EshopConfigManager3.get().getGoodsConfig(goodsData.getStyleModule());
        this.commonConfigBean = EshopConfigManager3.get().getCommonConfigBean();
        // All fields must be assigned before this point because setUI and loadImage read them.
        setUI();
        loadImage();

    }

    private void setUI() {
        if (payDataBean != null) {
            // Copies the pay data's prices into goodsData so that refreshPrice shows them when no
            // store reload happens.
            goodsData.setOriginPrice(payDataBean.getOriginPrice());
            goodsData.setPrice(payDataBean.getPrice());
            // The state is computed before the branch, so the click handlers and the reporting
            // labels have a code even while a store reload is still pending.
            checkPayState();
            // When the callback asks for a reload, drawing waits for setPriceInfoFromCallback,
            // which ends in refreshData; otherwise the card is drawn now with local prices.
            if (shopCallback != null && shopCallback.reloadPayInfo()) {
                loadDataFromCallback();
            } else {
                refreshData(false);
            }
        } else {
            EshopLogUtil.e("数据异常！！！！！！！");
        }
    }

    private void loadDataFromCallback() {
        // Checks the reload condition again because the method is private and needs product detail
        // to build the request.
        if (shopCallback == null || !shopCallback.reloadPayInfo() || productDetailBean == null) return;
        // Hands the product detail and SKU to the superclass, which asks the store backend for
        // prices.
        loadDataFromCallback(productDetailBean,payDataBean.getSku());
        EshopLogUtil.d(TAG, "请求谷歌或者华为后台商品信息：" + com.ralbetec.jalnoren.base.proxy.JsonUtil.toJson(payDataBean));
    }

    @Override
    public void setPriceInfoFromCallback(String price, String origin, String goodsName, boolean isShowOrigin, String priceTag) {
        super.setPriceInfoFromCallback(price, origin, goodsName, isShowOrigin, priceTag);
        // Joins tag and amount with one space; for example, priceTag "$" and price "1.99" show "$
        // 1.99".
        tvPrice.setText(String.format("%s %s", priceTag, price));
        tvOriginPrice.setText(String.format("%s %s", priceTag, origin));
        tvProductName.setText(goodsName);
        tvOriginPrice.setVisibility(isShowOrigin ? VISIBLE : GONE);
        // Writes the store values back into productDetailBean and goodsData, so the refreshTitle
        // and refreshPrice calls inside refreshData redraw the same values instead of the older
        // local ones.
        productDetailBean.setGoodsName(goodsName);
        goodsData.setPrice(price);
        goodsData.setOriginPrice(origin);
        goodsData.setLocalPriceTag(priceTag);
        refreshData(false);
    }

    private void refreshTitle() {
        if (productDetailBean != null) {
            tvProductName.setText(productDetailBean.getGoodsName());
            if (goodsStyle != null) {
                // The name colour comes from the style config and is left unchanged when no style
                // is set.
                tvProductName.setTextColor(ColorUtils.getGoodsNameColor(goodsStyle.getGoodsNameColor()));
            }
            tvProductName.setSelected(true);
            resizeProductName();
        }

    }

    //适应宽度
    private void resizeProductName() {
        // Starts at 42 units each time, so a shorter name on a reused view goes back to the large
        // size.
        tvProductName.setUnitTextSize(42);
        final float[] defaultSize = {42};
        // Posting waits for layout, so the line count reflects the real width. The condition
        // multiplies both sides by the unit size, so it compares the text size with 42. A name
        // that wraps to 2 lines is set to 32 units, and a one-line name stays at 42.
        tvProductName.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = TextViewUtil.getLineCount(tvProductName);
                if (tvProductName.getTextSize() * AutoLayout.getUnitSize() >= defaultSize[0] * AutoLayout.getUnitSize()) {
                    defaultSize[0] = lineCount > 1 ? 32 : 42;
                    tvProductName.setUnitTextSize(defaultSize[0]);
                }
            }
        });
    }

    private void refreshPrice() {
        if (goodsData != null) {
            // Shows the struck-through original price only when the goods data asks for it;
            // refreshBtnAndTag runs afterwards and may hide it again for some states.
            if (goodsData.isShowOriginPrice()) {
                tvOriginPrice.setVisibility(VISIBLE);
                String originPrice = goodsData.getPriceTag() + " " + goodsData.getOriginPrice();
                tvOriginPrice.setText(originPrice);
            } else {
                EshopLogUtil.test("商品名：" + goodsData.getGoodsName());
                tvOriginPrice.setVisibility(GONE);
            }
            // The price text is the tag, a space and the amount, in the same format
            // setPriceInfoFromCallback uses.
            String price = goodsData.getPriceTag() + " " + goodsData.getPrice();
            tvPrice.setText(price);
        }

    }


    private void loadImage() {
        // Background URL is picked by layout size; defaultBgRes is shown if it is empty or fails
        // to load.
        String ivBgUrl = isBigView ? goodsStyle.getBigBgImg() : goodsStyle.getSmallBgImg();
        EshopImageLoadManager.loadImage(ivBg, ivBgUrl, defaultBgRes, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                EshopAioManager.recordImageLoad(true, ivBgUrl + "_背景图_加载成功");
            }

            @Override
            public void onError() {
                EshopAioManager.recordImageLoad(false, ivBgUrl + "_背景图_加载失败");
            }
        });
        String picUrl = goodsData.getPicUrl();
        String goodsImg = goodsData.getGoodsImg();
        // A non-empty goodsImg takes priority over picUrl; for example, an empty goodsImg keeps
        // picUrl.
        if (!TextUtils.isEmpty(goodsImg)) {
            picUrl = goodsImg;
        }
        // Effectively final copy so the anonymous listener can use it in its log text.
        String realProductImage = picUrl;
        EshopImageLoadManager.loadImage(ivProduct, picUrl, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                // The error layout follows the latest load result, so a reused view that once
                // failed is cleared when a new image succeeds.
                errorLayout.setVisibility(View.GONE);
                EshopAioManager.recordImageLoad(true, realProductImage + "_商品图_加载成功");
            }

            @Override
            public void onError() {
                errorLayout.setVisibility(View.VISIBLE);
                EshopAioManager.recordImageLoad(false, realProductImage + "_商品图_加载失败");
            }
        });
    }

    private void checkPayState() {
        // Passes version, mark tag, limit-free flag and the pay data to the callback, which
        // returns the state code used everywhere below.
        state = uiCallback.checkPayState(goodsData.getVersion(), goodsData.getMarkTag(), payDataBean.isLimitFree(), payDataBean);
    }

    /**
     * @param isRefreshTag 为true时只在支付状态变化后才刷新
     */
    private void refreshData(boolean isRefreshTag) {
        // Without a callback no state can be computed, so the card keeps whatever it last showed.
        if (uiCallback == null) {
            return;
        }
        // Computes a fresh state on every call and compares it with the stored one. With
        // isRefreshTag false the card is always redrawn; with true it is redrawn only when the
        // code changed, for example from 4 to 3 after a purchase.
        int payState = uiCallback.checkPayState(goodsData.getVersion(), goodsData.getMarkTag(), payDataBean.isLimitFree(), payDataBean);
        if (!isRefreshTag || payState != state) {
            if (isRefreshing) return;
            try {
                EshopLogUtil.d("刷新数据：商品名称是：" + payDataBean.getGoodsName());
                isRefreshing = true;
                // The new state is stored before drawing, so the click handlers and labels match
                // what is on screen.
                state = payState;
                refreshTitle();
                refreshPrice();

                refreshBtnAndTag(state);
            } catch (Exception e) {
                EshopLogUtil.test("refreshData" + e.getMessage());
            }
            isRefreshing = false;
            //内购成功 刷新下面的商品列表
            if (ShopManager.INSTANCE.isInternationalApp() && state == 3 && payDataBean.getOriginGoodsType() == 1) {
                if (needRefreshChildModule) {
                    needRefreshChildModule = false;
                    refreshChildModuleItem(payDataBean.getModuleIdList());
                }
            }
        }
    }

    private void refreshBtnAndTag(int state) {
        EshopLogUtil.test("刷新标签和按钮");
        ivTag.setVisibility(View.VISIBLE);
        // Resets colours, visibilities and the default button first, so a card reused from another
        // state carries no leftover tag, button icon or discount text.
        initDefaultBtnAndTag();
        String iconUrl = goodsData.getTagImg();
        boolean showOriginPrice = goodsData.isShowOriginPrice();
        // State 1: green button with the limit-free text in place of the price. The struck-through
        // original price is shown only on the small layout, and only when the goods asks for it.
        if (state == 1) {
            GradientDrawable defaultBg = ShapeBuilder.create()
                    .solid(ColorUtils.getColor(goodsStyle.getBoughtBtnColor(), "#57D571"))
                    .radius(99)
                    .build();
            llPrice.setBackground(defaultBg);
            int freeTryTagIcon = ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_tag_free_oversea : R.drawable.eshop_ic_tag_free;
            EshopImageLoadManager.loadImage(ivTag, getTagIcon(commonConfigBean.getFreeTagIcon(), iconUrl), freeTryTagIcon, freeTryTagIcon);
            tvPriceDes.setVisibility(VISIBLE);
            tvPriceDes.setText(R.string.eshop_limit_free);
            tvPrice.setVisibility(GONE);
            if (showOriginPrice && !isBigView) {
                tvOriginPrice.setVisibility(VISIBLE);
            } else {
                tvOriginPrice.setVisibility(GONE);
            }
        } else if (state == 2 || state == 3) {
            GradientDrawable defaultBg = ShapeBuilder.create()
                    .solid(ColorUtils.getColor(goodsStyle.getBoughtBtnColor(), "#57D571"))
                    .radius(99)
                    .build();
            llPrice.setBackground(defaultBg);
            tvPrice.setText(R.string.eshop_enter);
            tvOriginPrice.setVisibility(GONE);
            EshopImageLoadManager.loadImage(ivTag, commonConfigBean.getBoughtTagIcon(), R.drawable.eshop_ic_purchased);
            ivBtn.setVisibility(VISIBLE);
            ivBtn.setImageResource(R.drawable.ehop_ic_btn_paid);
            EshopImageLoadManager.loadImage(ivBtn, goodsStyle.getBoughtBtnIcon(), R.drawable.ehop_ic_btn_paid);
        } else if (state == 9) {
            ivTag.setImageResource(R.drawable.eshop_ic_tag_discount);
            EshopImageLoadManager.loadImage(ivTag, getTagIcon(commonConfigBean.getDiscountTagIcon(), iconUrl), R.drawable.eshop_ic_tag_discount, R.drawable.eshop_ic_tag_discount);
            tvDiscount.setVisibility(VISIBLE);
            tvDiscount.setText(ProductDetailBean.Companion.calculateDiscount(productDetailBean.getOriginalPrice(), productDetailBean.getPrice()));
        } else if (state == 8) {
            int hotTagIcon = ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_tag_hot_oversea : R.drawable.eshop_ic_tag_hot;
            EshopImageLoadManager.loadImage(ivTag, getTagIcon(commonConfigBean.getHotTagIcon(), iconUrl), hotTagIcon, hotTagIcon);
        } else if (state == 7) {
            int newTagIcon = ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_tag_new_oversea : R.drawable.eshop_ic_tag_new;
            EshopImageLoadManager.loadImage(ivTag, getTagIcon(commonConfigBean.getNewTagIcon(), iconUrl), newTagIcon, newTagIcon);
        } else if (state == 6) {
            // State 6 asks the free-try implementation for this goods; a type of -1 hides the tag
            // and returns, leaving the default buy button from initDefaultBtnAndTag.
            IEshopFreeTry freeTryImp = FreeTryManager.get().getFreeTryImp(payDataBean.getRxGoodsId());
            int tryType = freeTryImp.getType();
            if (tryType == -1) {
                ivTag.setVisibility(INVISIBLE);
                EshopLogUtil.test("试玩处理成普通按钮：商品信息是：" + payDataBean.getGoodsName());
                return;
            }
            GradientDrawable defaultBg = ShapeBuilder.create()
                    .solid(ColorUtils.getColor(goodsStyle.getBoughtBtnColor(), "#57D571"))
                    .radius(99)
                    .build();
            tvPrice.setVisibility(VISIBLE);
            tvPrice.setText(R.string.eshop_reward_txt);
            llPrice.setBackground(defaultBg);
            defaultBg.setColorFilter(null);
            int freeTryTagIcon = ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_tag_free_try_oversea : R.drawable.eshop_ic_tag_free_try;
            EshopImageLoadManager.loadImage(ivTag, getTagIcon(commonConfigBean.getTrialTagIcon(), iconUrl), freeTryTagIcon, freeTryTagIcon);

            // When the reward cannot be used and the trial type is 3, the button background is
            // desaturated to grey and the text is dimmed.
            if (!freeTryImp.isRewardEnable()) {
                if (tryType == 3) {
                    EshopLogUtil.test("道具试玩并且道具不足");
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    defaultBg.setColorFilter(filter);
                    tvPrice.setTextColor(Color.parseColor("#818181"));
                }
            }
        } else {
            // Any other code, including the initial -1, leaves the default button and hides the
            // tag.
            ivTag.setVisibility(INVISIBLE);
        }
    }

    private void initDefaultBtnAndTag() {
        // Every colour falls back to a fixed hex value when the style config gives none;
        // ColorUtils.getColor returns the string that Color.parseColor reads.
        GradientDrawable defaultBg = ShapeBuilder.create()
                .solid(ColorUtils.getColor(goodsStyle.getBuyBtnColor(), "#75D0F9"))
                .radius(99)
                .build();
        tvPrice.setTextColor(Color.parseColor(ColorUtils.getColor(goodsStyle.getPriceTxtColor(), "#FFFFFF")));
        tvPrice.setVisibility(VISIBLE);
        tvPriceDes.setTextColor(Color.parseColor(ColorUtils.getColor(goodsStyle.getPriceTxtColor(), "#FFFFFF")));
        tvPriceDes.setVisibility(GONE);

        tvOriginPrice.setTextColor(Color.parseColor(ColorUtils.getColor(goodsStyle.getLinePriceTxtColor(), "#7A8280")));
        tvOriginPrice.setStrikeThroughColor(Color.parseColor(ColorUtils.getColor(goodsStyle.getLinePriceTxtColor(), "#7A8280")));
        tvDiscount.setTextColor(Color.parseColor(ColorUtils.getColor(goodsStyle.getPriceTxtColor(), "#FFFFFF")));
        llPrice.setBackground(defaultBg);
        ivTag.setVisibility(VISIBLE);
        ivBtn.setVisibility(GONE);
        tvDiscount.setVisibility(GONE);

    }

    private String getTagIcon(String defaultIcon, String iconUrl) {
        // A per-goods tag image overrides the configured default; for example, an empty iconUrl
        // returns defaultIcon.
        return TextUtils.isEmpty(iconUrl) ? defaultIcon : iconUrl;
    }


    private void registerListener() {
        // Does nothing while a subscription exists, so repeated attaches never stack listeners.
        if (refreshListener != null) {
            return;
        }
        // Events are received on an io thread and handled on the main thread, so setUI touches
        // views only on the UI thread.
        refreshListener = RxBus.get().autoUnRegister("HOME_REFRESH_ACTION", Action.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Action>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Action action) {
                        // Reacts to the refresh-all id or to this card's own goods id; other goods
                        // ids are ignored.
                        if (TextUtils.equals(action.getGoodsId(), "TAG_REFRESH_ALL_ITEM") || TextUtils.equals(action.getGoodsId(), goodsData.getGoodsId())) {
                            EshopLogUtil.test("RX-刷新数据的事件", JsonUtil.toJson(action));
                            resetRecord();
                            if (goodsData == null) return;
                            // Rebuilds pay data from the factory so that setUI sees the latest
                            // purchase state before it recomputes and redraws.
                            payDataBean = PayDataFactory.get().create().createData(goodsData.getGoodsId());
                            setUI();
                        }
                    }
                });
    }

    private void unregisterListener() {
        if (refreshListener != null) {
            refreshListener.unsubscribe();
            // Cleared so the next attach subscribes again.
            refreshListener = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach subscribes, rebuilds the pay data and redraws, so a card that comes back on
        // screen shows the current state.
        registerListener();
        createPayData();
        setUI();
    }

    private void createPayData() {
        payDataBean = PayDataFactory.get().create().createData(goodsData.getGoodsId());
    }


}
