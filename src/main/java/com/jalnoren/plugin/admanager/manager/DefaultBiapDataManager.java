/*
 * Builds a fresh list on every call for type "17", holding only AdConfigHelper's default item, so
 * callers can change it without affecting later calls; any other type, including null, yields
 * null.
 */
package com.jalnoren.plugin.admanager.manager;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.AdConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 放量接口取不到数据时的本地配置：banner（"17"）用默认 banner 配置，插屏（"21"）和激励视频（"23"）本地没有配置
 */
public class DefaultBiapDataManager {

    public DefaultBiapDataManager() {
    }

    public List<AdConfigItemBean> getLocalAdData(boolean lowAge, String type) {
        if ("17".equals(type)) {
            List<AdConfigItemBean> list = new ArrayList<>();
            list.add(AdConfigHelper.getDefaultAdConfigItem());
            return list;
        }
        return null;
    }
}
