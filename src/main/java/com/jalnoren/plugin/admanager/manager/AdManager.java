/*
 * Coordinates the app's ads as a single shared instance. init picks an international or a domestic
 * path, and both paths fetch remote ad switches. The domestic path also fetches a config table
 * whose callbacks fill the opening-screen list, the banner lists and the other slot handlers. The
 * opening screen starts only after both the switch callback (configLoaded) and the opening-screen
 * callback (startUpLoaded) have run. Slot data from requestBiapData, or local data when that
 * request is unavailable, flows through initAdData and initBannerData into the interstitial,
 * rewarded-video and banner plugins, and banner display prepares the cached banner list once
 * before handing it to BannerHelper.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.helper.AdConfigHelper;
import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.helper.DomesticInterstitialHelper;
import com.jalnoren.plugin.admanager.helper.IpHelper;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.plugin.admanager.helper.OpenScreenHelper;
import com.jalnoren.plugin.admanager.helper.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.helper.VideoPatchHelper;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.CustomShutdownPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * 描述：所有广告入口<br/>
 */
public class AdManager {
    /**
     * Holder idiom: the instance is created when Holder is first touched, which is on the first
     * getInstance call, and class initialization makes that creation thread-safe without locking.
     */
    private static final class Holder {
        private static final AdManager instance = new AdManager();
    }

    //国际版广告类型
    public static final String[] internationalAdTypes = new String[]{"4", "19"};
    //国内广告类型
    public static final String[] domesticAdTypes = new String[]{"1", "2", "3", "4", "16", "17", "22", "10", "24", "28"};
    //超级宝贝广告类型
    public static final String[] superAppAdTypes = new String[]{"1", "2", "3", "16", "10", "17", "24", "28"};
    /**
     * configLoaded is set in either switch callback and gates requestAdList and tryShowStartUp.
     * startUpLoaded is set only in onStartUpSuccess, which the config table delivers, and
     * requestAdConfig returns early for international builds. isBannerAdListChanged makes
     * prepareBanners run once.
     */
    private boolean startUpLoaded, configLoaded, isBannerAdListChanged;
    private List<AdConfigItemBean> startUpAds, bannerAds;
    /**
     * Banner list held back by initBannerData while the banner switch was closed. The switch
     * callbacks pass it to initBannerData again once switches arrive, and it stays null when
     * nothing was held back.
     */
    private List<AdConfigItemBean> nBannerAds;

    /**
     * Extra banner entry built from the two B lists; when present, prepareBanners puts it first
     * and gives it banner type 1.
     */
    private AdConfigItemBean bConfigBean;

    /**
     * The lists start empty rather than null, so ensureStartUpList finds a non-null list on the
     * first init.
     */
    private AdManager() {
        startUpAds = new ArrayList<>();
        bannerAds = new ArrayList<>();
        startUpLoaded = false;
        configLoaded = false;
        isBannerAdListChanged = false;
    }

    /**
     * 请求广告开关
     */
    private void requestSwitches() {
        // Without a network the switch request is not made, so configLoaded stays false and blocks
        // both requestAdList and tryShowStartUp.
        if (!NetUtil.isNetActive()) return;
        AdSwitchHelper.getInstance().requestAdSwitch(new ISwitchCallback() {
            // Success and failure run the same steps. A failed switch request still marks config
            // as loaded, so ad lists and the opening screen go ahead with whatever SwitchUtil then
            // reports.
            @Override
            public void onSuccess() {
                configLoaded = true;
                requestAdTypes();
                tryShowStartUp();
                CustomShutdownPao.INSTANCE.requestData();
                // Replays banner data that initBannerData held back while the switch was closed.
                // Passing null makes initBannerData create its own DefaultBiapDataManager if it
                // needs local data.
                if (nBannerAds != null) {
                    initBannerData(nBannerAds, null);
                }
            }

            @Override
            public void onFail(String reason) {
                configLoaded = true;
                requestAdTypes();
                tryShowStartUp();
                CustomShutdownPao.INSTANCE.requestData();
                if (nBannerAds != null) {
                    initBannerData(nBannerAds, null);
                }
            }
        });
    }

    /**
     * 获取广告配置表
     */
    private void requestAdConfig() {
        // Only domestic builds with ads allowed fetch the config table. Returning here leaves
        // startUpLoaded false, so tryShowStartUp does not start the opening screen on this path.
        if (SwitchUtil.isAdForbidden()) return;
        BBLogUtil.d("requestAdConfig 111");
        if (ApkUtil.isInternationalApp()) return;
        BBLogUtil.d("requestAdConfig 222");

        //广告统计
        UmAdUtil.reportNetworkStateEvent();
        // With no network, the failure is reported through the show and close events and no
        // request is made.
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("parseBannerFail:no net");
            UmAdUtil.reportAdShowEvent("无网络");
            UmAdUtil.reportAdCloseEvent("NoNet");
            return;
        }

        AdConfigHelper.getInstance().requestAdConfig(new IAdConfigCallback() {
            @Override
            public void onFail(String reason) {
                BBLogUtil.ad("parseBannerFail:" + reason);
                UmAdUtil.reportAdShowEvent("请求失败");
                UmAdUtil.reportAdCloseEvent("RequestFail_" + reason);
            }

            @Override
            public void onBannerSuccess(List<AdConfigItemBean> bAdList) {
                // The filtered list replaces bannerAds. prepareBanners edits the list only on its
                // first run, so a list arriving after the first banner display is shown without
                // the B entry, orientation or type being applied.
                BBLogUtil.ad("parseBannerSuccess");
                //获取有效banner
                bannerAds = BannerHelper.getInstance().filterValidBanners(bAdList);

                //广告统计
                String count = bAdList == null ? "数据为空" : "" + bAdList.size();
                // The show event carries the raw count before filtering, for example "5" for five
                // received items, or a fixed text when the list is null.
                UmAdUtil.reportAdShowEvent(count);
            }

            @Override
            public void onBannerBSuccess(List<AdConfigItemBean> bAdList, List<AdConfigItemBean> bAdListB) {
                BBLogUtil.ad("parseBannerBSuccess");
                //获取bannerB
                bConfigBean = BannerHelper.getInstance().buildBannerConfig(bAdList, bAdListB);
            }

            @Override
            public void onVideoPatchSuccess(List<AdConfigItemBean> srVideoAdList) {
                VideoPatchHelper.handleAdList(srVideoAdList);
            }

            @Override
            public void onStartUpSuccess(List<AdConfigItemBean> startUpList) {
                BBLogUtil.ad("parseStartUpSuccess");
                //获取有效start
                startUpAds = OpenScreenHelper.getInstance().filterAvailableOpenScreens(startUpList);
                // A null or empty filtered list clears the five SU_ preference keys and reports a
                // close event. The cached config item is then added, so OpenScreenHelper never
                // receives an empty list from here.
                if (startUpAds == null || startUpAds.isEmpty()) {
                    SpUtil.remove("SU_AT");
                    SpUtil.remove("SU_AF");
                    SpUtil.remove("SU_AI");
                    SpUtil.remove("SU_UI");
                    SpUtil.remove("SU_LT");

                    //广告统计
                    UmAdUtil.reportAdCloseEvent("NoData");

                    if (startUpAds == null) {
                        startUpAds = new ArrayList<>();
                    }
                    startUpAds.add(AdConfigHelper.getCachedAdConfigItem());
                }
                // tryShowStartUp starts the opening screen here only if the switch callback has
                // already set configLoaded; otherwise the switch callback starts it later.
                startUpLoaded = true;
                tryShowStartUp();
            }

            @Override
            public void onInterstitialSuccess(List<AdConfigItemBean> srVideoAdList) {
                DomesticInterstitialHelper.handleAdList(srVideoAdList);
            }

            @Override
            public void onShutdownSuccess(List<AdConfigItemBean> srVideoAdList) {
                ShutdownAdHelper.handleAdList(srVideoAdList);
            }
        });
    }

    /**
     * 请求各类型广告列表
     */
    private void requestAdTypes() {
        //国际版
        if (ApkUtil.isInternationalApp()) {
            // International builds: the U3D super-app variant requests only type 19, and other
            // builds request each type in internationalAdTypes.
            if (ApkUtil.isSuperApp4U3D()) {
                requestAdList("19");
            } else {
                for (String type : internationalAdTypes) {
                    requestAdList(type);
                }
            }
        } else if (TextUtils.equals("zh", UIUtil.getLanguage())) {
            // Non-international builds request lists only when the UI language is zh; any other
            // language requests nothing. The super-app variant uses superAppAdTypes, which lacks 4
            // and 22, and skips the algorithm data request that the regular domestic build makes
            // before its type loop.
            if (ApkUtil.isSuperApp4U3D()) {
                for (String type : superAppAdTypes) {
                    requestAdList(type);
                }
            } else {
                //国内版
                MediaHelper.getInstance().requestAlgorithmData();
                for (String type : domesticAdTypes) {
                    requestAdList(type);
                }
            }
        }

    }

    /**
     * 国际版广告初始化
     */
    private void initInternationalAds() {
        // International path: the switch request and the slot data request are not chained, so
        // either may finish first, and the config table is never fetched.
        requestSwitches();
        AppAdManager.get().startUp();
        requestBiapData();
    }

    /**
     * 是否能弹出出现页广告
     */
    public boolean canShowStartUp() {
        // Checks run in order: paid account, ads forbidden, domestic-channel international build.
        // Only when none of these applies does the answer come from OpenScreenHelper.
        if (AccountPao.isPaid()) return false;
        if (SwitchUtil.isAdForbidden()) return false;
        if (ApkUtil.isDomesticChannelInternationalApp()) return false;
        return OpenScreenHelper.getInstance().isOpenScreenReady();
    }

    /**
     * 请求biapdata接口
     */
    public void requestBiapData() {
        // If none of the interstitial, rewarded-video or banner plugins is present, no request is
        // made and initAdData is not called at all.
        if (PluginUtil.INSTANCE.getPlugin("Interstitial") == null && PluginUtil.INSTANCE.getPlugin("RewardedVideo") == null && PluginUtil.INSTANCE.getPlugin("BannerManager") == null) {
            return;
        }
        // Offline, code -99 with no lists makes initAdData fall back to local data for every slot.
        if (!NetUtil.isNetActive()) {
            initAdData(-99, false, null, null, null);
            return;
        }
        long ageTime = AgeSettingPao.getAgeTime();
        BBLogUtil.ad("ageTime:" + ageTime);
        // Sends the package name, device country, version code as text, a fixed "2" and the age
        // setting. Subscription happens on the io scheduler.
        AdManagerManager.getInstance().getBiapData(UrlUtil.getBIAPData(), App.get().packName, Locale.getDefault().getCountry(), App.get().versionCode + "", "2", ageTime)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<AdConfigBean>() {

                    @Override
                    public void onSuccess(AdConfigBean bean) {
                        super.onSuccess(bean);
                        BBLogUtil.ad("getBIAPData onSuccess");
                        BBLogUtil.ad("getBIAPData:" + new Gson().toJson(bean));
                        List<AdConfigItemBean> interstitialData = null;
                        List<AdConfigItemBean> rewardedData = null;
                        List<AdConfigItemBean> bannerData = null;
                        // Status "1" means usable data. The first element of data is read as a map
                        // keyed by slot type: 21 for interstitial, 23 for rewarded video and 17
                        // for banner.
                        if ("1".equals(bean.getStatus())) {
                            int interNum;
                            boolean isNetSuccess;
                            // The interstitial count doubles as the code passed on. A missing "21"
                            // key gives null, size() throws, and the catch sets -3 with
                            // isNetSuccess false. Empty data or a non-map element ends the same
                            // way.
                            try {
                                interstitialData = (List<AdConfigItemBean>) ((Map) bean.getData().get(0)).get("21");
                                interNum = interstitialData.size();
                                isNetSuccess = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                interstitialData = null;
                                interNum = -3;
                                isNetSuccess = false;
                            }

                            // A failure here only leaves the list null, which initAdData treats as
                            // absent and replaces with local data.
                            try {
                                rewardedData = (List<AdConfigItemBean>) ((Map) bean.getData().get(0)).get("23");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                bannerData = (List<AdConfigItemBean>) ((Map) bean.getData().get(0)).get("17");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            initAdData(interNum, isNetSuccess, interstitialData, rewardedData, bannerData);
                        } else {
                            // -1 marks any status other than "1"; every slot then uses local data.
                            initAdData(-1, false, null, null, null);
                        }
                    }

                    @Override
                    public void onFail(Response<AdConfigBean> errorResponse, Throwable throwable) {
                        super.onFail(errorResponse, throwable);
                        BBLogUtil.ad("getBIAPData onFail:" + throwable.getMessage());
                        // -2 marks a failed request; every slot then uses local data.
                        initAdData(-2, false, null, null, null);
                    }
                });
    }

    /**
     * 尝试展示出现页广告
     */
    public void tryShowStartUp() {
        // Paid users and domestic-channel international builds are skipped. Both configLoaded and
        // startUpLoaded must be set, so the later of the two callbacks is the one that gets
        // through.
        if (AccountPao.isPaid()) return;
        if (!startUpLoaded || !configLoaded) return;
        if (ApkUtil.isDomesticChannelInternationalApp()) return;
        OpenScreenHelper.getInstance().startWithConfigs(startUpAds);
    }

    /**
     * 广告sdk启动初始化开始广告逻辑处理
     */
    public void init() {
        BBLogUtil.ad("adManager init");
        // Runs before either path so that tryShowStartUp has a list; it adds the cached item only
        // when the list is null.
        ensureStartUpList();
        if (ApkUtil.isInternationalApp()) {
            initInternationalAds();
        } else {
            initDomesticAds();
        }
    }

    /**
     * 确保startupList一定是有值的
     */
    private void ensureStartUpList() {
        if (startUpAds == null) {
            startUpAds = new ArrayList<>();
            startUpAds.add(AdConfigHelper.getCachedAdConfigItem());
        }
    }

    /**
     * 国内广告初始化
     */
    private void initDomesticAds() {
        // This load comes before the early return, so domestic-channel international builds still
        // load it even though they request nothing further.
        PreventBannerManger.getInstance().loadFromFile();
        AppAdManager.get().startUp();
        if (ApkUtil.isDomesticChannelInternationalApp()) return;
        // Switches and the config table are requested independently. tryShowStartUp waits for both
        // flags, so their completion order does not matter.
        IpHelper.requestIpInfo();
        requestSwitches();
        requestAdConfig();
    }

    /**
     * 显示banner广告
     */
    private void showBanner(final int amPm, final String entry) {
        // Each rejection is logged and reported as an error event. The paid check applies only to
        // domestic builds; international builds are checked earlier, in showBannerAd, through
        // GooglePlayPurchasesPao.
        if (!ApkUtil.isInternationalApp() && AccountPao.isPaid()) {
            BBLogUtil.ad("show banner error:has been paid");
            UmAdUtil.reportAdErrorEvent("已付费");
            return;
        }

        // The network-type check also applies only to domestic builds.
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !ApkUtil.isInternationalApp()) {
            BBLogUtil.ad("banner show error:net no match");
            UmAdUtil.reportAdErrorEvent("网络不匹配");
            return;
        }

        // When the manifest meta-data NO_BANNER_STATE is true, the banner switch is ignored;
        // otherwise a closed switch stops the display.
        if (!App.get().METADATA.getBoolean("NO_BANNER_STATE")) {
            if (!SwitchUtil.isBannerOpen()) {
                BBLogUtil.ad("banner show error:banner switch off");
                UmAdUtil.reportAdErrorEvent("开关关闭");
                return;
            }
        }

        // bannerAds is finalized on the calling thread. The task posted through UIUtil then hands
        // that same list to BannerHelper.
        prepareBanners(amPm);
        BBLogUtil.ad("最终可展示banner个数：" + bannerAds.size());
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BannerHelper.getInstance().showBanner(bannerAds, amPm, entry);
            }
        });
    }


    public static AdManager getInstance() {
        return Holder.instance;
    }

    /**
     * 请求分包广告
     */
    public void requestAdList(String type) {
        BBLogUtil.d("requestAdList type = :" + type);
        // A type is requested only after switches have loaded, when its switch is on and
        // ApkUtil.isLY() is false. International builds use the Google list request, and other
        // builds use the domestic one.
        if (configLoaded && isTypeEnabled(type) && !ApkUtil.isLY()) {
            if (ApkUtil.isInternationalApp()) {
                MediaHelper.getInstance().requestGoogleAdList(type);
            } else {
                MediaHelper.getInstance().requestDomesticAdList(type);
            }
        }
    }


    /**
     * 判断分包广告类型是否可用
     */
    private boolean isTypeEnabled(String type) {
        // Maps each known type code to its switch. Unknown codes, for example "5", return false
        // and are never requested.
        switch (type) {
            case "1":
                return SwitchUtil.isAdType1Open();
            case "2":
                return SwitchUtil.isAdType2Open();
            case "3":
                return SwitchUtil.isAdType3Open();
            case "4":
                return SwitchUtil.isAdType4Open();
            case "16":
                return SwitchUtil.isAdType16Open();
            case "22":
                return SwitchUtil.isAdType22Open();
            case "19":
                return SwitchUtil.isAdType19Open();
            case "17":
                return SwitchUtil.isAdType17Open();
            case "24":
                return SwitchUtil.isAdType24Open();
            case "28":
                return SwitchUtil.isAdType28Open();
            case "10":
                return SwitchUtil.isAdType10Open();
            default:
                return false;
        }
    }

    /**
     * 显示国内banner广告
     */
    private void showDomesticBanner(int amPm, String entry, boolean isByUser) {
        //截断banner展示，无网络的时候，不进行任何操作
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("show banner error:no network");
            UmAdUtil.reportAdErrorEvent("无网络");
            return;
        }

        // Reads the cached type-17 ad data as JSON. If BusinessAdUtil.isAd accepts its ad type and
        // the call did not come from the user, the fallback banner is shown instead. Empty data or
        // malformed JSON falls through to showBanner.
        String bannerType = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(bannerType)) {
            try {
                ADMediaBean bean = new Gson().fromJson(bannerType, ADMediaBean.class);

                BBLogUtil.e("showDomesticBanner:" + bannerType);

                //判断如果是广告接口，如果没有用户请求广告,则展示兜底banner
                if (BusinessAdUtil.isAd(bean.getAdType()) && !isByUser) {
                    showFallbackBanner(amPm, entry);
                    return;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }


        showBanner(amPm, entry);

    }

    /**
     * Shows a one-item list built from the fixed codes "99" and "7". It is posted like showBanner
     * but skips that method's paid, network-type and switch checks.
     */
    private void showFallbackBanner(final int amPm, final String entry) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                final List<AdConfigItemBean> temp = new ArrayList<>();
                temp.add(new AdConfigItemBean("99", "7"));
                BannerHelper.getInstance().showBanner(temp, amPm, entry);
            }
        });
    }

    /**
     * 展示banner广告
     */
    public boolean showBannerAd(int amPm, String entry) {
        // Returns false only when ads are forbidden or, in international builds, when
        // GooglePlayPurchasesPao.isAllow() is true. It returns true otherwise, even for
        // domestic-channel international builds that show nothing and for displays that showBanner
        // later rejects.
        if (SwitchUtil.isAdForbidden()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBanner(amPm, entry);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("non-chinese do not display banner");
        } else {
            // isByUser is passed as false, so cached type-17 data that describes an ad always
            // leads to the fallback banner. showBannerAdChecked is identical except that the
            // caller supplies the flag.
            showDomesticBanner(amPm, entry, false);
        }
        return true;
    }

    /**
     * 主动调用显示banner广告
     */
    public boolean showBannerAdChecked(int amPm, String entry, boolean isByUser) {
        if (SwitchUtil.isAdForbidden()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBanner(amPm, entry);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("non-chinese do not display banner");
        } else {
            showDomesticBanner(amPm, entry, isByUser);
        }
        return true;
    }

    /**
     * 完成bannerAds数据的最终操作
     */
    private void prepareBanners(int amPm) {
        // The flag is never cleared, so the list is prepared once. The orientation from the first
        // call stays on the items, and later calls reuse the list as it is.
        if (isBannerAdListChanged) return;
        isBannerAdListChanged = true;
        // Example: bannerAds [A, B] with bConfigBean X becomes [X, A, B]. X gets banner type 1, A
        // and B get type 0, and all three get orientation amPm. With no banners and no X, the list
        // becomes the single default item with type 0.
        if (CollectionUtil.isEmpty(bannerAds)) {
            bannerAds = new ArrayList<>();
        }
        if (bConfigBean != null) {
            bannerAds.add(0, bConfigBean);
        }

        if (CollectionUtil.isEmpty(bannerAds)) {
            bannerAds.add(AdConfigHelper.getDefaultAdConfigItem());
        }

        final int size = bannerAds.size();
        for (int i = 0; i < size; i++) {
            final AdConfigItemBean adConfigItemBean = bannerAds.get(i);
            if (adConfigItemBean != null) {
                adConfigItemBean.setOrientation(amPm);
                if (bConfigBean != null && i == 0) {
                    adConfigItemBean.setBannerType(1);
                } else {
                    adConfigItemBean.setBannerType(0);
                }
            }
        }
    }

    /**
     * 隐藏影藏banner广告
     */
    public void hideBanner(String entry) {
        // Pauses the banner for this entry through BannerHelper.
        BannerHelper.getInstance().onPauseBanner(entry);
    }

    /**
     * 影藏展示banner广告
     */
    public void reloadBanner(String entry) {
        // Resumes the banner for this entry through BannerHelper.
        BannerHelper.getInstance().onResumeBanner(entry);
    }

    /**
     * 显示开屏广告
     */
    public void showOpenScreen(ViewGroup parent, IShowOpenScreenCallback iShowOpenScreenCallback) {
        // Delegates to OpenScreenHelper; canShowStartUp reports whether it is ready.
        OpenScreenHelper.getInstance().showOpenScreen(parent, iShowOpenScreenCallback);
    }

    /**
     * 对放量数据进行初始化处理
     *
     * @param isInter     插屏
     * @param isNetSuccess 网络
     * @param interNet    网络数据
     * @param videoNet    视频
     * @param banner      banner
     */
    private void initAdData(int isInter, boolean isNetSuccess, List<AdConfigItemBean> interNet, List<AdConfigItemBean> videoNet, List<AdConfigItemBean> banner) {
        // One manager serves both local lookups here and is passed to initBannerData, so a second
        // one is not created. isInter carries either the interstitial count or a negative code
        // from requestBiapData.
        DefaultBiapDataManager manager = new DefaultBiapDataManager();
        boolean age = AgeSettingPao.isLowAge();
        BBLogUtil.ad("initAdData isLowAge " + age + " interNum " + isInter);
        List<AdConfigItemBean> budgetInterstitialData;
        List<AdConfigItemBean> budgetRewardedData;

        // A non-empty network list wins. Otherwise the local type-21 data is looked up with the
        // age flag; for example, an empty list for a low-age user yields getLocalAdData(true,
        // "21"). The code and isNetSuccess reach InterstitialPao unchanged even when local data is
        // used.
        if (interNet == null || interNet.isEmpty()) {
            budgetInterstitialData = manager.getLocalAdData(age, "21");
            if (budgetInterstitialData != null) {
                BBLogUtil.ad("in local " + new Gson().toJson(budgetInterstitialData));
            } else {
                BBLogUtil.ad("in local " + "");
            }
        } else {
            budgetInterstitialData = interNet;
            if (budgetInterstitialData != null) {
                BBLogUtil.ad("in net " + new Gson().toJson(budgetInterstitialData));
            } else {
                BBLogUtil.ad("in net " + "");
            }
        }
        InterstitialPao.initInterstitialAd(isInter, budgetInterstitialData, isNetSuccess);

        // Rewarded video makes the same choice with type 23 and receives no code.
        if (videoNet == null || videoNet.isEmpty()) {
            budgetRewardedData = manager.getLocalAdData(age, "23");
            if (budgetRewardedData != null) {
                BBLogUtil.ad("rv local " + new Gson().toJson(budgetRewardedData));
            } else {
                BBLogUtil.ad("rv local " + "");
            }
        } else {
            budgetRewardedData = videoNet;
            if (budgetRewardedData != null) {
                BBLogUtil.ad("rv net " + new Gson().toJson(budgetRewardedData));
            } else {
                BBLogUtil.ad("rv net " + "");
            }
        }
        RewardedVideoPao.initRewardedVideoAd(budgetRewardedData);
        // Banner data goes through initBannerData, whose local lookup always passes false as the
        // age flag.
        initBannerData(banner, manager);
    }

    /**
     * 对放量数据进行初始化处理
     *
     * @param banner  banner数据
     * @param manager initAdDate进行传输
     */
    private void initBannerData(List<AdConfigItemBean> banner, DefaultBiapDataManager manager) {
        // With the banner switch open, the list or the local type-17 data goes straight to
        // BannerManagerPao. The manager is null when this is called from the switch callbacks,
        // which is why it may be created here.
        if (SwitchUtil.isBannerOpen()) {
            List<AdConfigItemBean> adBannerData;
            if (banner == null || banner.isEmpty()) {
                if (manager == null) {
                    manager = new DefaultBiapDataManager();
                }
                adBannerData = manager.getLocalAdData(false, "17");
                if (adBannerData != null) {
                    BBLogUtil.ad("ba local " + new Gson().toJson(adBannerData));
                } else {
                    BBLogUtil.ad("ba local " + "");
                }
            } else {
                adBannerData = banner;
                if (adBannerData != null) {
                    BBLogUtil.ad("ba net " + new Gson().toJson(adBannerData));
                } else {
                    BBLogUtil.ad("ba net " + "");
                }
            }
            BannerManagerPao.INSTANCE.initAd(adBannerData);
        } else {
            BBLogUtil.ad("ba switch off" + (banner != null ? new Gson().toJson(banner) : ""));
            // With the switch closed, the list is kept for the switch callbacks to replay. A null
            // list, as after an offline or failed request, clears the kept list, so nothing is
            // replayed and no local banner data is loaded at that point.
            this.nBannerAds = banner;
        }
    }
}
