/*
 * Stores the shutdown ad config list as JSON in SpUtil under ad_config_27. A null list removes the
 * key, while an empty list stores "[]", so readers can tell the two cases apart.
 */
package com.jalnoren.plugin.admanager.helper;

import com.google.gson.Gson;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.SpUtil;

import java.util.List;

/**
 * 关机广告配置（配置表 "27"）：保存下来给展示关机广告的一方读取
 */
public class ShutdownAdHelper {

    public static final String SP_KEY = "ad_config_27";

    public static void handleAdList(List<AdConfigItemBean> adList) {
        if (adList == null) {
            SpUtil.remove(SP_KEY);
        } else {
            SpUtil.putString(SP_KEY, new Gson().toJson(adList));
        }
    }
}
