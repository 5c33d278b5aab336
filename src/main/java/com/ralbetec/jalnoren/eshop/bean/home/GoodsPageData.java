/*
 * Ordered list of home areas.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import java.util.List;

/**
 * @Des: 商城首页配置数据（RouteCode=MatrixInAppGoodsIndex3 的返回体）
 */
public class GoodsPageData {
    private List<GoodsGroupData> areaData;

    public List<GoodsGroupData> getAreaData() {
        return areaData;
    }

    public int getAreaCount() {
        // Counts 0 when the list is absent, so callers can size views without a null check.
        return areaData == null ? 0 : areaData.size();
    }
}
