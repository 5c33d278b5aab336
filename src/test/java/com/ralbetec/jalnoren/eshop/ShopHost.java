/*
 * Implements ShopCallback for the shop tests. Each query is answered from a field or a fixed
 * value, and each action is logged as a short string in calls, while unlocks and the last paid
 * bean are kept separately. Tests set fields before opening a screen and compare the log
 * afterwards. One instance is shared as a static in ShopScreensTest, so reset() must run before
 * each test to bring every field back to its default.
 */
package com.ralbetec.jalnoren.eshop;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The tests' host: answers from local JSON and records what the shop asks of it. */
public class ShopHost implements ShopCallback {
    /**
     * Two goods, IDs 11 and 12, with SKUs sku11 and sku12. Only the second has introduceUrl, and
     * each lists its pictures in one string split by $.
     */
    static final String GOODS = "{\"inAppGoodsInfoList\":[{\"goodsID\":11,\"goodsName\":\"Farm\",\"description\":\"d\",\"moduleIDList\":[\"m11\"],\"price\":\"1.99\",\"original_Price\":\"2.99\",\"inAppProductID\":\"sku11\",\"introducePicList\":\"p1.png$p2.png\"},"
            + "{\"goodsID\":12,\"goodsName\":\"Zoo\",\"description\":\"d\",\"moduleIDList\":[\"m12\"],\"price\":\"0.99\",\"original_Price\":\"0.99\",\"inAppProductID\":\"sku12\",\"introduceUrl\":\"v12.mp4\",\"introducePicList\":\"p3.png\"}]}";
    /**
     * One area of view type 2 that holds the same two goods, with goodsID sent as strings. Tests
     * add areas in front by cutting off the leading {"areaData":[ text, so that prefix has to stay
     * exactly as written.
     */
    static final String PAGE = "{\"areaData\":[{\"viewTypeCode\":2,\"areaID\":\"a1\",\"areaName\":\"Hot\",\"moduleCode\":\"Matrix_InApp_Common\",\"titleType\":1,\"title\":\"Hot\","
            + "\"goodsData\":[{\"id\":\"g11\",\"title\":\"Farm\",\"fieldData\":{\"goodsID\":\"11\",\"goodsName\":\"Farm\",\"price\":\"1.99\",\"moduleIDList\":[\"m11\"],\"inAppProductID\":\"sku11\"}},"
            + "{\"id\":\"g12\",\"title\":\"Zoo\",\"fieldData\":{\"goodsID\":\"12\",\"goodsName\":\"Zoo\",\"price\":\"0.99\",\"moduleIDList\":[\"m12\"],\"inAppProductID\":\"sku12\"}}]}]}";

    /**
     * Returned as the local page and detail JSON. Setting page to an empty string leaves the shop
     * no data to show.
     */
    String page = PAGE, goods = GOODS;
    /**
     * These are the answers given by haveSubscribe, isRewardLoad, doLogin, onVerify and
     * needLimitMemoryUsage.
     */
    boolean vip, rewardLoaded, loginOk = true, verifyOk = true, limitMemory = true;
    final List<String> calls = new ArrayList<>();
    final List<EshopUnlockBean> unlocks = new ArrayList<>();
    EshopPayDataBean paid;
    // the host's own loading and error layouts (null: the shop's built-in ones)
    IEshopLoading loading;
    IEshopErrorLayout error;
    /**
     * Returned by getNetErrorConfig. Tests set it to give the built-in error layout their own
     * icon.
     */
    IErrorRes errorRes;

    void reset() {
        page = PAGE;
        goods = GOODS;
        vip = rewardLoaded = false;
        loginOk = verifyOk = limitMemory = true;
        calls.clear();
        unlocks.clear();
        paid = null;
        loading = null;
        error = null;
        errorRes = null;
    }

    @Override public String getPrice(String productId) { return "1.99"; }
    @Override public void gameCallback(EshopUnlockBean unlockBean) { unlocks.add(unlockBean); }
    /**
     * The call is only logged; the result consumer is not called.
     */
    @Override public void getComProductInfo(List<String> list, Consumer<Map<String, String>> result) { calls.add("comProductInfo"); }
    @Override public void giftDelivery() { calls.add("giftDelivery"); }
    @Override public void onExposure(int type, String productId) { calls.add("exposure " + type); }
    @Override public void onCloseShop(String page, boolean isUseVip) { calls.add("close " + page + " " + isUseVip); }
    @Override public void onPrivacyPolicy(Activity activity) { calls.add("privacy"); }
    @Override public void onTermsOfService(Activity activity) { calls.add("terms"); }
    @Override public void onTransactionRecord(Activity activity, boolean fromHome) { calls.add("records"); }
    @Override public void onUserFeedback(Activity activity) { calls.add("feedback"); }
    @Override public void onRestorePurchases(Activity activity) { calls.add("restore"); }
    @Override public void onRewardResult(boolean isSuccess) { calls.add("reward " + isSuccess); }
    @Override public void preloadRewardVideo() { calls.add("preload"); }
    @Override public boolean isRewardLoad() { return rewardLoaded; }
    @Override public void openProductPreview(String productId, String duration, boolean isVip) { calls.add("preview"); }
    @Override public void openVipCenter() { calls.add("vipCenter"); }
    /**
     * Keeps the bean for later checks and logs its SKU.
     */
    @Override public void onPay(Activity activity, EshopPayDataBean bean, EshopAnalyse analyse) { paid = bean; calls.add("pay " + bean.getSku()); }
    @Override public void onPayCallback(int state, boolean isSuccess, String message) { calls.add("payCallback " + state); }
    @Override public void openProtocol(String url, int type, int from) { calls.add("protocol " + url); }
    @Override public boolean showRewordVideo(boolean showLoading, boolean restore) { calls.add("rewardVideo"); return true; }
    /**
     * Runs the success or the fail function at once, on the calling thread, chosen by loginOk.
     * onVerify does the same with verifyOk.
     */
    @Override public void doLogin(Function0<Unit> success, Function0<Unit> fail) { calls.add("login"); (loginOk ? success : fail).invoke(); }
    @Override public void onVerify(Function0<Unit> success, Function0<Unit> fail) { calls.add("verify"); (verifyOk ? success : fail).invoke(); }
    @Override public boolean needLimitMemoryUsage() { return limitMemory; }
    /**
     * Fixed answers: restore is offered, contact is not, and there is never a cache.
     */
    @Override public boolean isShowRestore() { return true; }
    @Override public boolean isShowContactUs() { return false; }
    @Override public boolean haveSubscribe() { return vip; }
    @Override public boolean hasCache() { return false; }
    @Override public String getShopPageJsonFromLocal() { return page; }
    @Override public String getShopDetailJsonFromLocal() { return goods; }
    @Override public IEshopLoading bindLoadingLayout(ViewGroup viewGroup) { return loading; }
    @Override public IEshopErrorLayout bindErrorLayout(ViewGroup viewGroup) { return error; }
    @Override public IErrorRes getNetErrorConfig() { return errorRes; }

    /**
     * Builds a map from alternating keys and values; for example, map("a","1","b","2") gives a→1
     * and b→2. A repeated key keeps its last value, and an odd count throws on the last key.
     */
    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
