/*
 * Shared cache over server-side configuration tables, fetched by key through ConfigManager with
 * one field per table, each filled on the first getter call that needs it. Getters substitute a
 * new default bean when a table or its entry is missing. The three VIP getters share
 * cacheVipConfigBean, and getDetailConfig reads through getCommonConfigBean, so one fetch serves
 * several getters. A null fetch result is not cached, so the next call fetches again.
 * getConfigBean simply returns whatever setConfigBean stored.
 */
package com.ralbetec.jalnoren.eshop.manager;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopGiftConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.GoodsStyleConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.NavigationConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.List;

/**
 * 配置表新版本的管理类
 */
public class EshopConfigManager3 {
    //服务端配置表
    private static final String Matrix_InAppShop_CommonV3 = "matrix_InAppShop_CommonV3";
    private static final String Matrix_InAppShop_Navigation = "matrix_InAppShop_Navigation";
    private static final String Matrix_InAppShop_VipLinkV3 = "matrix_InAppShop_VipLinkV3";
    private static final String Matrix_InAppShop_GoodsList = "matrix_InAppShop_GoodsList";
    private static final String Matrix_InAppShop_Gift = "matrix_InAppShop_Gift";
    /**
     * 当前使用的导航配置类型，默认0
     */
    public int NavigationConfigType = 0;
    /**
     * Per-table caches; each stays null until its first non-null fetch and is then reused for the
     * life of the instance.
     */
    private CommonConfigBean cacheCommonConfigBean;
    private NavigationConfigBean cacheNavigationConfigBean;
    private GoodsStyleConfigBean cacheGoodsStyleConfigBean;
    private EshopGiftConfigBean cacheGiftConfigBean;
    private EshopVipConfigBean cacheVipConfigBean;
    private EshopConfigBean configBean;
    /**
     * Package-private cache of the goods-detail section of the common table, filled on the first
     * getDetailConfig call.
     */
    CommonConfigBean.DetailConfigBean detailConfigCache;

    private static volatile EshopConfigManager3 instance;

    /**
     * The class has no private constructor, so other instances can exist alongside this one, each
     * with its own caches.
     */
    public static EshopConfigManager3 get() {
        if (null == instance) {
            synchronized (EshopConfigManager3.class) {
                if (null == instance) {
                    instance = new EshopConfigManager3();
                }
            }
        }
        return instance;
    }

    public CommonConfigBean getCommonConfigBean() {
        if (null == cacheCommonConfigBean) {
            // Only this fetch is wrapped in try/catch; a failure is logged through
            // EshopLogUtil.test and leaves the cache null, so the next call retries.
            try {
                cacheCommonConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_CommonV3, null, CommonConfigBean.class);
            } catch (Exception e) {
                EshopLogUtil.test(e.getMessage());
            }
        }
        // The fallback CommonConfigBean is not stored, so each call while the table is missing
        // returns a fresh empty bean.
        return cacheCommonConfigBean != null ? cacheCommonConfigBean : new CommonConfigBean();
    }

    /**
     * 获取对应的导航样式
     * 默认使用0
     *
     * @param navigationConfigType 导航样式
     * @return 当前导航配置Bean
     */
    public NavigationConfigBean.ConfigBean getNavigationConfig(int navigationConfigType) {
        if (null == cacheNavigationConfigBean) {
            cacheNavigationConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_Navigation, null, NavigationConfigBean.class);
        }
        if (cacheNavigationConfigBean != null) {
            if (!cacheNavigationConfigBean.getStyleList().isEmpty()) {
                // An out-of-range index falls back to the first style: with three styles, type 2
                // returns the third and type 5 returns the first.
                return navigationConfigType < cacheNavigationConfigBean.getStyleList().size() ? cacheNavigationConfigBean.getStyleList().get(navigationConfigType) : cacheNavigationConfigBean.getStyleList().get(0);
            } else {
                return new NavigationConfigBean.ConfigBean();
            }
        } else {
            return new NavigationConfigBean.ConfigBean();
        }
    }

    public NavigationConfigBean.ConfigBean getNavigationConfig() {
        // Reads the public NavigationConfigType field at call time, so assigning it changes which
        // style later calls return.
        return getNavigationConfig(NavigationConfigType);
    }

    /**
     * 获取首页顶部vip
     *
     * @return 当前顶部vip Bean
     */
    public EshopVipConfigBean.TopVipConfigBean getTopVipConfig() {
        if (null == cacheVipConfigBean) {
            cacheVipConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_VipLinkV3, null, EshopVipConfigBean.class);
        }
        // Nested ternary: an empty TopVipConfigBean is returned both when the table is missing and
        // when it has no index-top entry.
        return cacheVipConfigBean != null ? cacheVipConfigBean.getIndexTopVip() != null ? cacheVipConfigBean.getIndexTopVip() : new EshopVipConfigBean.TopVipConfigBean() : new EshopVipConfigBean.TopVipConfigBean();
    }

    /**
     * 获取首页vip
     *
     * @return 首页vip Bean
     */
    public EshopVipConfigBean.VipConfigBean getHomeVipConfig() {
        if (null == cacheVipConfigBean) {
            cacheVipConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_VipLinkV3, null, EshopVipConfigBean.class);
        }
        // Same fallback rule as getTopVipConfig, applied to the index VIP entry.
        return cacheVipConfigBean != null ? cacheVipConfigBean.getIndexVip() != null ? cacheVipConfigBean.getIndexVip() : new EshopVipConfigBean.VipConfigBean() : new EshopVipConfigBean.VipConfigBean();
    }

    /**
     * 获取详情vip配置
     *
     * @return 详情vip Bean
     */
    public EshopVipConfigBean.VipConfigBean getDetailVipConfig() {
        if (null == cacheVipConfigBean) {
            cacheVipConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_VipLinkV3, null, EshopVipConfigBean.class);
        }
        return cacheVipConfigBean != null ? cacheVipConfigBean.getDetailVip() != null ? cacheVipConfigBean.getDetailVip() : new EshopVipConfigBean.VipConfigBean() : new EshopVipConfigBean.VipConfigBean();
    }

    /**
     * 获取配置好的普通商品样式
     *
     * @param id 样式id，超出范围时使用第一个
     * @return bean 通用样式bean
     */
    public GoodsStyleConfigBean.ConfigBean getGoodsConfig(int id) {
        if (null == cacheGoodsStyleConfigBean) {
            cacheGoodsStyleConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_GoodsList, null, GoodsStyleConfigBean.class);
        }
        if (null != cacheGoodsStyleConfigBean) {
            List<GoodsStyleConfigBean.ConfigBean> styleList = cacheGoodsStyleConfigBean.getStyleList();
            if (null != styleList && !styleList.isEmpty()) {
                // Same out-of-range rule as navigation: id 4 with two styles gives the first. A
                // null list is treated like an empty one here.
                return id < styleList.size() ? styleList.get(id) : styleList.get(0);
            } else {
                return new GoodsStyleConfigBean.ConfigBean();
            }
        } else {
            return new GoodsStyleConfigBean.ConfigBean();
        }
    }

    /**
     * 获取礼包样式配置
     *
     * @return bean
     */
    public EshopGiftConfigBean getGiftConfig() {
        if (null == cacheGiftConfigBean) {
            cacheGiftConfigBean = ConfigManager.getInstance().getConfig(Matrix_InAppShop_Gift, null, EshopGiftConfigBean.class);
        }
        // The fallback gift bean is not cached, so a missing table is looked up again on the next
        // call.
        return cacheGiftConfigBean != null ? cacheGiftConfigBean : new EshopGiftConfigBean();
    }

    /**
     * 获取详情页配置
     *
     * @return 有默认值
     */
    public CommonConfigBean.DetailConfigBean getDetailConfig() {
        if (null == detailConfigCache) {
            // getCommonConfigBean never returns null, so only the goods-detail section itself can
            // be null here. That null is not cached and is read again on the next call.
            detailConfigCache = getCommonConfigBean().getGoodsDetailConfig();
        }
        return detailConfigCache != null ? detailConfigCache : new CommonConfigBean.DetailConfigBean();
    }

    /**
     * 设置本地数据映射类
     */
    public void setConfigBean(EshopConfigBean configBean) {
        // Stores the bean as given; getConfigBean returns it unchanged and returns null until this
        // is called.
        this.configBean = configBean;
    }

    public EshopConfigBean getConfigBean() {
        return configBean;
    }
}
