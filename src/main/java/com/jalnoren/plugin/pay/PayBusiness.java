/*
 * Keeps the device's paid state in step between two local stores, a KeyChain entry and a
 * SharedPreferences copy, and the pay-status service. initPaid picks at most one network query
 * based on the local marks. The device-ID query falls back to an Android-ID query when the reply
 * is not paid. Failures retry through the shared static count until three attempts, after which
 * PAID_BANNER_ERROR is set so a later initPaid queries again. A paid reply goes through
 * paySuccess, which stores the end time and pay mark; isPaid and getPayTime then read server user
 * info when logged in, or the local marks otherwise.
 */
package com.jalnoren.plugin.pay;

import android.Manifest;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.bo.BannerBo;
import com.jalnoren.bo.ParentCenterBo;
import com.jalnoren.plugin.pay.bean.PayStatusBean;
import com.jalnoren.plugin.pay.dl.PayManager;
import com.jalnoren.plugin.pay.util.PayUserUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description :   定义支付逻辑
 */
public class PayBusiness {

    /** 请求网络失败次数 */
    public static int count = 0;
    /**
     * Key of the pay mark, kept in both KeyChain and SharedPreferences; its expected value comes
     * from PayUserUtil.getHasPayTag for this device's Android ID.
     */
    private static final String PAID_BANNER = "PAID_BANNER";
    /**
     * Set to "true" once three queries fail in a row, and to "false" after an Android-ID reply;
     * initPaid queries the network while it reads "true".
     */
    private static final String PAID_BANNER_ERROR = "PAID_BANNER_ERROR";
    /**
     * initPaid queries the device-ID route while this KeyChain entry reads "true"; replies either
     * delete it or set it to "false".
     */
    private static final String WC_ORDER_ID = "WCPO";
    /**
     * Compared by hasWechatTime with the DateUtil.getCurDate() string, and deleted after any reply
     * to the WeChat query.
     */
    private static final String WC_ORDER_TIME = "WCPOT";

    /**
     * 查询支付状态
     */
    public static void initPaid() {
        //修复存储key、value不一致的问题
        repairTag();
        //判断是否支付
        if (PayBusiness.isPaidLocal()) {
            //已支付再去请求网络，确认状态
            getPayStatusFromNet();
        } else if (TextUtils.equals(KeyChainUtil.get().getKeyChain(WC_ORDER_ID), "true")) {
            //微信支付 KeyChain返回true，请求网络判断，状态
            getPayStatusFromNet();
        } else if (!PayBusiness.checkPaid()
                && (TextUtils.equals(KeyChainUtil.get().getKeyChain(PAID_BANNER_ERROR), "true")
                || !PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            //未支付，且KeyChain返回true或者没有开启存储权限，请求网络
            getPayStatusFromNet();
        } else if (hasWechatTime()) {
            //微信支付状态查询，存储时间和当前时间不一致
            getPayStatusForWeChat();
        }
    }

    /**
     * 查询微信的状态
     */
    private static void getPayStatusForWeChat() {
        // A single query with no retry: count is neither read nor changed here, so a failure
        // leaves the WeChat keys in place for the next initPaid.
        PayManager.get().postPayStatus(UrlUtil.getPayStatus(),
                        DeviceUtil.getDeviceId(App.get()), "2", "2")
                .enqueue(new BBCallback<BaseNetBean<PayStatusBean>>() {
                    @Override
                    protected void onSuccess(Call<BaseNetBean<PayStatusBean>> call, Response<BaseNetBean<PayStatusBean>> response) {
                        PayStatusBean legal = response.body().getData().get(0);
                        // A reply counts as paid only when both the top-level status and the first
                        // entry's device status are "1".
                        if ("1".equals(response.body().getStatus()) && "1".equals(legal.getDevicestatus())) {
                            paySuccess(legal.getVipTime().getEndTime());
                        }
                        // These keys are cleared on any successful reply, paid or not, so the
                        // WC_ORDER_ID branch of initPaid no longer matches.
                        KeyChainUtil.get().deleteKeyChain(PAID_BANNER_ERROR);
                        KeyChainUtil.get().deleteKeyChain(WC_ORDER_ID);
                        KeyChainUtil.get().deleteKeyChain(WC_ORDER_TIME);
                    }

                    @Override
                    protected void onFail(String msg) {
                        //查询失败，下一次打开接着查询
                    }
                });
    }

    /**
     * 判断是否需要对微信支付状态进行查询
     *
     * @return true是存储的时间和当前时间不相同，
     */
    private static boolean hasWechatTime() {
        // Returns true when the value read for WC_ORDER_TIME differs from today's
        // DateUtil.getCurDate() string; today's date is also the second argument to getKeyChain.
        String date = DateUtil.getCurDate();
        String keyChain = KeyChainUtil.get().getKeyChain(WC_ORDER_TIME, date);
        if (TextUtils.equals(date, keyChain)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 修复KeyChain、SharedPreferences存储状态不一样的问题
     */
    private static void repairTag() {
        // Copies the KeyChain pay mark into SharedPreferences only when it equals the expected tag
        // for this Android ID, so isPaidLocal, which reads only SharedPreferences, agrees with a
        // valid KeyChain mark; a mismatched mark is left untouched here.
        String keyValue = PayUserUtil.getHasPayTag(UIUtil.getAndroidID());
        String keyTag = KeyChainUtil.get().getKeyChain(PAID_BANNER);
        if (TextUtils.equals(keyValue, keyTag)) {
            SpUtil.putString(PAID_BANNER, keyValue);
        }
    }

    /**
     * Queries the pay status by device ID. count is shared with getPayStatusFromNetByAndroidId:
     * each onFail increments it and calls back here. Starting from 0, three failed requests raise
     * it to 3, and the fourth entry stops, marks PAID_BANNER_ERROR "true" and resets count.
     */
    public static void getPayStatusFromNet() {
        if (count >= 3) {
            KeyChainUtil.get().setKeyChain(PAID_BANNER_ERROR, "true");
            count = 0;
            return;
        }
        PayManager.get().postPayStatus(UrlUtil.getPayStatus(),
                        DeviceUtil.getDeviceId(App.get()), "2", "2")
                .enqueue(new BBCallback<BaseNetBean<PayStatusBean>>() {
                    @Override
                    protected void onSuccess(Call<BaseNetBean<PayStatusBean>> call, Response<BaseNetBean<PayStatusBean>> response) {
                        PayStatusBean legal = response.body().getData().get(0);
                        if ("1".equals(response.body().getStatus()) && "1".equals(legal.getDevicestatus())) {
                            paySuccess(legal.getVipTime().getEndTime());
                            // A paid reply resets the retry budget.
                            count = 0;
                        } else {
                            // When the device ID is not paid, count is set to 1 rather than
                            // incremented, so the Android-ID attempt and any retries after it
                            // allow at most two more failed requests before the limit.
                            count = 1;
                            getPayStatusFromNetByAndroidId();
                        }
                        // Runs on every reply, paid or not; the Android-ID callback later writes
                        // "false" to these same two keys.
                        KeyChainUtil.get().deleteKeyChain(PAID_BANNER_ERROR);
                        KeyChainUtil.get().deleteKeyChain(WC_ORDER_ID);
                    }

                    @Override
                    protected void onFail(String msg) {
                        //请求失败，进行再次请求
                        count++;
                        // Recursion through the callback, bounded by the count check at the top.
                        getPayStatusFromNet();
                    }
                });
    }

    /**
     * 以AndroidId请求一次状态
     */
    public static void getPayStatusFromNetByAndroidId() {
        // Same three-failure limit as getPayStatusFromNet, on the shared count.
        if (count >= 3) {
            KeyChainUtil.get().setKeyChain(PAID_BANNER_ERROR, "true");
            count = 0;
            return;
        }
        // Sends the Android ID and an empty last argument instead of the device ID and "2".
        PayManager.get().postPayStatus(UrlUtil.getPayStatus(),
                        UIUtil.getAndroidID(), "2", "")
                .enqueue(new BBCallback<BaseNetBean<PayStatusBean>>() {
                    @Override
                    protected void onSuccess(Call<BaseNetBean<PayStatusBean>> call, Response<BaseNetBean<PayStatusBean>> response) {
                        PayStatusBean legal = response.body().getData().get(0);
                        if ("1".equals(response.body().getStatus()) && "1".equals(legal.getDevicestatus())) {
                            paySuccess(legal.getVipTime().getEndTime());
                        } else {
                            // Only this route clears the local pay marks on a not-paid reply; the
                            // device-ID route leaves that decision to this call.
                            removeKeys();
                        }
                        // Written as "false" rather than deleted, which still fails initPaid's
                        // "true" checks.
                        KeyChainUtil.get().setKeyChain(PAID_BANNER_ERROR, "false");
                        KeyChainUtil.get().setKeyChain(WC_ORDER_ID, "false");
                        // A reply of either kind ends the retry chain.
                        count = 0;
                    }

                    @Override
                    protected void onFail(String msg) {
                        //请求失败，进行再次请求
                        count++;
                        // A failure restarts from the device-ID query, not this one, so the whole
                        // chain runs again within the remaining budget.
                        getPayStatusFromNet();
                    }
                });
    }

    /**
     * 支付成功
     *
     * @param endTime 支付成功后的到期时间
     */
    public static void paySuccess(String endTime) {
        //保存支付时间
        KeyChainUtil.get().setKeyChain("PT1", endTime);
        // Written to both stores because getPayTime reads KeyChain when storage permission is
        // granted and SharedPreferences otherwise.
        SpUtil.putString("PT1", endTime);
        // 发送支付成功通知
        RxBus.get().post("CPD", true);
        //保存标记位
        saveKeys();
        //去掉banner
        BannerBo.removeAd();
    }

    /**
     * 保存标记位
     */
    public static void saveKeys() {
        //用户没有登录，保存标记位
        if (!isLogin()) {
            String keyValue = PayUserUtil.getHasPayTag(UIUtil.getAndroidID());
            // Stored in both places so that checkPaid, which reads KeyChain, and isPaidLocal,
            // which reads SharedPreferences, both report paid.
            KeyChainUtil.get().setKeyChain(PAID_BANNER, keyValue);
            SpUtil.putString(PAID_BANNER, keyValue);
        }
    }

    public static void saveWeChatOrder() {
    }

    public static void removeWeChatOrder() {
    }

    /**
     * 重置支付状态
     */
    public static void removeKeys() {
        LogUtil.t("removeKys");
        // Removes the marks that checkPaid and isPaidLocal compare against the expected tag.
        KeyChainUtil.get().deleteKeyChain("PBNEW");
        KeyChainUtil.get().deleteKeyChain(PAID_BANNER);
        SpUtil.remove(PAID_BANNER);
    }

    /**
     * 判断是否支付
     *
     * @return true表示已经支付
     */
    public static boolean checkPaid() {
        boolean hasPay = false;
        //取出标记位
        String keyValue = KeyChainUtil.get().getKeyChain(PAID_BANNER);
        // An empty mark means unpaid, with no writes. A matching mark is mirrored into
        // SharedPreferences and counts as paid. A non-matching mark is blanked in KeyChain, so
        // later calls take the empty path.
        if (!TextUtils.isEmpty(keyValue)) {
            if (keyValue.equals(PayUserUtil.getHasPayTag(UIUtil.getAndroidID()))) {
                SpUtil.putString(PAID_BANNER, keyValue);
                hasPay = true;
            } else {
                KeyChainUtil.get().setKeyChain(PAID_BANNER, "");
            }
        }
        return hasPay;
    }

    /**
     * 是否登录
     *
     * @return true为已经登录
     */
    public static boolean isLogin() {
        // Logged in means only that ParentCenterBo holds user info.
        return ParentCenterBo.getUserInfoBean() != null;
    }

    /**
     * 判断是否支付，登录用户以服务器返回为主，未登录以本地标记为主
     *
     * @return true为已经支付
     */
    public static boolean isPaid() {
        // Server data wins when logged in: is_pay must be exactly "1", and the local marks are
        // ignored.
        UserInfoBean userInfoBean = ParentCenterBo.getUserInfoBean();
        if (userInfoBean == null) {
            return isPaidLocal();
        }
        //判断是否支付（0未支付，1已支付）
        if (TextUtils.equals(userInfoBean.is_pay(), "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断本地是否支付
     */
    public static boolean isPaidLocal() {
        // Reads only SharedPreferences, so it relies on repairTag, checkPaid or saveKeys having
        // mirrored the KeyChain mark there.
        return PayUserUtil.getHasPayTag(UIUtil.getAndroidID()).equals(SpUtil.getString(PAID_BANNER, ""));
    }

    /**
     * 获得支付时间
     */
    public static String getPayTime() {
        try {
            // Unpaid returns an empty string before any end time is read.
            if (!isPaid()) {
                return "";//未付款
            }
            //  yyyy.MM.dd
            UserInfoBean userInfoBean = ParentCenterBo.getUserInfoBean();
            String endTime;
            if (userInfoBean == null) {
                //判断是否开启存储权限，否则存SP，是存KeyChain
                if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    endTime = KeyChainUtil.get().getKeyChain("PT1");
                } else {
                    endTime = SpUtil.getString("PT1", "");
                }
            } else {
                // Logged-in users take the end time from the server's vip_time data instead of
                // local storage.
                endTime = userInfoBean.getVip_time().getVip_end_time();
            }

            // The end time is a string of seconds. For example, "-1" parses below zero and shows
            // 永久, while a positive value is multiplied by 1000 into milliseconds for DateUtil.
            long payTime = Long.parseLong(endTime);
            if (payTime < 0) {
                return "永久";
            }
            return DateUtil.getDateByTimeStamp(payTime * 1000);
        } catch (Exception exception) {
            // Any exception, such as a NumberFormatException from an empty stored value, is also
            // shown as 永久.
            return "永久";
        }
    }
}
