/*
 * Fills a product-detail sidebar through a generated binding: price, original price, name,
 * description, icon, tips and the set of action buttons (buy, discount, free or reward, enter).
 * The constructor reads the detail config once, routes the four button clicks to listeners that
 * can be replaced later, and applies the config colors. setData then sets prices, tips, icon and
 * button state, and relays out, in that order. Prices come either from the local pay data or
 * asynchronously through the shop callback's getComProductInfo, whose result rewrites the texts
 * and relays out again. Sizing work is posted to views so that widths and line counts are read
 * after layout, and the height budget depends on which buttons are visible.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopDetailLayoutSidebarBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.utils.ColorUtils;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EshopSideBarUiManager {
    private static final String TAG = "EshopSideBarUiManager";

    /**
     * Captured once at construction and used to scale design-unit numbers into pixels, e.g. the
     * 10-unit margin and the 8-unit gap in resizeView.
     */
    private final float unitSize;

    /**
     * Null until the matching setter runs; the click lambdas read these fields at click time, so a
     * listener set after construction still takes effect and a null one makes the click do
     * nothing.
     */
    private View.OnClickListener onPayClick, onRewardClick, onDiscountClick, onGoClickListener;

    private final EshopDetailLayoutSidebarBinding binding;


    /**
     * Loaded once in initData and never refreshed; a null detailConfigBean turns both
     * initUiByConfig and refreshBtnState into no-ops.
     */
    private CommonConfigBean configBean;
    private CommonConfigBean.DetailConfigBean detailConfigBean;

    public EshopSideBarUiManager(EshopDetailLayoutSidebarBinding binding) {
        this.binding = binding;
        this.unitSize = AutoLayout.getUnitSize();
        // initData must come first because initUiByConfig reads detailConfigBean.
        initData();
        initView();
        initListener();
        initUiByConfig();
    }

    private void initView() {
        UIUtils.INSTANCE.setButtonAni(binding.rlBtnGo);
        UIUtils.INSTANCE.setButtonAni(binding.rlBtnFree);
        UIUtils.INSTANCE.setButtonAni(binding.rlBtnBuy);
        UIUtils.INSTANCE.setButtonAni(binding.rlBtnDiscount);
        LayoutUtil.adapterView4RL(binding.getRoot(), AutoLayout.getPhoneHeight(), 0);
        //共享动画
        ViewCompat.setTransitionName(binding.rlIcon, "shareIcon");
        // This fallback image is shown only when the product has no icon URL (see setGoodsIcon).
        binding.ivDefault.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);

    }

    private void initData() {
        configBean = EshopConfigManager3.get().getCommonConfigBean();
        detailConfigBean = EshopConfigManager3.get().getDetailConfig();
    }

    private void initListener() {
        // Each wrapper forwards to the current field value instead of capturing a listener, which
        // is what lets the setters at the bottom replace handlers at any time.
        binding.rlBtnBuy.setOnClickListener(v -> {
            if (onPayClick != null) onPayClick.onClick(v);
        });
        binding.rlBtnFree.setOnClickListener(v -> {
            if (onRewardClick != null) onRewardClick.onClick(v);
        });
        binding.rlBtnDiscount.setOnClickListener(v -> {
            if (onDiscountClick != null) onDiscountClick.onClick(v);
        });

        binding.rlBtnGo.setOnClickListener(v -> {
            if (onGoClickListener != null) onGoClickListener.onClick(v);
        });
    }

    private void initUiByConfig() {
        // Without config the text colors stay as defined in the layout.
        if (detailConfigBean == null) return;
        binding.tvGoodsName.setTextColor(ColorUtils.getDetailGoodsNameColor(detailConfigBean.getGoodsTitleColor()));
        binding.tvPrice.setTextColor(ColorUtils.getDetailPriceColor(detailConfigBean.getPriceTxtColor()));
        binding.tvOriginPrice.setTextColor(ColorUtils.getOriginPriceColor(detailConfigBean.getLinePriceTxtColor()));
        binding.tvOriginPrice.setTextColor(ColorUtils.getOriginPriceColor(detailConfigBean.getLinePriceTxtColor()));
        binding.tvOriginPrice.setStrikeThroughColor(ColorUtils.getOriginPriceColor(detailConfigBean.getLinePriceTxtColor()));
        binding.tvGoodsDes.setTextColor(ColorUtils.getDetailDesColor(detailConfigBean.getDescriptionTxtColor()));
        binding.tvPay.setTextColor(ColorUtils.getPayBtnColor(detailConfigBean.getBuyBtnColor()));
        binding.tvDiscount.setTextColor(ColorUtils.getPayBtnColor(detailConfigBean.getDiscountBtnColor()));
        // tvFree's color is set again per state in refreshBtnState, so this value holds only until
        // a state is applied.
        binding.tvFree.setTextColor(ColorUtils.getDetailFreeColor(detailConfigBean.getLimitFreeBtnColor()));
        binding.tvGoodsTips.setTextColor(ColorUtils.getDetailGroupDes(detailConfigBean.getGroupBuyDescColor()));
    }

    /**
     * The order matters: button visibility must be final before relayoutUi, because
     * getMaxContentHeight subtracts a width for each visible button. setPrice may also start an
     * async request that calls relayoutUi again when it answers.
     */
    public void setData(int state, ProductDetailBean productDetailBean, EshopPayDataBean eshopPayDataBean) {
        setPrice(productDetailBean, eshopPayDataBean);
        setGoodsTips(eshopPayDataBean);
        setGoodsIcon(productDetailBean);
        refreshBtnState(state, productDetailBean);
        relayoutUi();
    }

    private void setGoodsIcon(ProductDetailBean inAppGoodsDetail) {
        //设置商品logo
        String goodsIcon = inAppGoodsDetail.getGoodsIcon();
        // An empty or null URL hides the icon with INVISIBLE, so it keeps its space, and shows the
        // placeholder and default image in its place.
        if (TextUtils.isEmpty(goodsIcon)) {
            binding.ivIcon.setVisibility(View.INVISIBLE);
            binding.ivPlaceHolder.setVisibility(View.VISIBLE);
            binding.ivDefault.setVisibility(View.VISIBLE);
        } else {
            binding.ivIcon.setVisibility(View.VISIBLE);
            binding.ivPlaceHolder.setVisibility(View.GONE);
            binding.ivDefault.setVisibility(View.GONE);
            EshopImageLoadManager.loadImage(binding.ivIcon, goodsIcon);
        }
    }

    private void setGoodsTips(EshopPayDataBean eshopPayDataBean) {
        //商品Tips
        if (eshopPayDataBean.getOriginGoodsType() == 1) {
            binding.tvGoodsTips.setVisibility(View.VISIBLE);
        } else {
            binding.tvGoodsTips.setVisibility(View.GONE);
        }
    }

    private void setPrice(ProductDetailBean inAppGoodsDetail, EshopPayDataBean eshopPayDataBean) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        // When the callback asks for a reload, the original price is made INVISIBLE (space kept)
        // until requestPrice answers; with no callback the local pay data is shown right away.
        if (callback != null && callback.reloadPayInfo()) {
            binding.tvOriginPrice.setVisibility(View.INVISIBLE);
            requestPrice(inAppGoodsDetail,eshopPayDataBean);
        } else {
            //显示价格
            showPrice(eshopPayDataBean, inAppGoodsDetail);
        }
    }

    /**
     * Public so state can change on its own, but it does not relayout. Every button is first
     * hidden, each case then shows its own buttons and picks a background view, URL and fallback
     * resource, and one loadBtnImage call at the end applies them. An exception is logged and
     * leaves whatever was already changed.
     */
    public void refreshBtnState(int state, ProductDetailBean inAppGoodsDetail) {
        if (detailConfigBean == null) return;
        try {
            setDefaultState();
            ImageView ivBtnBg = null;
            int btnBgRes = R.drawable.eshop_detail_bg_enter;
            String urlBtnIcon = null;
            switch (state) {
                // Limited-time free: the free and buy buttons both show. The buy background is
                // loaded here, and the free background goes through the shared call at the end.
                case 1: { //限时免费
                    binding.rlBtnFree.setVisibility(View.VISIBLE);
                    binding.tvFree.setText(R.string.eshop_limit_free);
                    ivBtnBg = binding.ivFree;
                    urlBtnIcon = detailConfigBean.getLimitFreeBtnIcon();
                    btnBgRes = R.drawable.eshop_detail_bg_limited;
                    binding.tvFree.setTextColor(ColorUtils.getDetailFreeColor(detailConfigBean.getLimitFreeBtnColor()));
                    binding.tvFree.setPadding(0, 0, 0, 0);
                    loadBtnImage(binding.ivBtnPay, detailConfigBean.getBuyBtnIcon(), R.drawable.eshop_detail_bg_pay);
                    binding.rlBtnBuy.setVisibility(View.VISIBLE);
                }
                break;
                case 6: {//免费试玩
                    binding.rlBtnFree.setVisibility(View.VISIBLE);
                    IEshopFreeTry freeTryImp = FreeTryManager.get()
                            .getFreeTryImp(String.valueOf(inAppGoodsDetail.getGoodsID()));
                    binding.rlBtnFree.setVisibility(View.VISIBLE);
                    // A free-try type of -1 hides the free button again right after it was shown.
                    binding.rlBtnFree.setVisibility(freeTryImp.getType() == -1?View.GONE:View.VISIBLE);
                    binding.tvFree.setText(R.string.eshop_reward_txt);
                    GameFreeConfigBean freeTryConfig = FreeTryManager.get().getFreeTryConfigByGoodsId(String.valueOf(inAppGoodsDetail.getGoodsID()));
                    binding.rlBtnBuy.setVisibility(View.VISIBLE);
                    ivBtnBg = binding.ivFree;
                    loadBtnImage(binding.ivBtnPay, detailConfigBean.getBuyBtnIcon(), R.drawable.eshop_detail_bg_pay);
                    // Clears any grey filter left from an earlier type-3 render before the type
                    // decides whether to apply it again.
                    binding.ivFree.setColorFilter(null);
                    binding.tvFree.setPadding(0, 0, 0, 0);
                    // The free-try type picks the free button's icon, fallback background and text
                    // color; any type other than 1, 2, 3 or -1 leaves the URL null with the enter
                    // fallback.
                    switch (freeTryImp.getType()) {
                        case 1://进入新版本
                            urlBtnIcon = detailConfigBean.getEnterBtnIcon();
                            btnBgRes = R.drawable.eshop_detail_bg_limited;
                            binding.tvFree.setTextColor(ColorUtils.getDetailTrailColor(detailConfigBean.getEnterBtnColor()));
                            break;
                        case 2://广告解锁
                            urlBtnIcon = detailConfigBean.getAdBtnIcon();
                            btnBgRes = R.drawable.eshop_detail_bg_reward;
                            binding.tvFree.setTextColor(ColorUtils.getDetailTrailColor(detailConfigBean.getAdBtnColor()));
                            //判断是否显示提示框
                            if (freeTryConfig.isShowUnlockTimeTips()) {
                                binding.rlRewardTips.setVisibility(View.VISIBLE);
                                binding.tvTps.setStrokeText(freeTryConfig.getUnlockTimeTips());
                            } else {
                                binding.rlRewardTips.setVisibility(View.GONE);
                            }
                            break;
                        case 3://试玩
                            urlBtnIcon = detailConfigBean.getTrialBtnIcon();
                            btnBgRes = R.drawable.eshop_detail_bg_prop;
                            binding.tvFree.setTextColor(ColorUtils.getDetailTrailColor(detailConfigBean.getTrialBtnColor()));
                            // Shows the prop count as text, e.g. 3 props gives "x3", shifted right
                            // by 90 design units.
                            binding.tvFree.setText("x" + freeTryConfig.getNeedPropsNum());
                            binding.tvFree.setPadding((int) (90 * AutoLayout.getUnitSize()), 0, 0, 0);
                            if (!freeTryImp.isRewardEnable()) {
                                //置灰按钮
                                ColorMatrix cm = new ColorMatrix();
                                cm.setSaturation(0);
                                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                                binding.ivFree.setColorFilter(colorFilter);
                            }
                            break;
                        case -1://不可免费试玩
                            binding.rlBtnFree.setVisibility(View.GONE);
                            // A fallback of 0 with a null URL still goes to loadBtnImage, because
                            // ivBtnBg is already ivFree.
                            btnBgRes = 0;
                    }
                }//end 免费试玩
                break;
                case 2:
                case 3: { //只有一个进入按钮的情况
                    // States 2 and 3 share this branch: only the enter button plus the purchased
                    // mark.
                    binding.rlBtnGo.setVisibility(View.VISIBLE);
                    binding.ivPurchased.setVisibility(View.VISIBLE);
                    urlBtnIcon = detailConfigBean.getEnterBtnIcon();
                    ivBtnBg = binding.ivBtnGo;
                    btnBgRes = R.drawable.eshop_detail_bg_enter;
                }
                break;
                // Buy plus discount. The discount background loads here, and the tag shows only
                // when the discount text is non-empty.
                case 10: { //购买按钮和打折按钮显示
                    binding.rlBtnBuy.setVisibility(View.VISIBLE);
                    binding.ivPurchased.setVisibility(View.GONE);
                    ivBtnBg = binding.ivBtnPay;
                    urlBtnIcon = detailConfigBean.getBuyBtnIcon();
                    btnBgRes = R.drawable.eshop_detail_bg_pay;
                    binding.rlBtnDiscount.setVisibility(View.VISIBLE);
                    loadBtnImage(binding.ivBtnDiscount, detailConfigBean.getDiscountBtnIcon(), R.drawable.eshop_detail_bg_discount);
                    if (!TextUtils.isEmpty(inAppGoodsDetail.getDiscountTxt())) {
                        binding.rlTag.setVisibility(View.VISIBLE);
                        binding.eshopGoodsDiscountTxt.setText(inAppGoodsDetail.getDiscountTxt());
                    } else {
                        binding.rlTag.setVisibility(View.GONE);
                    }
                }
                break;
                // Any other state value shows only the buy button.
                default: { //购买按钮
                    binding.rlBtnBuy.setVisibility(View.VISIBLE);
                    binding.ivPurchased.setVisibility(View.GONE);
                    ivBtnBg = binding.ivBtnPay;
                    urlBtnIcon = detailConfigBean.getBuyBtnIcon();
                    btnBgRes = R.drawable.eshop_detail_bg_pay;
                }
            }
            // Skipped inside loadBtnImage when no case chose a background view.
            loadBtnImage(ivBtnBg, urlBtnIcon, btnBgRes);
        } catch (Exception e) {
            EshopLogUtil.test("refreshBtnState:" + e.getMessage());
        }

    }

    private void loadBtnImage(ImageView ivBtnBg, String urlBtnIcon, int btnBgRes) {
        if (ivBtnBg != null) {
            EshopImageLoadManager.loadImage(ivBtnBg, urlBtnIcon, btnBgRes);
        }
    }

    /**
     * Hides every state-dependent view so each case only has to turn on its own. tvGoodsTips is
     * not touched here; setGoodsTips owns it.
     */
    private void setDefaultState() {
        binding.ivFree.setColorFilter(null);
        binding.rlBtnGo.setVisibility(View.GONE);
        binding.rlBtnFree.setVisibility(View.GONE);
        binding.rlBtnBuy.setVisibility(View.GONE);
        binding.rlBtnDiscount.setVisibility(View.GONE);
        binding.rlRewardTips.setVisibility(View.GONE);
        binding.ivPurchased.setVisibility(View.GONE);
        binding.rlTag.setVisibility(View.GONE);
    }

    /**
     * 根据剩余空间重新布局
     */
    private void relayoutUi() {

        //菜单栏布局重设置
        boolean showVip = EshopConfigManager3.get().getDetailVipConfig().getIsShow() == 1;
        // With the VIP entry shown, the button container gets 130 design units instead of 0 as its
        // last LayoutUtil argument.
        float margin = 10 * unitSize;
        if (showVip) {
            LayoutUtil.adapterView4LL(binding.llBtnContainer, 0, 0, 0, 0, margin, 130 * unitSize);
        } else {
            LayoutUtil.adapterView4LL(binding.llBtnContainer, 0, 0, 0, 0, margin, 0);
        }

        //关键提示布局
        binding.tvTps.post(new Runnable() {
            @Override
            public void run() {
                int txtWidth = binding.tvTps.getWidth();
                int minWidth = (int) (225 * AutoLayout.getUnitSize());
                int maxWidth = (int) (460 * AutoLayout.getUnitSize());
                if (txtWidth > minWidth) {
                    txtWidth = Math.min(txtWidth, maxWidth);
                    LayoutUtil.adapterView4RL(binding.llTips, txtWidth, 0);
                }
            }
        });

        //resizeView Call by postRunnable
        resizeView();

    }


    /**
     * 计算自适应高度
     */
    private void resizeView() {
        boolean showVip = EshopConfigManager3.get().getDetailVipConfig().getIsShow() == 1;
        // The budget is computed now from the current button visibility, then captured by the
        // posted runnable.
        int maxContentHeight = getMaxContentHeight(showVip);
        binding.llProductInfo.post(new Runnable() {
            @Override
            public void run() {

                // Heights come from getHeight's fixed-width measure, not from the views' laid-out
                // sizes.
                int goodsNameHeight = getHeight(binding.tvGoodsName);
                int goodsPriceHeight = getHeight(binding.tvPrice);
                int desHeight = getHeight(binding.tvGoodsDes);
                EshopLogUtil.test("goodsNameHeight =" + goodsNameHeight);
                EshopLogUtil.test("goodsPriceHeight =" + goodsPriceHeight);
                // Example with unitSize 2: a budget of 500, name 60 and price 40 leaves 500 - 60 -
                // 40 - 16 = 384 px; a visible original price takes its height off too.
                int remainHeight = (int) (maxContentHeight - goodsNameHeight - goodsPriceHeight - 8 * unitSize);
                EshopLogUtil.test("remainHeight =" + remainHeight);
                if (binding.tvOriginPrice.getVisibility() == View.VISIBLE) {
                    remainHeight -= getHeight(binding.tvOriginPrice);
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.llProductInfo.getLayoutParams();
                // A description taller than the space left gets weight 1 and height 0, so the info
                // block takes only the leftover space and the text scrolls in nsTxtDes; otherwise
                // the block wraps its content.
                if (desHeight > remainHeight) {
                    lp.weight = 1;
                    lp.height = 0;
                } else {
                    lp.weight = 0;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // Resets the scroll so new content starts at the top.
                binding.nsTxtDes.smoothScrollTo(0, 0);
                // Multi-line descriptions align to the start and a single line is centered; the
                // line count is valid here because the runnable runs after layout.
                if (binding.tvGoodsDes.getLineCount() > 1) {
                    binding.tvGoodsDes.setGravity(Gravity.START);
                } else {
                    binding.tvGoodsDes.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    /**
     * 计算最大内容高度
     *
     * @param showVip 是否显示vip
     * @return 最大内容高度 单位 px
     */
    private int getMaxContentHeight(boolean showVip) {
        // Example with unitSize 1, phone width 2000 and VIP shown: 2000 - 125 = 1875, minus the
        // 321 icon gives 1554, and with buy and discount visible, minus 2 x 121 gives 1312.
        float maxWidth = AutoLayout.getPhoneWidth();
        float unitSize = AutoLayout.getUnitSize();
        maxWidth = showVip ? maxWidth - 125 * unitSize : maxWidth;  //计算高度排除vip的影响
        int iconWidth = (int) (321 * unitSize);
        float btnWidth = 121 * unitSize;
        float maxContentWidth = maxWidth - iconWidth;
        if (binding.rlBtnGo.getVisibility() == View.VISIBLE) {
            maxContentWidth -= btnWidth;
        }
        if (binding.rlBtnBuy.getVisibility() == View.VISIBLE) {
            maxContentWidth -= btnWidth;
        }
        if (binding.rlBtnDiscount.getVisibility() == View.VISIBLE) {
            maxContentWidth -= btnWidth;
        }
        if (binding.rlRewardTips.getVisibility() == View.VISIBLE) {
            maxContentWidth -= btnWidth;
        }
        if (binding.tvGoodsTips.getVisibility() == View.VISIBLE) {
            maxContentWidth -= btnWidth;
        }
        return (int) maxContentWidth;
    }

    /**
     * Measures at an exact width of 460 design units. The height spec 0 equals UNSPECIFIED mode,
     * so the measured height is the text's full wrapped height.
     */
    public int getHeight(TextView textView) {
        textView.measure(View.MeasureSpec.makeMeasureSpec((int) (460 * AutoLayout.getUnitSize()), View.MeasureSpec.EXACTLY), 0);
        return textView.getMeasuredHeight();
    }

    /**
     * 从google或者华为 商店获取价格信息 和描述信息
     */
    private void requestPrice(ProductDetailBean inAppGoodsDetail, EshopPayDataBean payDataBean) {
       // A null detail returns with the original price still INVISIBLE and the old price texts in
       // place.
       if (inAppGoodsDetail == null) return;
        // The SKU in use always goes first; the product's own SKU is added only if it differs, so
        // equal IDs give a one-item list.
        List<String> skuIDS = new ArrayList<>();
        String originSku = inAppGoodsDetail.getInAppProductID(); // 商品真实id
        String skuId = payDataBean.getSku();  // 此刻使用的id
        skuIDS.add(skuId);
        if (!TextUtils.equals(skuId, originSku)) {
            skuIDS.add(originSku);
        }
        EshopLogUtil.d(TAG, "请求谷歌或者华为后台商品信息：" + JsonUtil.toJson(payDataBean));
        // The answer maps each requested SKU to a JSON string that is parsed into EshopComInfoBean
        // below.
        ShopManager.INSTANCE.getCallback().getComProductInfo(skuIDS, new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> stringStringMap) throws Exception {
                try {
                    String originPriceTxt = null;
                    String comInfoBeanJson = stringStringMap.get(skuId);
                    String originComInfoBeanJson = stringStringMap.get(originSku);
                    // With no data for the current SKU, non-international builds fall back to the
                    // local prices and relay out. International builds return, leaving the price
                    // texts unchanged and the original price hidden.
                    if (TextUtils.isEmpty(comInfoBeanJson)) {
                        if (!ShopManager.INSTANCE.isInternationalApp()) {
                            showPrice(payDataBean,inAppGoodsDetail);
                            relayoutUi();
                        }
                        return;
                    }
                    EshopComInfoBean eshopComInfoBean = JsonUtil.fromJson(comInfoBeanJson, EshopComInfoBean.class);
                    EshopComInfoBean originComInfo = null;
                    if (!TextUtils.isEmpty(originComInfoBeanJson)) {
                        originComInfo = JsonUtil.fromJson(originComInfoBeanJson, EshopComInfoBean.class);
                    }
                    String goodsNameTxt = eshopComInfoBean.getName();
                    String desTxt = eshopComInfoBean.getDes();
                    // When a substitute SKU is in use, name and description come from the
                    // product's own SKU if the store returned it.
                    if (!TextUtils.equals(skuId, originSku) && originComInfo != null) {
                        goodsNameTxt = originComInfo.getName();
                        desTxt = originComInfo.getDes();
                    }
                    // A non-blank name or description from the product detail overrides both store
                    // values.
                    if (!TextUtils.isEmpty(inAppGoodsDetail.getDescription().trim())) {
                        desTxt = inAppGoodsDetail.getDescription();
                    }
                    if (!TextUtils.isEmpty(inAppGoodsDetail.getGoodsName().trim())) {
                        goodsNameTxt = inAppGoodsDetail.getGoodsName();
                    }
                    String priceUnit = BBHelper.getAppContext().getString(R.string.eshop_price_unit);
                    // Price unit order: the store's price tag, else an empty unit for
                    // international builds, else the app's unit string.
                    if (!TextUtils.isEmpty(eshopComInfoBean.getPriceTag())) {
                        priceUnit = eshopComInfoBean.getPriceTag();
                    } else if (ShopManager.INSTANCE.isInternationalApp()) {
                        priceUnit = "";
                    }
                    binding.tvPrice.setVisibility(View.VISIBLE);
                    // An empty unit still leaves the separator, e.g. price 9.99 gives " 9.99".
                    binding.tvPrice.setText(String.format("%s %s", priceUnit, eshopComInfoBean.getPrice()));
                    binding.tvGoodsName.setText(goodsNameTxt);
                    binding.tvGoodsDes.setText(desTxt);
                    // Visibility is decided from the detail's own price and original price, not
                    // the store values, using the same numeric equality as hideOriginPrice.
                    if (!inAppGoodsDetail.showOriginPrice() || hideOriginPrice(inAppGoodsDetail.getPrice(), inAppGoodsDetail.getOriginalPrice())) {
                        binding.tvOriginPrice.setVisibility(View.GONE);
                    } else {
                        binding.tvOriginPrice.setVisibility(View.VISIBLE);
                        if (ShopManager.INSTANCE.isInternationalApp()) {
                            // International builds derive the original price from the store's
                            // micro amount; other builds show the store's original price string.
                            originPriceTxt = inAppGoodsDetail.getFormatOriginPrice(eshopComInfoBean.getPriceAmountMicros());
                            binding.tvOriginPrice.setText(String.format("%s %s", priceUnit, originPriceTxt));
                        } else {
                            binding.tvOriginPrice.setText(String.format("%s %s", priceUnit, eshopComInfoBean.getOriginPrice()));
                        }
                    }
                    // New texts change the measured heights, so the layout is recomputed.
                    relayoutUi();
                } catch (Exception e) {
                    // A parse or view error is logged, and views keep whatever was set before it.
                    EshopLogUtil.logException(e);
                }
            }
        });

    }

    /**
     * 获取原始价格
     *
     * @param priceAmountMicros 当前的谷歌售价
     * @param concernPrice      国内售价
     * @param currentPrice      当前售价
     */
    public static String getOriginPrice(long priceAmountMicros, String concernPrice, String currentPrice) {
        // Scales the store price by the ratio of the two local prices. Example: 6,000,000 micros,
        // concern "12", current "6" gives a ratio of 2, so 3.0 and "3"; 5,000,000 micros with a
        // ratio of 3 gives 1.666… and "1.67". A parse failure returns currentPrice.
        try {
            double concernPriceDouble = Double.parseDouble(concernPrice);
            double currentPriceDouble = Double.parseDouble(currentPrice);
            double price = priceAmountMicros / (concernPriceDouble / currentPriceDouble) / (1000 * 1000);
            if (Math.round(price) - price == 0) {
                return String.valueOf((long) price);
            }
            // Locale.CHINESE keeps '.' as the decimal separator whatever the device locale.
            return String.format(Locale.CHINESE, "%.2f", price);
        } catch (Exception esp) {
        }
        return currentPrice;
    }

    private void showPrice(EshopPayDataBean payDataBean, ProductDetailBean inAppGoodsDetail) {
        // Local prices are shown as the unit string, a space, and the raw pay-data price.
        binding.tvPrice.setText(BBHelper.getAppContext().getString(R.string.eshop_price_unit) + " " + payDataBean.getPrice());
        if (inAppGoodsDetail.showOriginPrice()) {
            binding.tvOriginPrice.setVisibility(View.VISIBLE);
            binding.tvOriginPrice.setText(BBHelper.getAppContext().getString(R.string.eshop_price_unit) + " " + payDataBean.getOriginPrice());
        } else {
            binding.tvOriginPrice.setVisibility(View.GONE);
        }
        binding.tvGoodsName.setText(payDataBean.getGoodsName());
        binding.tvGoodsDes.setText(inAppGoodsDetail.getDescription());
        // This check runs after the showOriginPrice branch: the original price is shown only when
        // showOriginPrice is set and the two prices differ numerically.
        if (!inAppGoodsDetail.showOriginPrice() || hideOriginPrice(payDataBean.getPrice(), payDataBean.getOriginPrice())) {
            binding.tvOriginPrice.setVisibility(View.GONE);
        } else {
            binding.tvOriginPrice.setVisibility(View.VISIBLE);
        }

        // Posted so the line count reflects the laid-out width; multi-line names align to the
        // start and a single line is centered.
        binding.tvGoodsName.post(() -> {
            if (binding.tvGoodsName.getLineCount() > 1) {
                binding.tvGoodsName.setGravity(Gravity.START);
            } else {
                binding.tvGoodsName.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * Returns true, meaning hide, for equal strings (both null included), for numerically equal
     * values such as "1.0" and "1", and for any value that fails to parse. Only different numbers,
     * e.g. "6" and "12", return false.
     */
    private boolean hideOriginPrice(String price1, String price2) {
        if (TextUtils.equals(price1, price2)) return true;
        try {
            return Double.parseDouble(price1) == Double.parseDouble(price2);
        } catch (Exception ignore) {
        }
        return true;
    }

    /**
     * Replaces the buy handler; passing null disables buy clicks.
     */
    public void setOnPayClick(View.OnClickListener onPayClick) {
        this.onPayClick = onPayClick;
    }

    public void setOnRewardClick(View.OnClickListener onRewardClick) {
        this.onRewardClick = onRewardClick;
    }

    /**
     * Replaces the discount handler; passing null disables discount clicks.
     */
    public void setOnDiscountClick(View.OnClickListener onDiscountClick) {
        this.onDiscountClick = onDiscountClick;
    }

    /**
     * Replaces the enter handler used in states 2 and 3.
     */
    public void setOnGoClickListener(View.OnClickListener listener) {
        this.onGoClickListener = listener;
    }
}
