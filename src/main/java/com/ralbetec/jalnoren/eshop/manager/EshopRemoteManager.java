/*
 * Holds the shop's page layout config and in-app product list in memory as one shared instance,
 * loads them on demand and answers product lookups from the loaded list. request and requestDetail
 * start a batch: each needed load is marked LOADING in states, and the async results from
 * requestPageData and requestGoodsData report back through checkState, which calls the stored
 * listener once. isRequest blocks a second batch until the first ends. The ...InGoogle methods run
 * outside that batch: they first serve copies stored through the ShopManager callback, then
 * refresh from the network and write the result back.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.network.EshopApiManager;
import com.ralbetec.jalnoren.eshop.network.ShopService;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Description:数据管理类
 */
public final class EshopRemoteManager {

    public static final EshopRemoteManager INSTANCE = new EshopRemoteManager();
    private EshopRemoteManager() {
        //构造
    }

    private final List<GameFreeConfigBean> dataSet = new ArrayList<>();
    /**
     * True from the start of a batch until checkState reports its outcome; while set, request and
     * requestDetail return without calling their listener.
     */
    private boolean isRequest;
    /**
     * Shared by the batch flow and requestPageDataInGoogle, so a call to one replaces a listener
     * the other may still be holding.
     */
    private RequestListener listener;
    private GoodsPageData goodsPageData;//配置数据
    private InAppProductBean goodsData;
    /**
     * Key 0 tracks the page config load and key 1 the goods load; only keys put here during a
     * batch are counted by checkState.
     */
    private Map<Integer, State> states = new HashMap<>();

    public boolean hasData() {
        // Both pieces must be loaded; request uses this to answer at once instead of starting a
        // batch.
        return goodsPageData != null && goodsData != null;
    }

    public GoodsPageData getPageData() {
        return goodsPageData;
    }

    public InAppProductBean getProducts(){
        return goodsData;
    }

    public ProductDetailBean getProductDetail(String moduleId, String goodsId) {

        // A goods id match wins; only when none is found does it fall back to the first goodsType
        // 0 entry linked to moduleId.
        return getProductDetailByGoodsId(goodsId) == null?getProductDetailByModuleId(moduleId):getProductDetailByGoodsId(goodsId);
    }


    public List<ProductDetailBean> getDetailByModuleId(String moduleId) {

        // Returns null when products or their info list are missing, but an empty list when
        // nothing matches, including for an empty moduleId.
        if (getProducts() == null) {
            return null;
        }
        List<ProductDetailBean> list = new ArrayList<>();
        List<ProductDetailBean> detailList = getProducts().getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for (ProductDetailBean detailBean : detailList) {
            List<String> mIdList = detailBean.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && mIdList != null && mIdList.contains(moduleId)) {
                list.add(detailBean);
            }
        }
        return list;
    }

    public ProductDetailBean getProductDetailByGoodsId(String goodsId) {
        if (getProducts() == null) {
            return null;
        }
        List<ProductDetailBean> detailList = getProducts().getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for (ProductDetailBean detailBean : detailList) {
            // The goods id is turned into a string before comparing, and String.valueOf never
            // yields null, so a null goodsId matches nothing.
            if (TextUtils.equals(String.valueOf(detailBean.getGoodsID()), goodsId)) {
                return detailBean;
            }
        }
        return null;
    }

    public List<ProductDetailBean> getGroupDetail(String moduleId){
        List<ProductDetailBean> list = new ArrayList<>();
        // Unlike getDetailByModuleId, this gives an empty list when products are not loaded, yet
        // still null when the info list is missing.
        if(getProducts() == null){
            return list;
        }
        List<ProductDetailBean> detailList = getProducts().getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for(ProductDetailBean detailBean:detailList){
            // Entries of goodsType 0 are left out here; getProductDetailByModuleId searches only
            // those.
            if(detailBean.getGoodsType() == 0){
                continue;
            }
            List<String> mIdList = detailBean.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && mIdList != null && mIdList.contains(moduleId)) {
                list.add(detailBean);
            }
        }
        return list;
    }

    /**
     * Returns the first goodsType 0 entry whose module list contains moduleId, or null.
     */
    private ProductDetailBean getProductDetailByModuleId(String moduleId){
        if(getProducts() == null){
            return null;
        }
        List<ProductDetailBean> detailList = getProducts().getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for(ProductDetailBean detailBean:detailList){
            if(detailBean.getGoodsType() == 0){
                List<String> mIdList = detailBean.getModuleIDList();
                if (!TextUtils.isEmpty(moduleId) && mIdList != null && mIdList.contains(moduleId)) {
                    return detailBean;
                }
            }
        }
        return null;
    }

    /**
     * A call made while a batch is running is dropped and its listener is never called.
     */
    public void request(RequestListener requestListener) {
        if (isRequest) {
            return;
        }
        if (hasData()) {
            requestListener.onSuccess();
            return;
        }
        isRequest = true;
        listener = requestListener;
        // Cleared before either load starts so states from an earlier batch cannot decide this
        // one.
        states.clear();
        requestPageData();
        // If only one piece was missing, the other method calls checkState for a key that was just
        // cleared and never added, so that call is ignored and the outcome rests on the missing
        // piece alone.
        requestGoodsData(false);
    }

    public void requestDetail(RequestListener requestListener){
        if(isRequest){
            return;
        }
        // Only the product list is needed here, so an existing page config does not matter.
        if(getProducts()!=null){
            requestListener.onSuccess();
            return;
        }
        isRequest = true;
        listener = requestListener;
        states.clear();
        requestGoodsData(false);
    }

    /**
     * Drops only the page config; a running batch and the product list are left as they are.
     */
    public void clearHomePageData(){
        goodsPageData = null;
    }

    /**
     * The product list is kept, so a later request fetches only the page config.
     */
    public void clear() {
        goodsPageData = null;
        isRequest = false;
        listener = null;
        states.clear();
    }

    /**
     * 请求配置数据
     */
    private void requestPageData() {
        if (goodsPageData != null) {
            // When called from request this key is absent from states, so checkState returns
            // without effect.
            checkState(0, State.SUCCESS);
            return;
        }

        // Registered before the call so checkState waits for this result.
        states.put(0, State.LOADING);
        ShopService.Builder.INSTANCE.get().getPageData(EshopApiManager.getShopPageUrl(), "MatrixInAppGoodsIndex3")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(BBResponse<GoodsPageData> response) {
                        super.onSuccess(response);
                        State result = State.FAIL;
                        // Only a successful and non-empty response counts as SUCCESS; a successful
                        // but empty one is still recorded as a success yet resolves key 0 as FAIL.
                        if (response.isSuccessAndNotEmpty()){
                            GoodsPageData data = response.getData();
                            goodsPageData = assemble(data);
                            result = State.SUCCESS;
                            EshopLogUtil.e("requestPageData",JsonUtil.toJson(goodsPageData));
                        }
                        if(response.isSuccess()){
                            EshopAioManager.recordRequest("成功","未定义");
                        }else{
                            EshopAioManager.recordRequest("失败",response.getResultMessage());
                        }
                        checkState(0, result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        EshopAioManager.recordRequest("失败",e.getMessage());
                        checkState(0, State.FAIL);
                    }
                });
    }

    /**
     * Gives every item a position label: navigation tabs get area_tab and their items
     * area_tab_item, banner items a fixed label, other items area_index, all counted from 1; for
     * example area "Hot", tab 2, item 3 gives "Hot_2_3".
     */
    private GoodsPageData assemble(GoodsPageData pageData){
        try {
            // A null pageData throws here, the exception is caught and null is returned.
            List<GoodsGroupData> dataList = pageData.getAreaData();
            if(dataList == null){
                return pageData;
            }
            for (int i = 0,size=dataList.size(); i < size; i++) {
                GoodsGroupData groupData = dataList.get(i);
                String areaName = groupData.getAreaName();
                String moduleCode = groupData.getModuleCode();
                boolean isNavigation =  TextUtils.equals(moduleCode,"Matrix_InApp_Navigation");
                if(isNavigation){
                    List<GoodsAreaTab> areaTab = groupData.getAreaTab();
                    if(areaTab == null||areaTab.isEmpty()){
                        continue;
                    }
                    for(int j=0;j<areaTab.size();j++){
                        GoodsAreaTab data = areaTab.get(j);
                        data.setLocalProductPlace(areaName+"_"+(j+1));
                        // A tab whose item list is null throws here; the catch stops labelling and
                        // returns the data tagged so far.
                        for(int g=0;g<data.getData().size();g++){
                            GoodsData goods = data.getData().get(g);
                            goods.setLocalProductPlace(areaName+"_"+(j+1)+"_"+(g+1));
                        }
                    }
                }else {
                    List<GoodsData> goodsData = groupData.getGoodsData();
                    if(goodsData==null||goodsData.isEmpty()){
                        continue;
                    }
                    for(int j=0;j<goodsData.size();j++){
                        GoodsData goods = goodsData.get(j);
                        if(TextUtils.equals(moduleCode,"Matrix_InApp_Banner")){
                            goods.setLocalProductPlace("顶部banner");
                        }else {
                            goods.setLocalProductPlace(areaName+"_"+(j+1));
                        }

                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageData;

    }


    /**
     * Calls the listener at most once: it is nulled right after each call, so once the local copy
     * has been reported a later network result triggers nothing.
     */
    public void requestPageDataInGoogle(RequestListener requestListener) {
        listener = requestListener;
        if (goodsPageData != null) {
            if (listener != null) {
                listener.onSuccess();
                listener = null;
            }
            return;
        }
        GoodsPageData pageData = null;
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback!=null){
                String json = shopCallback.getShopPageJsonFromLocal();
                if(!TextUtils.isEmpty(json)){
                    // The local JSON comes from the ShopManager callback; a missing callback,
                    // empty JSON or a parse error leaves pageData null.
                    pageData = assemble(JsonUtil.fromJson(json,GoodsPageData.class));
                }

            }
        }catch (Exception e){
            EshopLogUtil.logException(e);
        }
        // A local copy without areas is not used.
        if(pageData!=null&&pageData.getAreaCount()>0){
            goodsPageData = pageData;
            if(listener!=null){
                listener.onSuccess();
                listener = null;
            }
        }
        // Offline the toast is shown even when the local copy was already delivered; the listener
        // gets onSuccess only if some page config is in memory.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if(goodsPageData!=null){
                if(listener!=null){
                    listener.onSuccess();
                }
            }else{
                if(listener!=null){
                    listener.onFail();
                }
            }
            listener = null;
            return;
        }

        // Runs even when a local copy was served, so the cached config is refreshed in the
        // background.
        ShopService.Builder.INSTANCE.get().getPageData(EshopApiManager.getShopPageUrl(), "MatrixInAppGoodsIndex3")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(BBResponse<GoodsPageData> response) {
                        super.onSuccess(response);
                        if(response.isSuccess()){
                            EshopAioManager.recordRequest("成功","未定义");
                        }else{
                            EshopAioManager.recordRequest("失败",response.getResultMessage());
                        }
                        // Fresh data replaces memory and is written back through the callback so
                        // the next offline start can use it.
                        if (response.isSuccessAndNotEmpty()){
                            goodsPageData = assemble(response.getData());
                            if(ShopManager.INSTANCE.getCallback()!=null){
                                ShopManager.INSTANCE.getCallback().setShopPageJsonToLocal(JsonUtil.toJson(goodsPageData));
                            }
                        }
                        // On a failed or empty reply, config already in memory from the local copy
                        // still counts as success.
                        if (goodsPageData != null) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail();
                            }
                        }
                        listener = null;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        EshopAioManager.recordRequest("失败",e.getMessage());
                        if (goodsPageData != null) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail();
                            }
                        }
                        listener = null;
                    }
                });

    }
    /**
     * Delivers what is in memory at once if possible, then loads the local copy and still
     * refreshes from the network.
     */
    public void requestGoodsDataInGoogle(RequestListener requestListener){
        // held in an array so the async callback can clear it
        RequestListener[] goodListener = {requestListener};
        if(goodsData!=null){
            if(goodListener[0]!=null){
                goodListener[0].onSuccess();
                goodListener[0] = null;
            }
        }
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();

        // With no callback registered the local copy is skipped and only the network is used.
        InAppProductBean productBean = null;
        try {
            String json = shopCallback == null ? null : shopCallback.getShopDetailJsonFromLocal();
            if(!TextUtils.isEmpty(json)){
                productBean = JsonUtil.fromJson(json,InAppProductBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The local copy is used only when nothing is in memory, so newer product data is not
        // overwritten by it.
        if(productBean!=null&&goodsData==null){
            goodsData = productBean;
        }


        // Offline the refresh is skipped; the listener, if not yet called, gets onSuccess only
        // when products exist in memory or locally.
        if(!NetUtil.isNetActive()){
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if(goodsData!=null){
                if(goodListener[0]!=null){
                    goodListener[0].onSuccess();
                    goodListener[0] = null;
                }
            }else{
                if(goodListener[0]!=null){
                    goodListener[0].onFail();
                    goodListener[0] = null;
                }
            }
            return;
        }
        InAppDataFactory.get().create().getInAppGoods(remoteBean -> {
            if(remoteBean!=null){
                // A remote result always replaces memory and is written back through the callback;
                // a null result keeps what is already there.
                goodsData = remoteBean;
                if (shopCallback != null) {
                    shopCallback.setShopDetailJsonFromLocal(JsonUtil.toJson(remoteBean));
                }
                if(goodListener[0]!=null){
                    goodListener[0].onSuccess();
                }
                goodListener[0] = null;
            }else{
                if(goodListener[0]!=null){
                    goodListener[0].onFail();
                    goodListener[0] = null;
                }
            }

            return null;
        },false);




    }
    /**
     * 请求商品数据
     */
    public void requestGoodsData(boolean durationCall) {
        // Reports key 1 as SUCCESS when products are already loaded; durationCall is passed on to
        // the factory unchanged.
        if (goodsData != null) {
            checkState(1, State.SUCCESS);
            return;
        }
        states.put(1, State.LOADING);

        // The callback only stores a non-null result and reports key 1 through checkState; a null
        // result leaves goodsData untouched.
        InAppDataFactory.get().create().getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean productBean) {
                if (productBean != null) {
                    goodsData = productBean;
                    checkState(1, State.SUCCESS);
                } else {
                    checkState(1, State.FAIL);
                }
                return null;
            }
        },durationCall);

    }

    /**
     * 检测是否所有请求都完成
     */
    public void checkState(int key, State state) {
        // Updates from loads that are not part of the current batch are ignored.
        if (!states.containsKey(key)) {
            return;
        }
        states.put(key, state);

        // Once no batch is running, a late result only drops the listener.
        if (!isRequest) {
            listener = null;
            return;
        }

        // The first LOADING or FAIL met while walking the states decides: LOADING means keep
        // waiting, FAIL ends the batch with onFail; onSuccess fires only when every state is
        // SUCCESS.
        for (State value : states.values()) {
            if (value == State.LOADING) {
                return;
            }
            if (value == State.FAIL) {
                isRequest = false;
                if (listener != null) {
                    listener.onFail();
                    listener = null;
                }
                return;
            }
        }
        isRequest = false;
        if (listener != null) {
            listener.onSuccess();
        }
        listener = null;
    }

    /**
     * Completion callback shared by the batch methods and the ...InGoogle methods; at most one of
     * its two methods is called per request.
     */
    public interface RequestListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Looks the name up by in-app product id rather than goods id, and returns an empty string
     * when products are not loaded or no entry matches.
     */
    public String getGoodsTitle(String productId){
        if(goodsData==null){
            EshopLogUtil.e("goodsData ==null");
            return "";
        }
        List<ProductDetailBean> productDetailBeans = goodsData.getInAppGoodsInfoList();
        if(productDetailBeans == null||productDetailBeans.isEmpty()){
            EshopLogUtil.e("detailList ==null");
            return "";
        }
        for(ProductDetailBean productBean : productDetailBeans){
            if( TextUtils.equals(productBean.getInAppProductID(),productId)){
                EshopLogUtil.e(productBean.getGoodsName());
                return  productBean.getGoodsName();
            }
        }

        return "";
    }

    /**
     * Per-load status kept in states and read by checkState.
     */
    enum State {
        FAIL, SUCCESS, LOADING
    }

}
