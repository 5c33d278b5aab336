/*
 * Lazily created shared holder for home-page and VIP configuration beans, which callers push in
 * through the setters and read back later. The VIP getters return null until setVipConfigBean has
 * been called. getHomeConfigBean and getDetailConfig instead fall back to beans whose string
 * fields are set to empty strings. The setters, the VIP getters and getBgPath log the bean as JSON
 * first.
 */
package com.ralbetec.jalnoren.eshop.manager;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

@Deprecated
public class EshopConfigManager {
    private final static String TAG = "EshopConfigManager";

    private EshopVipConfigBean vipConfigBean;
    private EshopHomeConfigBean homeConfigBean;

    private EshopConfigManager() {
    }

    private static volatile EshopConfigManager instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each creating an instance. The
     * volatile field publishes the fully constructed object.
     */
    public static EshopConfigManager get() {
        if (null == instance) {
            synchronized (EshopConfigManager.class) {
                if (null == instance) {
                    instance = new EshopConfigManager();
                }
            }
        }
        return instance;
    }

    public void setHomeConfigBean(EshopHomeConfigBean bean){
        EshopLogUtil.d(TAG,JsonUtil.toJson(bean));
        this.homeConfigBean=bean;
    }

    public void setVipConfigBean(EshopVipConfigBean bean){
        EshopLogUtil.d(TAG,JsonUtil.toJson(bean));
        this.vipConfigBean=bean;
    }

    public EshopVipConfigBean.VipConfigBean getIndexVipConfig(){
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        if (vipConfigBean==null){
            return null;
        }
        return vipConfigBean.getIndexVip();
    }


    public EshopVipConfigBean.VipConfigBean getDetailVipConfig(){
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        if (vipConfigBean==null){
            return null;
        }
        return vipConfigBean.getDetailVip();
    }

    public EshopHomeConfigBean getHomeConfigBean() {
        // The default bean is stored in homeConfigBean, so a later getBgPath returns its empty
        // local path, and a later setHomeConfigBean replaces it.
        if (homeConfigBean == null) {
            homeConfigBean = new EshopHomeConfigBean();
            homeConfigBean.setFreeBtnBigPic("");
            homeConfigBean.setFreeBtnPic("");
            homeConfigBean.setFreeBtnStrokeColor("");
            homeConfigBean.setPayBtnPic("");
            homeConfigBean.setPayBtnBigPic("");
            homeConfigBean.setPayStrokeColor("");
            homeConfigBean.setPageBgPic("");
            homeConfigBean.setLocalBgPath("");

            homeConfigBean.setPurchaseBtnBigPic("");
            homeConfigBean.setPurchaseBtnStrokeColor("");
            homeConfigBean.setPurchaseBtnPic("");

        }
        return homeConfigBean;
    }

    public EshopHomeConfigBean.DetailBean getDetailConfig(){
        // Unlike getHomeConfigBean, this fallback is not cached: each call with no detail data
        // builds a new default bean, so any changes made to it are lost.
        EshopHomeConfigBean.DetailBean bean=homeConfigBean!=null? homeConfigBean.getDetailData():null;
        if (bean==null){
            bean=new EshopHomeConfigBean.DetailBean();
            bean.setEnterBtnPic("");
            bean.setEnterBtnStrokeColor("");

            bean.setFreeBtnPic("");
            bean.setFreeBtnStrokeColor("");

            bean.setPropBtnPic("");
            bean.setPropBtnStrokeColor("");

            bean.setAdBtnPic("");
            bean.setRewardStrokeColor("");

            bean.setPayBtnPic("");
            bean.setPayFontColor("");
        }
        return bean;
    }

    public String getBgPath() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        // Returns an empty string while homeConfigBean is still null; otherwise it returns
        // whatever local path the bean holds.
        return homeConfigBean!=null?homeConfigBean.getLocalBgPath():"";
    }
}
