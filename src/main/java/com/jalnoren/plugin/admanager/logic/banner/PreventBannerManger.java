/*
 * Tracks banner ad configs in two cached lists: a gray list that counts each config's requests,
 * clicks, failures and shows, and a black list of configs that have hit a limit. Both lists are
 * kept as JSON files under a folder chosen by App.writeSDCard. The request, click and fail checks
 * all pass through checkAndRecordBanner, each with a listener that bumps one counter and tests it.
 * That method finds or creates the gray entry and, on a limit, moves the config to the black list.
 * Every change rewrites the whole list through saveGrayList or saveBlackList. Until loadFromFile
 * runs, both caches are the empty lists built at construction.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description :瀑布流处理
 */
public class PreventBannerManger {

    public static final String PREVENT_BANNER_SP_KEY = "SP_DEBUG_KEY_PREVENT_BANNER";
    /**
     * Read from SpUtil once, when the singleton is built, with false as the default; afterwards
     * only the debug switch changes it, and it writes the new value back.
     */
    public boolean debugEnabled = SpUtil.getBoolean(PREVENT_BANNER_SP_KEY, false);
    public static final String GREY_LIST_FILE = "grey_list.txt";
    public static final String BLACK_LIST_FILE = "black_list.txt";

    private PreventBannerManger() {
    }

    /**
     * Holder idiom: the instance is created lazily on first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static final class Holder {
        private static final PreventBannerManger instance = new PreventBannerManger();
    }

    public static PreventBannerManger getInstance() {
        return Holder.instance;
    }

    /** 缓存 */
    private List<GrayBannerBean> grayList = new ArrayList<>();
    private List<BlackBannerBean> blackList = new ArrayList<>();

    /**
     * Returns the live cached list, not a copy. Adding to or removing from it changes the cache
     * directly, which checkAndRecordBanner relies on. Any saveGrayList call swaps in a new list
     * object, so a reference held from before that call no longer points at the cache.
     */
    public static List<GrayBannerBean> getGrayList() {
        return getInstance().grayList;
    }

    public static List<BlackBannerBean> getBlackList() {
        return getInstance().blackList;
    }

    /**
     * Parses the JSON, caches the result and writes the same text to GREY_LIST_FILE. If the input
     * is empty or malformed, the cache becomes an empty list and an empty string is written.
     */
    public static void saveGrayList(String json) {
        List<GrayBannerBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<GrayBannerBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Blanking the text keeps malformed JSON from being written back to the file.
                json = "";
            }
        } else {
            json = "";
        }
        if (CollectionUtil.isEmpty(list)) {
            list = new ArrayList<>();
        }
        // Replaces the cached list object outright rather than merging into it.
        getInstance().grayList = list;
        ExtendBBFileUtil.saveData(json, getPreventPath(), GREY_LIST_FILE);
        BBLogUtil.ad("banner瀑布流,灰名单信息：" + json);
    }

    /**
     * Same flow as saveGrayList, but for black entries and BLACK_LIST_FILE.
     */
    public static void saveBlackList(String json) {
        List<BlackBannerBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<BlackBannerBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                json = "";
            }
        } else {
            json = "";
        }
        if (CollectionUtil.isEmpty(list)) {
            list = new ArrayList<>();
        }
        getInstance().blackList = list;
        ExtendBBFileUtil.saveData(json, getPreventPath(), BLACK_LIST_FILE);
        BBLogUtil.ad("banner瀑布流,黑名单信息：" + json);
    }

    /**
     * Reads both files and routes their text through the save methods. Those methods parse and
     * cache it, and write the same content back to disk.
     */
    public void loadFromFile() {
        String grayJson = ExtendBBFileUtil.getData(getPreventPath() + GREY_LIST_FILE);
        String blackJson = ExtendBBFileUtil.getData(getPreventPath() + BLACK_LIST_FILE);
        saveGrayList(grayJson);
        saveBlackList(blackJson);
    }

    public static String getPreventPath() {
        return App.writeSDCard ? C.Path.SD_BANNER_PREVENT_PATH : C.Path.SELF_BANNER_PREVENT_PATH;
    }

    /** 用于检测banner的流量控制 */
    public interface OnCheckListen {
        /** 检测变化 */
        boolean checkLimit(GrayBannerBean grayBannerBean);

        /** 触发逻辑,用于上报 */
        void onLimitReached(String str);
    }

    /**
     * The returned value is the boxed result of checkAndRecordBanner: true means the config is, or
     * has just become, black-listed by the request counter.
     */
    public Boolean checkRequestLimit(String str, AdConfigItemBean adConfigItemBean) {
        return checkAndRecordBanner(str, adConfigItemBean, new OnCheckListen() {
            @Override
            public boolean checkLimit(GrayBannerBean grayBannerBean) {
                return grayBannerBean.handleRequestTimes();
            }

            @Override
            public void onLimitReached(String str) {
                BBLogUtil.ad("请求频率已达限制，加入黑名单。广告商: " + AdHelper.getAdvertiserName(adConfigItemBean.getAdvertiserType())
                        + "   广告类型：" + BannerUtil.getBannerTypeName(adConfigItemBean));
                AnalysisUtil.recordAnalysisEvent("请求量过多", str);
            }
        });
    }

    public Boolean checkClickLimit(String str, AdConfigItemBean adConfigItemBean) {
        return checkAndRecordBanner(str, adConfigItemBean, new OnCheckListen() {
            @Override
            public boolean checkLimit(GrayBannerBean grayBannerBean) {
                return grayBannerBean.handleClickTimes();
            }

            @Override
            public void onLimitReached(String str) {
                BBLogUtil.ad("展示时累计被点击已达限制，加入黑名单。广告商: " + AdHelper.getAdvertiserName(adConfigItemBean.getAdvertiserType())
                        + "   广告类型：" + BannerUtil.getBannerTypeName(adConfigItemBean));
                //bannerB 点击量过多 只属于该广告
                AnalysisUtil.recordAnalysisEvent("点击量过多", adConfigItemBean.getBannerType() == 1 ? "bannerB" : str);
            }
        });
    }

    public Boolean checkFailLimit(String str, AdConfigItemBean adConfigItemBean) {
        return checkAndRecordBanner(str, adConfigItemBean, new OnCheckListen() {
            @Override
            public boolean checkLimit(GrayBannerBean grayBannerBean) {
                return grayBannerBean.handleFailRequestTimes();
            }

            @Override
            public void onLimitReached(String str) {
                BBLogUtil.ad("连续请求失败已达限制，加入黑名单。广告商: " + AdHelper.getAdvertiserName(adConfigItemBean.getAdvertiserType())
                        + "   广告类型：" + BannerUtil.getBannerTypeName(adConfigItemBean));
                AnalysisUtil.recordAnalysisEvent("请求失败量过多", str);
            }
        });
    }

    /**
     * 在灰名单内统计该Banner的请求,失败和点击,一旦达到阈值则将该Banner加入黑名单
     */
    public boolean checkAndRecordBanner(String str, AdConfigItemBean adConfigItemBean, OnCheckListen onCheckListen) {
        // A null config or listener is treated as not limited, and nothing is recorded.
        if (adConfigItemBean == null || onCheckListen == null) {
            return false;
        }
        List<BlackBannerBean> blackList = getBlackList();
        // A config already on the black list short-circuits to true. Its counters are not touched
        // and the gray list is not saved.
        if (isInBlackList(blackList, adConfigItemBean)) {
            BBLogUtil.ad("已在黑名单中。广告商: " + AdHelper.getAdvertiserName(adConfigItemBean.getAdvertiserType())
                    + "   广告类型：" + BannerUtil.getBannerTypeName(adConfigItemBean));
            return true;
        }
        List<GrayBannerBean> list = getGrayList();
        GrayBannerBean grayBannerBean = findGrayBean(list, adConfigItemBean);
        // The first check for a config creates its gray entry and appends it to the live cached
        // list.
        if (grayBannerBean == null) {
            grayBannerBean = new GrayBannerBean(adConfigItemBean);
            list.add(grayBannerBean);
        }
        // The listener both advances the chosen counter and reports whether its threshold has been
        // reached.
        boolean isLimit = onCheckListen.checkLimit(grayBannerBean);
        if (isLimit) {
            //加入黑名单,只允许一次
            if (addToBlackList(adConfigItemBean)) {
                onCheckListen.onLimitReached(str);
            }
            // Dropping the gray entry means the counters start again from a fresh entry if the
            // config is checked after release.
            list.remove(grayBannerBean);
        }
        // Persisting goes through saveGrayList, which re-parses the JSON into a new cached list.
        // The local list reference is therefore stale after this line.
        saveGrayList(new Gson().toJson(list));
        return isLimit;
    }

    /**
     * Only configs that already have a gray entry get their show counted. An unseen config is not
     * added, but the gray list is saved either way.
     */
    public void recordShow(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return;
        }
        List<GrayBannerBean> grayList = getGrayList();
        GrayBannerBean grayBannerBean = findGrayBean(grayList, adConfigItemBean);
        if (grayBannerBean != null) {
            grayBannerBean.handleShow();
        }
        saveGrayList(new Gson().toJson(grayList));
    }

    /**
     * Returns the first non-null entry whose config matches by AdConfigItemBean.isEqual, or null
     * when the list is empty, the config is null or nothing matches.
     */
    public GrayBannerBean findGrayBean(List<GrayBannerBean> list, AdConfigItemBean adConfigItemBean) {
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        if (adConfigItemBean == null) {
            return null;
        }
        GrayBannerBean bean = null;
        Iterator<GrayBannerBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            GrayBannerBean next = iterator.next();
            if (next != null && AdConfigItemBean.isEqual(next.getAdConfigItemBean(), adConfigItemBean)) {
                bean = next;
                break;
            }
        }
        return bean;
    }

    /** 创建debug开关 */
    public void createDebugSwitch() {
        // No debug switch is created in international builds.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        DebugSystemManager.getDebugPageControl().createDebugWidgetPage("广告管理")
                .createDebugWidgetGroup("瀑布流Banner").addWidget(new WidgetSwitch("测试模式", new SwitchCallback() {
            @Override
            public void changeSwitch(boolean isOpen) {
                debugEnabled = isOpen;
                SpUtil.putBoolean(PREVENT_BANNER_SP_KEY, debugEnabled);
                //测试模式 清空流量控制的存储
                saveGrayList("");
                saveBlackList("");
            }

            @Override
            public boolean getValue() {
                return debugEnabled;
            }
        }));
    }

    /** 是否在黑名单中 */
    public boolean isInBlackList(List<BlackBannerBean> blackList, AdConfigItemBean adConfigItemBean) {
        if (CollectionUtil.isEmpty(blackList)) {
            return false;
        }
        if (adConfigItemBean == null) {
            return false;
        }
        boolean has = false;
        // Uses the same matching rule as findGrayBean, skipping null entries.
        for (BlackBannerBean blackBannerBean : blackList) {
            if (blackBannerBean != null && AdConfigItemBean.isEqual(blackBannerBean.getAdConfigItemBean(), adConfigItemBean)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /** 加入黑名单 */
    private boolean addToBlackList(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return false;
        }
        List<BlackBannerBean> blackList = getBlackList();
        // If the cache is empty, a fresh list is filled instead. This still takes effect because
        // saveBlackList parses the written JSON back into the cache.
        if (CollectionUtil.isEmpty(blackList)) {
            blackList = new ArrayList<>();
        }
        BlackBannerBean currentItem = null;
        for (BlackBannerBean blackBannerBean : blackList) {
            if (blackBannerBean != null && AdConfigItemBean.isEqual(blackBannerBean.getAdConfigItemBean(), adConfigItemBean)) {
                currentItem = blackBannerBean;
                break;
            }
        }
        if (currentItem == null) {
            // The add time is taken from the wall clock at the moment of entry;
            // releaseExpiredBlackList measures expiry from it.
            currentItem = new BlackBannerBean(System.currentTimeMillis(), adConfigItemBean);
            blackList.add(currentItem);
            saveBlackList(new Gson().toJson(blackList));
            return true;
        }
        return false;
    }

    /** 处理到期的黑名单数据，释放到数据 */
    public List<AdConfigItemBean> releaseExpiredBlackList() {
        final List<AdConfigItemBean> result = new ArrayList<>();
        List<BlackBannerBean> blackList = getBlackList();
        if (CollectionUtil.isEmpty(blackList)) {
            return result;
        }
        long current = System.currentTimeMillis();
        Iterator<BlackBannerBean> iterator = blackList.iterator();
        while (iterator.hasNext()) {
            BlackBannerBean bannerBean = iterator.next();
            // The limit is 600000 ms and the test is strict. For example, an entry added at time t
            // stays at t + 600000 and is released at t + 600001.
            if ((current - bannerBean.getAddTime()) > TimeUnit.MINUTES.toMillis(10)) {
                // Removing through the iterator allows deletion while looping over the live cached
                // list.
                iterator.remove();
                result.add(bannerBean.getAdConfigItemBean());
            }
        }
        //保存
        saveBlackList(new Gson().toJson(blackList));
        // The released configs are returned in black-list order; they are not put back on the gray
        // list.
        return result;
    }

}
