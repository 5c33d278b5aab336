/*
 * Decides how a shop purchase request ends, and computes which state or badge a shop item should
 * display. A toPay call creates a trace, then stops at the first rule that applies: no network,
 * not logged in, VIP, already bought, or free for a limited time. Otherwise it hands off to the
 * host callback, with an optional parental check first. A successful login rebuilds the item and
 * calls toPay again. checkPayState combines VIP status, pay state, purchased module ids and label
 * text into one code. The singleton holds the account source, the pay data creator, the callback
 * and an in-memory list of ids, which updatePurchasedModuleId fills and clearCache empties.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.data.pay.IDataCreator;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 包名:com.ralbetec.jalnoren.eshop.manager
 * 描述:支付入口
 */
public class EshopPayManager {
    private static final String TAG = "EshopPayManager";
    //单例模式
    private static volatile EshopPayManager instance;
    /**
     * Module ids reported through updatePurchasedModuleId, stored without duplicates. They are
     * merged into the purchased list only in the international app, and they stay until clearCache
     * runs.
     */
    private final List<String> googlePurchasedIdList = new ArrayList<>();

    /**
     * Created once for the singleton; every login, VIP, hasPay and purchased-module check below
     * reads from it.
     */
    private final AccountDataSource dataSource = AccountDataFactory.get()
            .create();
    /**
     * Read once, when the singleton is built, and final. If it was null at that moment, every
     * branch that needs the callback is skipped for the life of the instance.
     */
    private final ShopCallback callback = ShopManager.INSTANCE.getCallback();

    private EshopPayManager() {
        // The creator is only used after a successful login, to rebuild the item data from its
        // good id.
        creator = PayDataFactory.get()
                .create();
    }

    /**
     * Double-checked locking: the outer test avoids locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two instances.
     */
    public static EshopPayManager get() {
        if (instance == null) {
            synchronized (EshopPayManager.class) {
                if (instance == null) {
                    instance = new EshopPayManager();
                }
            }
        }
        return instance;
    }

    private IDataCreator creator;

    /**
     * 支付入口
     *
     * @param activity 界面
     * @param bean     商品数据
     * @param analyse  埋点数据
     * @param verify   是否先做家长验证
     */
    public void toPay(final Activity activity, final EshopPayDataBean bean, final EshopAnalyse analyse, boolean verify) {
        // A null activity returns before any trace data is created, so no trace or failure event
        // is recorded for that call.
        if (activity == null) {
            return;
        }
        EshopLogUtil.d(TAG, "toPay() called with: activity = [" + activity + "], bean = [" + JsonUtil.toJson(bean) + "], analyse = [" + analyse + "], verify = [" + verify + "]");
        //开始支付
        EshopPurchaseTraceManager.get()
                .getImp()
                .createTraceData(analyse);
        //没网情况下
        if (!NetUtil.isNetActive()) {
            // createTraceData has already run for this call, so the onNetError inside doOnNoNet
            // follows a trace that belongs to it.
            doOnNoNet(analyse);
            return;
        }
        //没有登录情况下、进入登录
        if (!dataSource.isLogin()) {
            // On login success the item is rebuilt and toPay is called again with verify set to
            // false, so the retried call never shows the parental check.
            doLogin(activity, analyse, bean);
            return;
        }
        //当前已经是VIP,直接开始游戏
        if (dataSource.isVip()) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                // Callback codes: 3 for a VIP unlock, 2 for an item already bought, 4 for a
                // limited-time free item; each of these passes true as success.
                callback.onPayCallback(3, true, "VIP解锁");
            }
            return;
        }

        //当前商品已经购买，直接开始游戏
        if (bean.getPayState() == 3) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("您已购买过该内容");
            }
            if (callback != null) {
                callback.onPayCallback(2, true, "已购买解锁");
            }
            return;
        }


        //免费商品、无折扣且处于限免时直接开始游戏
        if (bean.getOriginGoodsType() == 0 && bean.getDiscountType() == -1 && isLimitFree(bean.isLimitFree(), bean.getUserType())) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                callback.onPayCallback(4, true, "限免解锁");
            }
            return;
        }

        // With no callback nothing happens after the trace is created: no payment and no failure
        // event.
        if (callback != null) {
            if (verify) {
                EshopLogUtil.e(TAG, "支付-打开验证框");
                // onPay is called only from the success branch of onVerify.
                onVerify(activity, bean, analyse);
            } else {
                callback.onPay(activity, bean, analyse);
            }

        }
    }

    /**
     * 登录
     *
     * @param activity 界面
     * @param analyse  埋点
     * @param bean     商品数据
     */
    private void doLogin(final Activity activity, final EshopAnalyse analyse, final EshopPayDataBean bean) {
        EshopLogUtil.e(TAG, "开始登录");
        if (callback != null) {
            // The first function runs after a successful login, the second after a failed or
            // cancelled one.
            callback.doLogin(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    //刷新数据
                    ShopManager.INSTANCE.refreshData();
                    //记录日志
                    if (analyse.isHomePage()) {
                        SharjahEventManager.get()
                                .recordHomeItemClickFeedback(analyse.getActionEvent("登录成功"));
                        EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录成功");
                    } else {
                        SharjahEventManager.get()
                                .recordDetailClickFeedback(analyse.getActionEvent("登录成功"));
                    }

                    // The bean passed in is not reused; a fresh one is built from its good id
                    // before toPay runs again.
                    EshopPayDataBean bean1 = creator.createData(bean.getGoodId());
                    toPay(activity, bean1, analyse, false);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (analyse.isHomePage()) {
                        SharjahEventManager.get()
                                .recordHomeItemClickFeedback(analyse.getActionEvent("登录失败"));
                        EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录失败");
                    } else {
                        SharjahEventManager.get()
                                .recordDetailClickFeedback(analyse.getActionEvent("登录失败"));
                    }

                    // A failed login is also recorded as a payment failure, with the message for a
                    // user-cancelled login.
                    SharjahEventManager.get()
                            .recordPayFail(analyse.getFromPage(), analyse.getPayEventWithFailMsg("用户取消登录"));
                    EshopAioManager.recordPayFail("用户取消登录");
                    return null;
                }
            });
        }

    }

    /**
     * 无网情况下记录日志+吐司
     */
    private void doOnNoNet(EshopAnalyse analyse) {
        // Shows the network-error toast, records the payment failure to both event managers and
        // closes the trace through onNetError.
        ToastUtil.showToastShort(R.string.eshop_net_error);
        SharjahEventManager.get()
                .recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("无网络"));
        EshopAioManager.recordPayFail("无网络");
        EshopPurchaseTraceManager.get()
                .getImp()
                .onNetError();

    }

    /**
     * 做家长验证
     */
    private void onVerify(final Activity activity, final EshopPayDataBean bean, final EshopAnalyse analyse) {
        // Only reached from toPay after the callback was found non-null.
        callback.onVerify(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (analyse.isHomePage()) {
                    SharjahEventManager.get()
                            .recordHomeItemClickFeedback(analyse.getActionEvent("家长验证成功"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证成功");
                } else {
                    SharjahEventManager.get()
                            .recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"));
                }

                callback.onPay(activity, bean, analyse);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (analyse.isHomePage()) {
                    SharjahEventManager.get()
                            .recordHomeItemClickFeedback(analyse.getActionEvent("家长验证失败"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证失败");
                } else {
                    SharjahEventManager.get()
                            .recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"));
                }

                SharjahEventManager.get()
                        .recordPayFail(analyse.getFromView(),
                                analyse.getPayEventWithFailMsg("家长验证失败"));
                EshopAioManager.recordPayFail("家长验证失败");
                return null;
            }
        });
    }


    /**
     * 功能： 限免解锁
     *
     * @param limitFree 是否限免
     * @param userType  限免人群
     */
    public boolean isLimitFree(boolean limitFree, int userType) {
        // Not limited-time free gives false, and the international app gives true for any
        // userType. Otherwise 0 means all users, 1 only users who have never paid, 2 only users
        // who have paid, and any other value false. Example: limitFree true, userType 1, hasPay
        // true gives false.
        if (!limitFree) {
            return false;
        }
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return true;
        }
        switch (userType) {
            case 0:
                return true;
            case 1:
                return !dataSource.hasPay();
            case 2:
                return dataSource.hasPay();
            default:
                return false;
        }
    }


    /**
     * 检查支付状态
     *
     * @param bean  商城单个内容数据
     * @param label 优先展示的标签
     * @return 返回展示状态
     */
    public int checkPayState(EshopPayDataBean bean, String label) {
        // Codes are returned in this order: null bean 0, VIP 2, empty module list 3, pay state 3
        // gives 3, pay state 2 gives 2. The module check and labels come after that.
        if (bean == null) {
            return 0;
        }
        //会员状态、不需要显示任何标签
        if (dataSource.isVip()) {
            EshopLogUtil.d(TAG, "是会员");
            return 2;
        }

        if (bean.getModuleIdList()
                .isEmpty()) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }

        //当前商品已全部购买
        if (bean.getPayState() == 3) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }

        if (bean.getPayState() == 2) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 2;
        }

        //获取已经购买模块信息
        List<String> purchasedModuleId = getPurchasedModuleId();
        //判断商品模块信息是否都在已经购买的模块信息中
        List<String> moduleIdList = bean.getModuleIdList();
        // Collects the item's module ids that are not yet purchased. Example: modules [a,b] with
        // purchased [a,b,c] leaves temp empty and returns 3; with purchased [a] it leaves [b] and
        // the checks go on.
        List<String> temp = new ArrayList<>();
        for (String s : moduleIdList) {
            if (purchasedModuleId.contains(s)) {
                continue;
            }
            temp.add(s);
        }
        if (temp.isEmpty()) {
            return 3;
        }

        //指定标签优先显示
        if (!TextUtils.isEmpty(label)) {
            if (label.contains("discount") || label.contains("限时打折")) {
                return 9;
            } else if (label.contains("new") || label.contains("新")) {
                return 7;
            } else if (label.contains("hot") || label.contains("热")) {
                return 8;
            }
        }

        //免费商品：限免、免费试玩或特惠时显示对应标签
        if (bean.getOriginGoodsType() == 0) {
            if (isLimitFree(bean.isLimitFree(), bean.getUserType())) {
                return 1;
            }
            if (isFreeTry(bean.getLocalFreeConfig())) {
                return 6;
            }
            if (bean.getDiscountType() != -1 || bean.getPayState() == 10) {
                EshopLogUtil.test("特惠购买");
                return 10;
            }
        }
        return bean.getPayState();
    }


    private boolean isFreeTry(GameFreeConfigBean bean) {
        // A null config, or free type -1, means there is no free trial.
        return bean != null && bean.getFreeType() != -1;
    }

    /*-------- 谷歌处理内容 ----------*/

    /**
     * 获取已经购买商品列表
     */
    public List<String> getPurchasedModuleId() {
        // Outside the international app the account source's list is returned as it is. Inside it,
        // the in-memory ids are appended to the same list object, with no check against ids
        // already in it.
        if (!ShopManager.INSTANCE.isInternationalApp()) {
            return dataSource.getPurchasedModule();
        }
        List<String> purchasedModuleId = dataSource.getPurchasedModule();
        if (purchasedModuleId != null) {
            purchasedModuleId.addAll(googlePurchasedIdList);
        }
        EshopLogUtil.e(TAG, "谷歌-已经购买商品数据是->", JsonUtil.toJson(purchasedModuleId));
        return purchasedModuleId;
    }

    /**
     * 处理更新回调信息
     */
    public void updatePurchasedModuleId(String data) {
        try {
            // Null or empty data is ignored, and an id already in the list is not added twice.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (!googlePurchasedIdList.contains(data)) {
                googlePurchasedIdList.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空已经购买数据
     */
    public void clearCache() {
        try {
            // Drops only the in-memory ids; the purchased modules held by the account source are
            // not touched.
            googlePurchasedIdList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
