/*
 * Coordinates the self-ad placements. handleAd refreshes the shared request context (list address,
 * resource prefixes, age, installed packages) and starts the Bo for one placement, while getADData
 * asks the stored Bo for that placement's display JSON and creates a Bo if none exists. Bos are
 * kept in a map keyed by placement, so a later handleAd for the same type replaces the earlier Bo.
 * getEnDate builds the encrypted list request from the current age and the session AES key.
 */
package com.jalnoren.plugin.babybusad.logic;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.logic.bo.BBADBaseBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADInfixBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADMVBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADMvReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADRestBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADStartupBo;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 自有广告系统：各广告位（1 开屏，3 插屏，10 休息，13 MV 推荐，16 MV 界面）的素材由对应的 Bo 请求、下载并保存，
 * 展示方按广告位取要展示的广告（JSON）
 */
public class BBADSystem {

    private static final String TAG = "BBADSystem";
    /**
     * Created eagerly with the class, so get() needs no locking.
     */
    private static final BBADSystem INSTANCE = new BBADSystem();

    /** 宝宝年龄，素材目录和分年龄广告按它区分 */
    public String mAge = "";
    /** 广告列表地址 */
    public String mUrl;
    /** json 压缩包地址前缀 */
    public String mZipUrl;
    /** 素材地址前缀 */
    public String mResourceUrl;
    /** 已安装应用的包名 */
    public List<String> mInstallList = new ArrayList<>();

    /**
     * Touched only inside the synchronized methods, which all lock on this single instance.
     */
    private final Map<Integer, BBADBaseBo> bos = new HashMap<>();

    public static BBADSystem get() {
        return INSTANCE;
    }

    /**
     * 重新请求并下载广告位的素材
     */
    public synchronized void handleAd(int type) {
        BBADBaseBo bo = createBo(type);
        if (bo == null) {
            return;
        }
        // These fields are refreshed before handleJsonFile runs, so they hold current values
        // during that call.
        mUrl = UrlUtil.getUrl4SelfAdList();
        mZipUrl = UrlUtil.getUrl4ResourceUrl();
        mResourceUrl = UrlUtil.getUrl4ResourceUrl();
        mAge = getAge();
        mInstallList = getInstalledApps();
        // Replaces any earlier Bo stored for the same type.
        bos.put(type, bo);
        bo.handleJsonFile();
    }

    /**
     * 广告位要展示的广告（JSON），没有时为 ""
     */
    public synchronized String getADData(int type) {
        BBADBaseBo bo = bos.get(type);
        if (bo == null) {
            // A Bo made here is stored without a call to handleJsonFile, so this path starts no
            // request or download.
            bo = createBo(type);
            if (bo == null) {
                return "";
            }
            bos.put(type, bo);
        }
        return bo.getData();
    }

    private BBADBaseBo createBo(int type) {
        // An unknown type yields null, which makes handleAd do nothing and getADData return "".
        switch (type) {
            case Const.BBAdType.STARTUP:
                return new BBADStartupBo();
            case Const.BBAdType.INFIX:
                return new BBADInfixBo();
            case Const.BBAdType.REST:
                return new BBADRestBo();
            case Const.BBAdType.MV_RE:
                return new BBADMvReBo();
            case Const.BBAdType.MV:
                return new BBADMVBo();
            default:
                return null;
        }
    }

    private String getAge() {
        // Falls back to the manifest APP_AGE integer as text when the user age is null or empty;
        // for example, 3 becomes "3".
        String age = UserUtil.getAge4SelfAd();
        if (TextUtils.isEmpty(age)) {
            age = App.get().METADATA.getInt("APP_AGE") + "";
        }
        return age;
    }

    private List<String> getInstalledApps() {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    /**
     * 广告位 json 压缩包中 json 文件的名字（不含扩展名）
     */
    public String getJsonZipName(int type) {
        // Type 3, for example, gives "ad_list_3".
        return "ad_list_" + type;
    }

    /**
     * 广告列表的请求参数，用本次启动的 AES 密钥加密后 Base64
     */
    public String getEnDate(int type) {
        // LinkedHashMap keeps insertion order, so the JSON lists type, app_key, channel,
        // app_version and age in that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        params.put("app_key", App.get().packName);
        params.put("channel", App.get().channel);
        params.put("app_version", String.valueOf(App.get().versionCode));
        // mAge is set by handleAd; before the first handleAd it still holds its initial value.
        params.put("age", mAge);
        try {
            // The decoded key must be 16, 24 or 32 bytes or init throws. That failure, like any
            // other in this block, is logged and turns into an empty result.
            byte[] key = Base64.decode(TokenManager.get().getEnAesKey(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = cipher.doFinal(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "getEnDate: " + e);
            return "";
        }
    }

    /**
     * 服务器不认本次的令牌：换一个令牌和密钥，下次请求时使用
     */
    public void requestToken() {
        TokenManager.get().renew();
    }

    public void sendUmeng4GetJsonFail(String error) {
        // A failure event carries the error text; a success event carries the placement type as a
        // string.
        BBUmengAnalytics.get().sendEventWithMap("ad_get_json_fail", "error", error);
    }

    public void sendUmeng4GetJsonSuccess(int type) {
        BBUmengAnalytics.get().sendEventWithMap("ad_get_json_success", "type", String.valueOf(type));
    }
}
