/*
 * Collects common request-header values into an object whose fields map to header keys through
 * Gson's SerializedName. processBaseHeader copies app identity, channel and version values from
 * the static AiolosConfig as they stand at call time and hard-codes the client SDK version. It
 * reads language, network, country, time zone and MCC from device and locale utilities. The
 * setters only assign fields, so a caller can override any value after processBaseHeader runs.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosManager;
import com.jalnoren.aiolos.util.DeviceUtil2;
import com.jalnoren.aiolos.util.NetworkUtil2;
import com.jalnoren.aiolos.util.TimeZoneUtil;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.base.util.LanguageUtil;

import java.util.Locale;

/**
 * 包含主流程的公共请求头参数
 */
public class AiolosBaseHeader {


    /**
     * 公共头
     */

    @SerializedName("Appkey")
    private String appKey;//app 密钥
    @SerializedName("AppLang")
    private String appLang;//应用语言
    @SerializedName("CHCode")
    private String chCode;//渠道 ID
    @SerializedName("Country")
    private String country;//国家代码
    @SerializedName("DeviceLang")
    private String deviceLang;//设备语言
    @SerializedName("DeviceModel")
    private String deviceModel;//设备型号
    @SerializedName("DeviceType")
    private String deviceType;//设备类型
    @SerializedName("IsDebug")// 是否是debug模式
    private String isDebugModel;
    @SerializedName("Lang")
    private String lang;//系统语言
    @SerializedName("MCC")
    private String mcc;
    @SerializedName("Net")
    private String net;//网络类型
    @SerializedName("OSSdkVer")
    private String osSdkVer;//操作系统SDK 版本
    @SerializedName("OSType")
    private String osType;//操作系统平台
    @SerializedName("OSVer")
    private String osVer;//操作系统版本
    @SerializedName("PackageName")
    private String packageName;//产品包名
    @SerializedName("PlatForm")
    private String platform;//平台前缀
    @SerializedName("PlatForm2")
    private String platform2;//平台后缀
    @SerializedName("ProductID")
    private String productID;//产品 ID
    @SerializedName("ProjectID")
    private String projectID;//项目ID
    @SerializedName("Screen")
    private String screen;//屏幕尺寸
    @SerializedName("SdkVer")
    private String sdkVer;//客户端SDK版本号 SDK的版本名
    @SerializedName("SdkVerID")
    private String sdkVerID;//客户端SDK版本号 SDK的代码版本
    @SerializedName("TimeZone")
    private String timeZone;//时区
    @SerializedName("VerCode")
    private String verCode;//产品版本名
    @SerializedName("VerID")
    private String verID;//产品版本号
    @SerializedName("HeadVerID")
    private String headVerID = "20";//请求头的版本号


    /**
     * Fills fields in place without resetting them, so on a reused object IsDebug, AppLang and MCC
     * keep earlier values when this call skips them.
     */
    public void processBaseHeader() {

        //公共头
        setProjectID(AiolosConfig.projectId);
        setProductID(AiolosConfig.productId);
        setAppKey(AiolosConfig.appKey);
        setPackageName(AiolosConfig.packageName);
        setChCode(AiolosConfig.channelCode);
        setVerCode(AiolosConfig.verCode);
        setVerID(AiolosConfig.verId);
        // Otherwise isDebugModel stays null, and Gson leaves null fields out by default, so
        // IsDebug is absent instead of carrying another value.
        if (AiolosConfig.isDebug) {
            setIsDebug("1");
        }
        // Fixed client SDK version: SdkVer holds the dotted name and SdkVerID the same digits
        // without dots.
        setSdkVer("11.1.2.00");
        setSdkVerID("111200");
        setPlatform(AiolosConfig.platform);
        setPlatform2(AiolosConfig.platform2);

        setOsType("2");
        // Width and height are joined by '*', so 1080 and 2340 give "1080*2340".
        setScreen(AiolosConfig.screenWidth + "*" + AiolosConfig.screenHeight);


        //以下非公共头,写入在公用头中
        setDeviceLang(DeviceUtil2.getDeviceLanguage());
        // An empty app language leaves AppLang unset instead of sending an empty string.
        String appLanguage = LanguageUtil.getAppLanguage();//应用语言
        if (!TextUtils.isEmpty(appLanguage)) {
            setAppLang(appLanguage);
        }
        setLang(LanguageUtil.getLanguage());
        setOsVer(AiolosConfig.osVersion);
        setOsSdkVer(AiolosConfig.osSdkVersion);
        setDeviceModel(AiolosConfig.deviceModel);
        setDeviceType(AiolosConfig.deviceType);

        // The network type is read through the context held by the AiolosManager singleton.
        setNet(NetworkUtil2.getNetworkType(AiolosManager.getInstance().getContext()));
        // Country comes from the JVM default locale, separately from the language utilities above.
        setCountry(Locale.getDefault().getCountry());
        setTimeZone(TimeZoneUtil.getTimeZone());
        // Last step, so an exception here only leaves MCC unset; every other field is already
        // filled.
        try {
            setMcc(LanguageUtil.getMNC());//防止获取时异常
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Writes isDebugModel, which serializes under the IsDebug key.
     */
    public void setIsDebug(String isDebug) {
        this.isDebugModel = isDebug;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOsSdkVer(String osSdkVer) {
        this.osSdkVer = osSdkVer;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setSdkVerID(String sdkVerID) {
        this.sdkVerID = sdkVerID;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerID(String verID) {
        this.verID = verID;
    }

}
