/*
 * Forwards shop analytics events to one pluggable ISharjahEvent sink held by a lazily created
 * singleton. Each record method sends a fixed event name, a label array that usually starts with
 * the current source description, and a map of string properties. The source comes from the shared
 * EshopSharjahBean, which setSharjahBean replaces and updateSource edits, so both calls change the
 * label of every later event. Until registerShajiahImp supplies a sink, the built-in DefaultShaJia
 * receives events and drops them.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;

import java.util.HashMap;
import java.util.Map;

public class SharjahEventManager {
    private static final String EVENT_HOME_PAGE_SHOW = "内购首页页面曝光";
    private static final String EVENT_HOME_ITEM_CLICK = "首页内购商品点击";
    private static final String EVENT_HOME_ITEM_PURCHASED_SHOW = "组合商品";
    private static final String EVENT_HOME_ITEM_CLICK_FEEDBACK = "首页内购商品点击反馈";
    private static final String EVENT_KEY_PAY_SUCCESS = "支付成功";
    private static final String EVENT_KEY_PAY_FAIL = "支付失败";
    private static final String EVENT_KEY_DETAIL_SHOW = "内购详情页曝光";
    private static final String EVENT_KEY_DETAIL_CLICK = "内购详情页点击";
    private static final String EVENT_KEY_DETAIL_CLICK_FEEDBACK = "内购详情页点击反馈";
    private static final String EVENT_KEY_BOTTOM_SHOW = "底部banner曝光";
    private static final String EVENT_KEY_BOTTOM_CLICK = "底部banner点击";
    private static final String EVENT_KEY_NAVIGATION_CLICK = "导航栏点击";
    private static final String EVENT_NAVIGATION_SHOW = "导航栏曝光";
    private static final String EVENT_NAVIGATION_CLICK_FEEDBACK = "导航栏点击反馈";
    private static final String EVENT_HOME_ENTER = "商城首页进入次数";
    private static final String EVENT_DETAIL_ENTER = "商品详情页进入次数";
    private static final String EVENT_STAY_TIME = "界面停留时间";

    /**
     * volatile keeps the double-checked locking in get() from publishing a partly built instance
     * to another thread.
     */
    private static volatile SharjahEventManager sInstance;

    /**
     * Starts non-null. After setSharjahBean(null), getFrom falls back to "其它" and updateSource
     * does nothing.
     */
    private EshopSharjahBean sharjahBean = new EshopSharjahBean();

    private ISharjahEvent iSharjahEvent;

    private SharjahEventManager() {
        iSharjahEvent = new DefaultShaJia();
    }

    public static SharjahEventManager get() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (SharjahEventManager.class) {
                if (sInstance == null) {
                    sInstance = new SharjahEventManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The sink must not be null, because every record method calls it without a check.
     */
    public void registerShajiahImp(ISharjahEvent event) {
        iSharjahEvent = event;
    }

    public void setSharjahBean(EshopSharjahBean bean) {
        sharjahBean = bean;
    }

    public EshopSharjahBean getSharjahBean() {
        return sharjahBean;
    }

    public String getFrom() {
        if (sharjahBean == null) {
            return "其它";
        }
        return sharjahBean.getSourceDes();
    }

    public void recordHomePageShow(SharjahEvent sharjahEvent) {
        // sharjahEvent must be non-null here; only the click-feedback and detail-enter methods
        // substitute an empty map for null.
        iSharjahEvent.recordEvent(EVENT_HOME_PAGE_SHOW, new String[]{getFrom()}, sharjahEvent.toMap());
    }

    public void recordHomeItemClick(SharjahEvent sharjahEvent) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK, new String[]{getFrom()}, sharjahEvent.toMap());
    }

    public void recordPurchasedShow(Map<String, String> map) {
        // The label is the fixed "首页" rather than the current source.
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_PURCHASED_SHOW, new String[]{"首页"}, map);
    }

    public void recordHomeItemClickFeedback(SharjahEvent sharjahEvent) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK_FEEDBACK, new String[]{getFrom()}, null == sharjahEvent ? new HashMap<>() : sharjahEvent.toMap());
    }

    public void recordPaySuccess(String location, SharjahEvent sharjahEvent) {
        // Pay labels are the source first, then location.
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_SUCCESS, new String[]{getFrom(), location}, sharjahEvent.toMap());
    }

    public void recordPayFail(String location, SharjahEvent sharjahEvent) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_FAIL, new String[]{getFrom(), location}, sharjahEvent.toMap());
    }

    public void recordDetailShow(String from, SharjahEvent sharjahEvent, Boolean hasPreview) {
        Map<String, String> stringStringMap = sharjahEvent.toMap();
        // hasPreview is unboxed here, so a null Boolean throws. The label uses the given from, not
        // getFrom().
        if (hasPreview) {
            stringStringMap.put("PreviewExposure", "预览按钮");
        }
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_SHOW, new String[]{from}, stringStringMap);
    }

    public void recordDetailClick(String[] from, Map<String, String> map) {
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK, from, map);
    }

    public void recordDetailClickFeedback(SharjahEvent sharjahEvent) {
        // This event passes a null label array to the sink.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK_FEEDBACK, null, sharjahEvent.toMap());
    }

    public void recordBottomShow(String from, String selectType) {
        // The double-brace map is an anonymous HashMap subclass whose initializer adds the single
        // selectType entry.
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_SHOW, new String[]{getFrom(), from}, new HashMap<String, String>() {

            {
                put("selectType", selectType);
            }
        });
    }

    public void recordBottomClick(String from, String selectType) {
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_CLICK, new String[]{getFrom(), from}, new HashMap<String, String>() {

            {
                put("selectType", selectType);
            }
        });
    }

    public void recordHomeEnter() {
        // Home entries carry no properties, only the source label.
        iSharjahEvent.recordEvent(EVENT_HOME_ENTER, new String[]{getFrom()}, new HashMap<>());
    }

    public void recordDetailEnter(SharjahEvent sharjahEvent) {
        iSharjahEvent.recordEvent(EVENT_DETAIL_ENTER, new String[]{getFrom()}, null == sharjahEvent ? new HashMap<>() : sharjahEvent.toMap());
    }

    /**
     * startTime must be on the System.currentTimeMillis clock. ReadSecond is whole seconds,
     * truncated: a start 2,500 ms ago gives "2", and 10,000 ms ago gives "10". An empty id or desc
     * leaves out productId or productName, and createTime holds startTime unchanged.
     */
    public void recordStayTime(long startTime, String from, String id, String desc) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            map.put("productId", id);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put("productName", desc);
        }
        map.put("ReadSecond", String.valueOf(((System.currentTimeMillis() - startTime) / 1000)));
        map.put("createTime", String.valueOf(startTime));
        iSharjahEvent.recordEvent(EVENT_STAY_TIME, new String[]{getFrom(), from}, map);
    }

    public void updateSource(String source) {
        if (null != sharjahBean) {
            sharjahBean.newSource = source;
        }
    }

    /**
     * The three navigation methods pass the caller's map straight to the sink, with labels of
     * source and then from.
     */
    public void recordNavigationShow(String from,  HashMap<String, String> stringStringMap) {
        iSharjahEvent.recordEvent(EVENT_NAVIGATION_SHOW, new String[]{getFrom(), from}, stringStringMap);
    }

    public void recordNavigationClick(String from, HashMap<String, String> stringStringMap) {
        iSharjahEvent.recordEvent(EVENT_KEY_NAVIGATION_CLICK, new String[]{getFrom(), from}, stringStringMap);
    }

    public void recordNavigationClickFeedback(String from, HashMap<String, String> stringStringMap) {
        iSharjahEvent.recordEvent(EVENT_NAVIGATION_CLICK_FEEDBACK, new String[]{getFrom(), from}, stringStringMap);
    }

    /**
     * Aiolos events of EshopAioManager go to the same sink, with an empty data map.
     */
    void recordAio(String eventName, String... labels) {
        // With no labels given, the varargs array is empty rather than null.
        iSharjahEvent.recordEvent(eventName, labels, new HashMap<>());
    }

    /**
     * Default sink that drops every event, so record calls do nothing until a real sink is
     * registered.
     */
    public static class DefaultShaJia implements ISharjahEvent {

        @Override
        public void recordEvent(String id, String[] label, Map<String, String> item) {

        }
    }
}
