package com.ralbetec.jalnoren.eshop.bean.config;

/**
 * 礼包入口配置（matrix_InAppShop_Gift）
 */
public class EshopGiftConfigBean {
    /**
     * 导航项 id 含有该路由时展示礼包入口
     */
    public static String route = "gift";
}
