/*
 * Fetches in-app goods details from the network and reports them to a callback on the main thread.
 * create returns the singleton itself, so callers can chain it the same way as the other
 * factories.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.network.EshopApiManager;
import com.ralbetec.jalnoren.eshop.network.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

/**
 * 内购商品数据来源：请求商品详情接口（ShopService.getGoodsDetail）
 */
public class InAppDataFactory {
    private static final InAppDataFactory INSTANCE = new InAppDataFactory();

    public static InAppDataFactory get() {
        return INSTANCE;
    }

    public InAppDataFactory create() {
        return this;
    }

    /**
     * @param callback     成功时传入商品数据，失败时传入 null
     * @param durationCall 是否为定时刷新发起的请求（请求方式相同）
     */
    public void getInAppGoods(Function1<InAppProductBean, Void> callback, boolean durationCall) {
        // The request runs on the io scheduler and its result is observed on the Android main
        // thread, so the callback may touch views.
        ShopService.Builder.INSTANCE.get().getGoodsDetail(EshopApiManager.getGoodsDetailUrl(), true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<InAppProductBean>>() {
                    @Override
                    public void onSuccess(BBResponse<InAppProductBean> response) {
                        // The base observer's handling runs first, before the callback is invoked.
                        super.onSuccess(response);
                        // A response that failed or has empty data is reported as null, the same
                        // as a network failure. The callback cannot tell these cases apart.
                        callback.invoke(response.isSuccessAndNotEmpty() ? response.getData() : null);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        callback.invoke(null);
                    }
                });
    }
}
