package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;

/**
 * 根据商品id组装支付数据
 */
public interface IDataCreator {
    /**
     * @return 找不到商品时为 null
     */
    EshopPayDataBean createData(String goodsId);
}
