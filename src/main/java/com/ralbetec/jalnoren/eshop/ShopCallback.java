/*
 * Lists what the shop module asks of the host app: product prices and combined product info,
 * unlock-state refresh, payment and its result, reward video, login and SMS verification, policy
 * and record pages, and cached page JSON. The constants give pay-state, entry-page, refresh and
 * protocol-banner codes. Default methods let an implementation skip caching (empty strings),
 * pay-info reloads, unread-message listeners and user-info sync. They also return null from the
 * three UI hooks, so the shop uses its own error dialog, loading animation and error layout.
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

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 商城回调接口
 */
public interface ShopCallback {

    /**
     * The pay-state codes are 2, 3, 4 and 6, with no 0, 1 or 5 defined here, so test for a
     * specific constant rather than a range.
     */
    int PAY_STATE_PURCHASED = 2;//已购买
    int PAY_STATE_VIP = 3;//会员
    int PAY_STATE_LIMIT_FREE = 4;//周期免费
    int PAY_STATE_AD = 6;//广告解锁

    int FROM_HOME = 0;//游戏商城
    int FROM_DETAIL = 1;//内购单独解锁页面

    int REFRESH_TYPE_IN = 0;//进入游戏刷新
    int REFRESH_TYPE_FINISH = 1;//退出游戏刷新

    int PROTOCOL_TYPE_BOTTOM = 0;//底部banner
    int PROTOCOL_TYPE_TOP_BANNER = 1;//头部banner

    String getPrice(String productId);//获取商品价格

    void gameCallback(EshopUnlockBean unlockBean);//刷新游戏内购解锁状态

    /**
     * Results arrive through the RxJava Consumer instead of a return value, so an implementation
     * can answer after the call has returned.
     */
    void getComProductInfo(List<String> list, Consumer<Map<String, String>> resultPriceMap);//组合商品信息

    void giftDelivery();//礼包发放

    void onExposure(int type, String productId);

    void onCloseShop(String page, boolean isUseVip);

    void onPrivacyPolicy(Activity activity);

    void onTermsOfService(Activity activity);

    void onTransactionRecord(Activity activity, boolean fromHome);

    void onUserFeedback(Activity activity);

    void onRestorePurchases(Activity activity);

    void onRewardResult(boolean isSuccess);

    void preloadRewardVideo();

    boolean isRewardLoad();

    void openProductPreview(String productId, String duration, boolean isVip);

    void openVipCenter();//打开会员中心

    void onPay(Activity activity, EshopPayDataBean eshopPayDataBean, EshopAnalyse eshopAnalyse);

    void onPayCallback(int state, boolean isSuccess, String message);

    void openProtocol(String url, int type,int from);

    boolean showRewordVideo(boolean showLoading, boolean restore);

    /**
     * Outcomes come back through one of the two Kotlin callbacks rather than a return value.
     */
    void doLogin(Function0<Unit> success, Function0<Unit> fail);

    void onVerify(Function0<Unit> success, Function0<Unit> fail);//短信验证

    boolean needLimitMemoryUsage();

    boolean isShowRestore();

    boolean isShowContactUs();

    boolean haveSubscribe();

    boolean hasCache();

    /**
     * An empty string is the default, and the default setter below discards the json, so without
     * overrides nothing is cached.
     */
    default String getShopPageJsonFromLocal(){
        return "";
    }

    default void setShopPageJsonToLocal(String json) {

    }

    default String getShopDetailJsonFromLocal(){
        return "";
    }
    default void setShopDetailJsonFromLocal(String json) {
    }

    /**
     * 是否重新请求payload所需信息, 如商户id, appKey
     */
    default boolean reloadPayInfo(){
        return false;
    }

    /**
     * 注册未读取消息回调, 如有未读消息回调显示红点
     */
    default void registerUnreadNumber(Function1<? super Integer,Unit> listener){

    }
    /**
     * 取消注册未读消息回调
     */
    default void unregisterUnreadNumber(){

    }

    /**
     * 同步用户信息
     * @param type 要同步的信息类型，参见外部使用的地方
     * @param info 同步用户类型的对应字符串
     */
    default void synUserInfo(int type, String info){

    }

    /**
     * 自定义网络请求失败时弹框内容
     * @return null 则使用默认的弹框
     */
    default IErrorRes getNetErrorConfig(){
        return null;
    }

    /**
     * 添加加载商城功能时的加载动画，有返回IEshopLoading则添加，默认加载动画不再生效
     * @return null，使用默认的加载动画。子类可返回自定义的IEshopLoading实现，完成自定义的加载动画展示和隐藏动作
     */
    default IEshopLoading bindLoadingLayout(ViewGroup viewGroup){
        return null;
    }

    /**
     * 添加加载错误时的显示布局，有返回IEshopErrorLayout则添加，默认错误显示不再生效
     * @return null，使用默认的错误显示布局。
     */
    default IEshopErrorLayout bindErrorLayout(ViewGroup viewGroup){
        return null;
    }
}
