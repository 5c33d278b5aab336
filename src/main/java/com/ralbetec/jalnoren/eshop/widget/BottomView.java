package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class BottomView extends RelativeLayout {

    private static final String TAG = "BottomView";

    /**
     * Prefix removed from the link before the link is split into path and query.
     */
    private static final String INTERFACE_NAME = "jalnoren://";
    private static final String ROUTE_NAME = "vipPurchase";
    private static final String ROUTE_TO_MEMBER_CENTER = "toMemberCenter";
    private String interfaceName;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * True only while the banner is shown after refreshUi; dealWithLink sets it back to false when
     * no price is found.
     */
    private boolean showBottom = false;

    /**
     * Stays false until dealWithLink parses a vipPurchase or toMemberCenter link; while it is
     * false, debug builds block the button click with a toast.
     */
    private boolean isRightLink;

    public boolean isShowBottom() {
        return showBottom;
    }

    private final float maxSize = 2338.0F;
    private final int margin = 666;
    private String packageID;

    private ImageView ivBg;
    private View bottomRoot;
    private AutoRelativeLayout rlBtn;
    private ImageView ivPay;
    private ImageView ivStone;
    private View viewHolder;
    private AutoTextView tvBuy;
    private AutoTextView tvContent;
    private ShopCallback callback;
    /**
     * Analytics label that also gates the click: the external onClickListener fires only while it
     * is "套餐", and dealWithLink changes it to "VIP中心" for the member-center route.
     */
    private String type = "套餐";
    /**
     * Exposure codes passed to onExposure: 1 when from is the home label, otherwise 2.
     */
    private int type_home = 1;
    private int type_detail = 2;
    private float txtMarginLeft = 588.0F;
    private String from;

    private EshopVipConfigBean.VipConfigBean data;
    private View llBuy;

    private void initView() {
        inflate(getContext(), R.layout.eshop_layout_bottom, this);
        callback = ShopManager.INSTANCE.getCallback();
        ivBg = findViewById(R.id.ivBg);
        bottomRoot = findViewById(R.id.bottomRoot);
        rlBtn = findViewById(R.id.rlBtn);
        ivPay = findViewById(R.id.ivPay);
        ivStone = findViewById(R.id.ivStone);
        tvBuy = findViewById(R.id.tvBuy);
        tvContent = findViewById(R.id.tvContent);
        viewHolder = findViewById(R.id.rlHolder);
        llBuy = findViewById(R.id.llBuy);

        View clickHolder = findViewById(R.id.clickHolder);
        // An empty listener makes clickHolder clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        clickHolder.setOnClickListener(v -> {

        });

        UIUtils.INSTANCE.setButtonAni(rlBtn);
        if (ItemSizeManager.get().isNeedResize()) {
            LayoutUtil.adapterView4RL(viewHolder, ItemSizeManager.get().getSideBarWidth(), 0);
        }
        float unitSize = AutoLayout.getUnitSize();
        float height = AutoLayout.getPhoneHeight();
        // Works out to 588 - (2339 - H/u)/2 in layout units, so the text margin shrinks by half of
        // the amount the screen height falls short of 2339 units; with u = 1 and H = 2139 it is
        // 588 - 100 = 488.
        float starStartX = (txtMarginLeft * unitSize - (2339.0F * unitSize - height) / 2f) / unitSize;
        LayoutUtil.adapterView4RL(tvContent, 0, 0, starStartX, 0, 0, 0);
        tvBuy.setTextColor(Color.parseColor("#FFF2D1"));

        rlBtn.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Only debug builds stop here; release builds continue even when the link was not
            // recognized.
            if (!isRightLink && BBHelper.isDebug()) {
                ToastUtil.showToastShort("错误：当前位置只支持跳转会员中心、订阅界面与国内直接购买");
                return;
            }
            EshopSoundManager.INSTANCE.playClick(getContext());
            // The click sound has already played when a missing link ends the handler here.
            if (data == null || TextUtils.isEmpty(data.getLink())) {
                return;
            }
            try {
                if (TextUtils.equals("套餐", type) && onClickListener != null) {
                    onClickListener.onClick(v);
                }
                recordClick();
                if (callback != null) {
                    // The third argument is 0 when the banner is opened from the home label and 1
                    // from anywhere else.
                    callback.openProtocol(data.getLink(), 0, TextUtils.equals(from, "首页") ? 0 : 1);
                }
            } catch (Exception e) {
                EshopLogUtil.test("兜底界常" + e.getMessage());
            }
        });
    }


    private OnClickListener onClickListener;

    public void setOnBottomVipClick(OnClickListener onBottomVipClick) {
        this.onClickListener = onBottomVipClick;
    }


    public void setData(EshopVipConfigBean.VipConfigBean data) {
        this.data = data;
        try {
            refreshUi();
        } catch (Exception e) {
            EshopLogUtil.test("未知异常");
        }
    }

    private void refreshUi() {
        // A missing bean or an isShow of 0 hides the whole banner.
        if (data == null || data.getIsShow() == 0) {
            setVisibility(GONE);
            showBottom = false;
            return;
        }
        // With a null callback this check is skipped and the banner is shown.
        if (callback != null && !callback.haveSubscribe()) {
            setVisibility(GONE);
            showBottom = false;
            return;
        }
        setVisibility(VISIBLE);
        showBottom = true;

        EshopImageLoadManager.loadImage(ivBg, data.getBgPic(), R.drawable.eshop_bottom_bg_default);
        if (TextUtils.isEmpty(data.getBtnPic())) {
            ivPay.setImageResource(R.drawable.eshop_ic_bottom_btn);
        } else {
            EshopImageLoadManager.loadImage(ivPay, data.getBtnPic(), R.drawable.eshop_ic_bottom_btn);
        }
        llBuy.setVisibility(data.isShowBtnTxt() ? VISIBLE : GONE);
        // The font color goes to Color.parseColor as is, so a value without "#" throws and is only
        // logged, and the previous text color stays.
        if (!TextUtils.isEmpty(data.getFontColor())) {
            try {
                tvContent.setTextColor(Color.parseColor(data.getFontColor()));
            } catch (Exception e) {
                EshopLogUtil.test("未知异常");
            }
        }
        tvContent.setText("");
        if (data.isShowDefaultText()) {
            tvContent.setUnitTextSize(54);
            tvContent.setVisibility(VISIBLE);
            tvContent.setText("超级VIP 解锁旗下200+款APP全部内容");
        } else {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(data.getText());
            tvContent.setUnitTextSize(54);
            tvContent.invalidate();
        }
        // Posted so it runs after the text has been laid out at size 54; if the text wraps to more
        // than one line, the size drops to 38.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("Nemo", tvContent.getLineCount() > 1);
                tvContent.setUnitTextSize(tvContent.getLineCount() > 1 ? 38 : 54);

            }
        });

        // Runs last because it can hide the banner again when no price is available.
        dealWithLink();
    }


    private void dealWithLink() {
        if (data == null) {
            return;
        }
        String link = data.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            String replace = link.replaceFirst(INTERFACE_NAME, "");
            // The pattern matches a literal "?", and only the text between the first and second
            // "?" is used as the query.
            String[] split = replace.split("[?]");

            if (split.length == 0) {
                isRightLink = false;
                return;
            }
            if (split.length < 2) {
                isRightLink = false;
                return;
            }
            // When the path is empty, interfaceName keeps the value from any earlier call.
            if (!TextUtils.isEmpty(split[0])) {
                String[] split1 = split[0].split("[/]");
                if (split1.length != 2) {
                    EshopLogUtil.e(TAG, "dealWithLink,协议异常");
                    isRightLink = false;
                    return;
                }
                interfaceName = split1[1].trim();
            }

            if (TextUtils.equals(interfaceName, ROUTE_NAME)) {
                isRightLink = true;
                type = "套餐";
                ivStone.setVisibility(GONE);
                // Removes the first match of the path text, treated as a regular expression, from
                // the query; a query that does not contain the path is left unchanged.
                String value = split[1].replaceFirst(split[0], "");
                if (!TextUtils.isEmpty(value) && value.length() > 1) {
                    if (value.startsWith("?")) {
                        value = value.substring(1);
                    }
                    // A query that is not raw JSON is URL-decoded as UTF-8, so
                    // "%7B%22packageID%22%3A%22p1%22%7D" becomes {"packageID":"p1"}.
                    if (!value.startsWith("{")) {
                        value = URLDecoder.decode(value, "UTF-8");
                    }
                    JSONObject jsonObject = new JSONObject(value);
                    // optString gives an empty string when the key is absent, and that empty value
                    // is still passed to getPrice.
                    packageID = jsonObject.optString("packageID");

                    ivStone.setVisibility(GONE);
                    String price = callback.getPrice(packageID);
                    EshopLogUtil.e(TAG, "获取到的价格数据：" + price);
                    // The price decides visibility: an empty price hides the banner and clears
                    // showBottom, overriding what refreshUi set.
                    if (TextUtils.isEmpty(price)) {
                        setVisibility(GONE);
                        showBottom = false;
                    } else {
                        llBuy.setVisibility(VISIBLE);
                        tvBuy.setText(callback.getPrice(packageID));
                    }
                }
            } else if (TextUtils.equals(interfaceName, ROUTE_TO_MEMBER_CENTER)) {
                isRightLink = true;
                type = "VIP中心";
            }


        } catch (Exception e) {
            // A failure in splitting, decoding or JSON parsing only prints the stack trace, and
            // isRightLink and type keep whatever values they held when the failure happened.
            e.printStackTrace();
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Skipped for the international app and whenever the banner is hidden; onExposure additionally
     * needs both a callback and a bean.
     */
    public void recordShow() {
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return;
        }
        if (showBottom) {
            EshopAioManager.recordBottomBannerShow(from, type);
            SharjahEventManager.get().recordBottomShow(from, type);
            if (callback != null && data != null)
                callback.onExposure(TextUtils.equals(from, "首页") ? type_home : type_detail, data.getLink());
        }
    }

    /**
     * Has no visibility check; the click handler calls it before opening the link.
     */
    public void recordClick() {
        EshopAioManager.recordBottomBannerClick(from, type);
        SharjahEventManager.get().recordBottomClick(from, type);
    }
}
