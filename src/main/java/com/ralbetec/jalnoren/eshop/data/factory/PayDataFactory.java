/*
 * Builds the pay data for one goods id from three sources: the product details already loaded in
 * EshopRemoteManager, the local free-trial config, and the purchased module ids from
 * EshopPayManager. create returns a creator that yields null for an empty id or for an id with no
 * loaded detail, so no pay data exists before the details are fetched.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.pay.IDataCreator;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付数据来源：由已加载的商品详情（EshopRemoteManager）和已购模块组装 EshopPayDataBean
 */
public class PayDataFactory {
    private static final PayDataFactory INSTANCE = new PayDataFactory();

    public static PayDataFactory get() {
        return INSTANCE;
    }

    public IDataCreator create() {
        return goodsId -> {
            if (TextUtils.isEmpty(goodsId)) {
                return null;
            }
            ProductDetailBean detail = EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(goodsId);
            if (detail == null) {
                return null;
            }
            EshopPayDataBean bean = new EshopPayDataBean();
            bean.setGoodId(goodsId);
            // The same id fills both goods id fields.
            bean.setRxGoodsId(goodsId);
            // A new list is built, so later changes to the detail's list do not reach the bean; a
            // null list becomes empty.
            List<String> modules = detail.getModuleIDList() == null ? new ArrayList<>() : new ArrayList<>(detail.getModuleIDList());
            bean.setModuleIdList(modules);
            // The first module id stands for the goods. With no modules it is an empty string and
            // the count is 0.
            bean.setModuleId(modules.isEmpty() ? "" : modules.get(0));
            bean.setModuleCount(modules.size());
            bean.setGoodsType(detail.getGoodsType());
            // Both goods type fields start equal.
            bean.setOriginGoodsType(detail.getGoodsType());
            bean.setPrice(detail.getPrice());
            bean.setOriginPrice(detail.getOriginalPrice());
            bean.setSku(detail.getInAppProductID());
            bean.setGoodsName(detail.getGoodsName());
            bean.setDescription(detail.getDescription());
            bean.setUserType(detail.getUserType());
            bean.setFreeConfig(detail.getGoodsFreeConfig());
            bean.setLocalFreeConfig(FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId));
            bean.setDiscountType(detail.getDiscountType());
            bean.setDiscountGoodsId(detail.getDiscountGoodsId());
            // 所有模块都在已购列表中为已购买(3)，否则未购买(4)
            List<String> purchased = EshopPayManager.get().getPurchasedModuleId();
            // An empty module list never counts as owned, even though containsAll on an empty list
            // is true. Example: modules [a, b] with purchased [a, b, c] gives state 3; purchased
            // [a] gives 4; a null purchased list gives 4.
            boolean owned = !modules.isEmpty() && purchased != null && purchased.containsAll(modules);
            bean.setPayState(owned ? 3 : 4);
            return bean;
        };
    }
}
