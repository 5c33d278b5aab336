/*
 * Wraps the Play Billing client in callback methods that report to an rx Observer. Every public
 * call goes through execute, which builds one shared client on first use and runs the task at once
 * if connected, or after startConnection reports OK. Queries answer through onNext then
 * onCompleted, or through onError. A purchase takes two steps: launchPurchaseFlow looks up the
 * sku's details, saves its observer in purchaseObserver and opens the billing screen. The result
 * later reaches the client's PurchasesUpdatedListener, which hands it to that saved observer once.
 * Only one purchase observer is kept at a time.
 */
package com.jalnoren.plugin.googleplaypurchases.common;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;

/**
 * Google Play 结算：连接、查询商品、查询已购、发起购买。
 * 出错时 onError 的 message 为结算返回码，cause 的 message 为说明。
 */
public class BillingHelper {

    /**
     * Built once by execute and shared by every later call.
     */
    private static BillingClient billingClient;
    /** 当前购买流程的回调，购买结果回来后清空 */
    private static Observer<List<Purchase>> purchaseObserver;

    private interface Task {
        void run();
    }

    /**
     * For example, a result with code 3 and debug message "x" gives a Throwable whose message is
     * "3" and whose cause's message is "x".
     */
    private static Throwable error(BillingResult result) {
        return new Throwable(String.valueOf(result.getResponseCode()), new Throwable(result.getDebugMessage()));
    }

    /**
     * 连接成功后执行任务，连接失败交给 observer.onError
     */
    private static void execute(final Task task, final Observer<?> observer) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(App.get()).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    // Taken and cleared before dispatch, so each purchase result reaches its
                    // observer at most once, and updates with no waiting purchase are dropped.
                    Observer<List<Purchase>> observer = purchaseObserver;
                    purchaseObserver = null;
                    if (observer == null) {
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Purchase results end with onNext alone; onCompleted is not called for
                        // them.
                        observer.onNext(purchases);
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // 用户取消：没有购买到任何商品
                        observer.onNext(Collections.<Purchase>emptyList());
                    } else {
                        observer.onError(error(billingResult));
                    }
                }
            }).enablePendingPurchases().build();
        }
        if (billingClient.isReady()) {
            // Already connected, so the task runs on the caller's thread.
            task.run();
            return;
        }
        // Each call made while disconnected starts its own connection attempt with its own
        // listener.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run();
                } else {
                    // Only this call's observer hears of the failure, and the task does not run.
                    observer.onError(error(billingResult));
                }
            }
        });
    }

    public static void querySkuDetails(final List<String> skuList, final String skuType, final Observer<List<SkuDetails>> observer) {
        execute(new Task() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // A null list on OK is sent as an empty list, so onNext never gets
                            // null here.
                            observer.onNext(skuDetailsList == null ? new ArrayList<SkuDetails>() : skuDetailsList);
                            observer.onCompleted();
                        } else {
                            observer.onError(error(billingResult));
                        }
                    }
                });
            }
        }, observer);
    }

    public static void queryPurchases(final String skuType, final Observer<List<Purchase>> observer) {
        execute(new Task() {
            @Override
            public void run() {
                // The result is returned directly, so onNext or onError fires inside run.
                Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    observer.onNext(result.getPurchasesList() == null ? new ArrayList<Purchase>() : result.getPurchasesList());
                    observer.onCompleted();
                } else {
                    // No cause is attached, unlike error(), so only the code string is reported.
                    observer.onError(new Throwable(String.valueOf(result.getResponseCode())));
                }
            }
        }, observer);
    }

    /**
     * 先查商品详情，再发起购买；结果由 PurchasesUpdatedListener 交给 observer（onNext 可能收到 null）
     */
    public static void launchPurchaseFlow(final String sku, final String skuType, final Observer<List<Purchase>> observer) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        querySkuDetails(skuList, skuType, new Observer<List<SkuDetails>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(List<SkuDetails> skuDetailsList) {
                // An empty list means the sku is unknown for this skuType; it is reported with
                // ITEM_UNAVAILABLE's code as the message.
                if (skuDetailsList.isEmpty()) {
                    observer.onError(new Throwable(String.valueOf(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE),
                            new Throwable("sku not found: " + sku)));
                    return;
                }
                // Stored before launching, so a result that arrives during launchBillingFlow still
                // finds the observer.
                purchaseObserver = observer;
                // Only the first details entry is used.
                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                BillingResult result = billingClient.launchBillingFlow(App.get().mainActivity, params);
                // The identity check skips the error when the listener has already taken and
                // cleared this observer, so the observer is told only once.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && purchaseObserver == observer) {
                    purchaseObserver = null;
                    observer.onError(error(result));
                }
            }
        });
    }
}
