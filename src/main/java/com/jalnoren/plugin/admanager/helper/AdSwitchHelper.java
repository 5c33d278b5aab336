/*
 * Requests the ad switch settings from the server. On success it flattens the five response
 * sections into one string map, stores it through SpUtil in a single write, and reports each
 * section's entries to Umeng. Only one observeOn-free subscription is made: work is scheduled on
 * io, and callbacks are not switched to the main thread as they are in AdConfigHelper. The holder
 * keeps no per-request state, so overlapping requests do not share any field. SpUtil writes happen
 * inside the success path, and removing TAG_SOLD_OUT happens while the pay map is built.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 广告开关获取相关请务必移步到这里
 */
public class AdSwitchHelper {

    /**
     * The instance is created on first access through class initialization, so getInstance needs
     * no locking.
     */
    private static class Holder {
        private static final AdSwitchHelper INSTANCE = new AdSwitchHelper();
    }

    private AdSwitchHelper() {
    }

    public static AdSwitchHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 请求广告开关
     *
     * @param callback 回调
     */
    public void requestAdSwitch(ISwitchCallback callback) {
        String url = UrlUtil.getAdSwitchUrl();
        // The log lists the same values in the same order as the call below: "2", channel,
        // packName, language, manufacturer, versionCode.
        BBLogUtil.e("requestOpenType data = 2|" + App.get().channel + "|" + App.get().packName + "|" + UIUtil.getLanguageInt() + "|" + UIUtil.getDeviceManufacturer() + "|" + App.get().versionCode);
        BBLogUtil.ad("request ad switch");
        // This argument order (channel before packName) is not the order AdConfigHelper uses for
        // its config request, so match each observable's own parameter list. No observeOn is
        // applied, so onSuccess and onFail are not moved to the main thread.
        AdManagerManager.getInstance().requestAdSwitchObservable(url, "2", App.get().channel, App.get().packName, UIUtil.getLanguageInt() + "", UIUtil.getDeviceManufacturer(), App.get().versionCode + "")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<OpenTypeBean>() {
                               @Override
                               public void onSuccess(OpenTypeBean response) {
                                   super.onSuccess(response);
                                   BBLogUtil.ad("request ad switch success");
                                   // Data is saved before callback.onSuccess, so a callback that
                                   // reads SpUtil sees the new values.
                                   saveSwitchData(response);
                                   callback.onSuccess();
                               }

                               @Override
                               public void onFail(Response<OpenTypeBean> response, Throwable throwable) {
                                   super.onFail(response, throwable);
                                   BBLogUtil.ad("request ad switch fail" + throwable.getMessage());
                                   // The callback gets a fixed message, and the throwable appears
                                   // only in the log.
                                   callback.onFail("request ad switch fail");
                               }
                           }
                );
    }

    private void saveSwitchData(OpenTypeBean openTypeBean) {
        // Any status other than "1", or null data, saves nothing, yet callback.onSuccess is still
        // called afterwards.
        if ("1".equals(openTypeBean.getStatus())) {
            // Logs the full response as JSON before any section is read.
            BBLogUtil.ad(new Gson().toJson(openTypeBean, OpenTypeBean.class));
            OpenTypeBean.DataBean dataBean = openTypeBean.getData();
            if (dataBean != null) {
                OpenTypeBean.DataBean.AdBean adBean = dataBean.getAd();
                OpenTypeBean.DataBean.MediaBean mediaBean = dataBean.getMedia();
                OpenTypeBean.DataBean.ThirdAdBean thirdAdBean = dataBean.getThirdAd();
                OpenTypeBean.DataBean.PayBean payBean = dataBean.getPay();
                OpenTypeBean.DataBean.InspireBean inspireBean = dataBean.getInspire();

                // All five maps are built before anything is persisted. Building the pay map
                // already removes TAG_SOLD_OUT when the VIP state is "1".
                Map<String, String> hashMapAd = buildAdSwitchMap(adBean);
                Map<String, String> hashMapMedia = buildMediaSwitchMap(mediaBean);
                Map<String, String> hashMapThirdAd = buildThirdAdSwitchMap(thirdAdBean);
                Map<String, String> hashMapPay = buildPaySwitchMap(payBean);
                Map<String, String> hashMapInspire = buildInspireSwitchMap(inspireBean);

                // The ad map is reported before the merge below, because after the putAll calls it
                // holds every section's keys, and reporting it later would repeat all the other
                // sections under this label.
                reportSwitchMap("直客", hashMapAd);
                // The sections are merged into the ad map in order: media, third party, pay,
                // inspire. If a key appeared in two sections, the later one would overwrite it.
                hashMapAd.putAll(hashMapMedia);
                hashMapAd.putAll(hashMapThirdAd);
                hashMapAd.putAll(hashMapPay);
                hashMapAd.putAll(hashMapInspire);
                // One call persists the merged map, so every section is stored in the same write.
                SpUtil.putStringMap(hashMapAd);

                // The other four sections are reported only after storage, each under its own type
                // label.
                reportSwitchMap("自媒体", hashMapMedia);
                reportSwitchMap("第三方广告", hashMapThirdAd);
                reportSwitchMap("支付", hashMapPay);
                reportSwitchMap("激励视频", hashMapInspire);

            }
        }
    }

    /**
     * Sends one Umeng event per entry, using the entry's key and value joined by an underscore.
     * For example, ("inspire_state","1") sends "inspire_state_1", and a null value becomes
     * "inspire_state_null" through string concatenation.
     */
    private void reportSwitchMap(String type, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            UmengAnalytics.get().sendEventWithMap("D56965EB25FC413890D66E3A2FFDC85D", type, entry.getKey() + "_" + entry.getValue());
        }
    }

    /**
     * Each value is copied straight from the getter, and a null getter result is stored as a null
     * map value.
     */
    private Map<String, String> buildAdSwitchMap(OpenTypeBean.DataBean.AdBean adBean) {
        Map<String, String> hashMapAd = new HashMap<>();
        hashMapAd.put("ad_banner", adBean.getBanner());
        hashMapAd.put("ad_startup_state", adBean.getStartUp());
        hashMapAd.put("ad_infix_state", adBean.getInfix());
        hashMapAd.put("ad_parent_banner_state", adBean.getParentBanner());
        hashMapAd.put("ad_paster_state", adBean.getPaster());
        hashMapAd.put("ad_rest_state", adBean.getRest());
        hashMapAd.put("ad_unlock_state", adBean.getUnlock());
        hashMapAd.put("ad_custom_state", adBean.getCustom());
        hashMapAd.put("ad_shutdown_state", adBean.getShutDown());
        hashMapAd.put("parent_entry_state", adBean.getParentEntryState());
        // Reads the field directly rather than through a getter, unlike the other entries.
        hashMapAd.put("welcome_insert_state", adBean.welcomeInsertState);
        return hashMapAd;
    }

    /**
     * The media keys carry no prefix, such as "banner" and "startup_state". They stay distinct
     * from the ad section's "ad_"-prefixed keys within the merged map.
     */
    private Map<String, String> buildMediaSwitchMap(OpenTypeBean.DataBean.MediaBean mediaBean) {
        Map<String, String> hashMapMedia = new HashMap<>();
        hashMapMedia.put("banner", mediaBean.getBanner());
        hashMapMedia.put("startup_state", mediaBean.getStartUp());
        hashMapMedia.put("shutdown_state", mediaBean.getShutDown());
        hashMapMedia.put("infix_state", mediaBean.getInfix());
        hashMapMedia.put("welcome_re_state", mediaBean.getWelcomeRe());
        hashMapMedia.put("game_re_state", mediaBean.getGameRe());
        hashMapMedia.put("push_state", mediaBean.getPush());
        hashMapMedia.put("box_state", mediaBean.getBox());
        hashMapMedia.put("introduction_state", mediaBean.getIntroduction());
        hashMapMedia.put("natural_state", mediaBean.getNatural());
        hashMapMedia.put("mv_re_state", mediaBean.getMvRe());
        hashMapMedia.put("download_state", mediaBean.getDonwloadType());
        hashMapMedia.put("pay4ad_state", mediaBean.getPay4Ad());
        hashMapMedia.put("ad_wall_state", mediaBean.getAdWallState());

        // 从后台获取的宝盒多样式位置开关
        hashMapMedia.put("box_style", mediaBean.getBoxStyle());
        hashMapMedia.put("rest_story_state", mediaBean.getStoryState());
        hashMapMedia.put("rest_app_state", mediaBean.getAppState());

        // These two keys come from ExtendC constants rather than literals, so their stored names
        // are defined there.
        hashMapMedia.put(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, mediaBean.getAccompanyState());
        hashMapMedia.put(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, mediaBean.getActivityInspireState());
        return hashMapMedia;
    }

    /**
     * Every key here but one starts with "thirdad_" or "startup_", and "admanager_4" depends on
     * the app type as well as the server value.
     */
    private Map<String, String> buildThirdAdSwitchMap(OpenTypeBean.DataBean.ThirdAdBean thirdAdBean) {
        Map<String, String> hashMapThirdAd = new HashMap<>();
        hashMapThirdAd.put("thirdad_banner_state", thirdAdBean.getBanner());
        hashMapThirdAd.put("thirdad_startup_state", thirdAdBean.getStartUp());
        hashMapThirdAd.put("thirdad_network_state", thirdAdBean.getNetWork());
        hashMapThirdAd.put("thirdad_collect_state", thirdAdBean.getCollectState());
        hashMapThirdAd.put("thirdad_collect_ratio", thirdAdBean.getCollectRatio());
        hashMapThirdAd.put("startup_jump_url_area_full_state", thirdAdBean.getStartupJumpUrlAreaFullState());
        // DuerOS 应用固定打开 admanager_4，其余取后台开关
        if (ApkUtil.isDuerosApp()) {
            hashMapThirdAd.put("admanager_4", "1");
        } else {
            hashMapThirdAd.put("admanager_4", thirdAdBean.getCloseBannerState());
        }
        return hashMapThirdAd;
    }

    /**
     * Beyond building the map, this also changes SpUtil state by removing TAG_SOLD_OUT, before the
     * merged map is written.
     */
    private Map<String, String> buildPaySwitchMap(OpenTypeBean.DataBean.PayBean payBean) {
        Map<String, String> hashMapPay = new HashMap<>();
        hashMapPay.put("pay4ad_state2", payBean.getVipState());
        // VIP 开关为 1 时清除 TAG_SOLD_OUT
        if ("1".equals(payBean.getVipState())) {
            SpUtil.remove("TAG_SOLD_OUT");
        }
        hashMapPay.put("ali_pay_state", payBean.getAliPayState());
        hashMapPay.put("baidu_pay_state", payBean.getBdPayState());
        hashMapPay.put("weixin_pay_state", payBean.getWxPayState());
        // Logs the four pay values in map order, separated by " == ".
        BBLogUtil.ad(payBean.getVipState() + " == " + payBean.getAliPayState() + " == " + payBean.getBdPayState() + " == " + payBean.getWxPayState());
        return hashMapPay;
    }

    /**
     * The inspire section contributes a single key to the merged map.
     */
    private Map<String, String> buildInspireSwitchMap(OpenTypeBean.DataBean.InspireBean inspireBean) {
        Map<String, String> hashMapInspire = new HashMap<>();
        hashMapInspire.put("inspire_state", inspireBean.getInspireState());//是否走激励视频
        BBLogUtil.ad(inspireBean.getInspireState());
        return hashMapInspire;
    }


}
