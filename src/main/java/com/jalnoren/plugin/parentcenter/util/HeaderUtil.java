/*
 * Builds an encoded request header describing the device, the app and the login state.
 * getHeaderInfo fills one Header object in four steps, each returning the same object: device
 * fields, blank iOS-only fields, app fields, then user fields. It then serializes the object to
 * JSON and Base64-encodes it. Most string values are URL-encoded as UTF-8 before they are stored.
 * The network field comes from isConnected, which sorts the active connection into a NetState;
 * getNetworkCategory then maps that state to a digit string.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;
import com.jalnoren.bean.UcenterBean;
import com.jalnoren.plugin.parentcenter.bean.Header;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;

import java.net.URLEncoder;
import java.util.Locale;

public class HeaderUtil {

    /**
     * No two steps set the same field, so their order does not change the result. Exceptions from
     * getDeviceInfo or getAppInfo propagate to the caller, except those from the IMEI step.
     */
    public static String getHeaderInfo() throws Exception {
        Header header = new Header();

        // Device
        header = getDeviceInfo(header);

        // iOS
        header = getIOSInfo(header);

        header = getAppInfo(header);

        // User Info
        header = getUserInfo(header);

        // getBytes uses the platform default charset. The "0" is prepended to the Base64 text; it
        // is not part of the encoded data.
        return "0" + Base64Utils.encode(JsonHelper.INSTANCE.toJson(header).getBytes());
    }

    /**
     * URLEncoder turns spaces into '+' and escapes non-ASCII characters, so a model name such as
     * "Pixel 7" is stored as "Pixel+7".
     */
    public static Header getDeviceInfo(Header header) throws Exception {
        // OS Type
        header.setOSType(2);
        // Device type
        header.setDeviceType(Integer.valueOf(getTablet(App.get())));
        // Platform
        header.setPlatForm(11);
        // OS Version
        header.setOSVer(URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));
        // Device Model
        header.setDeviceModel(URLEncoder.encode(Build.MODEL, "utf-8"));
        // Device language
        header.setDeviceLang(URLEncoder.encode(Locale.getDefault().getLanguage(), "utf-8"));
        // App language
        header.setAppLang(URLEncoder.encode(Locale.getDefault().getLanguage(), "utf-8"));
        // Network
        header.setNet(Integer.valueOf(getNetworkCategory()));
        // MAC Address
        String macAddress = DeviceUtils.getMacAddress(App.get());
        // URLEncoder.encode throws on null, so a missing MAC address is replaced by an empty
        // string before encoding.
        if (macAddress == null) {
            macAddress = "";
        }
        header.setMac(URLEncoder.encode(macAddress, "utf-8"));
        // Screen resolution
        header.setScreen(URLEncoder.encode(App.get().appHeight + "*" + App.get().appWidth, "utf-8"));
        // BSSID
        header.setBSSID(URLEncoder.encode(DeviceUtils.getBSSID(App.get()), "utf-8"));
        // serial
        header.setSerial(URLEncoder.encode(DeviceUtils.getAndroidID(App.get()), "utf-8"));
        // Open ID
        header.setOpenID(URLEncoder.encode((DeviceUtils.getAndroidID(App.get()) + "_" + TelephoneUtil.getIMEI(App.get()) + "_" + DeviceUtils.getMacAddress(App.get())), "utf-8"));
        // IMEI
        try {
            // The IMEI lookup has its own try block, so a failure there leaves only IMEI unset and
            // the rest of the header is still built.
            header.setIMEI(URLEncoder.encode(TelephoneUtil.getIMEI(App.get()), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Data type
        header.setDataType(2);

        // jbFlag
        header.setJbFlag("");

        return header;
    }

    /**
     * Gives the fields that have no Android source a defined empty value.
     */
    private static Header getIOSInfo(Header header) {
        header.setIDFA("");
        header.setIDFV("");
        header.setRTime("");
        header.setToken("");
        header.setSimIDFA("");
        return header;
    }

    public static Header getAppInfo(Header header) throws Exception {
        // Project ID
        header.setProjectID(6);
        // Product ID
        int pid = App.get().METADATA.getInt("and_app_product_id", 3116);
        header.setProductID(pid);
        // Channel ID
        header.setCHID(0);
        // Channel code
        String channel = getUMENG_CHANNEL();
        header.setCHCode(URLEncoder.encode(channel == null ? "" : channel, "utf-8"));
        // Version ID
        header.setVerID(0);
        // Version Code
        header.setVerCode(getVersionName(App.get()));

        return header;
    }

    public static Header getUserInfo(Header header) {
        UcenterBean ucenterBean = LoginInfoHelper.INSTANCE.getUcenter();

        // Account data is copied only when a login is reported and a ucenter record exists. If
        // either is missing, the header carries zero IDs and empty signatures. SessionID is empty
        // in both branches.
        if (LoginInfoHelper.INSTANCE.isLogin() && ucenterBean != null) {
            header.setAccountID(ucenterBean.getAccountID());
            header.setAccountIDSignature(ucenterBean.getAccountIDSignature());
            header.setLoginSignature(ucenterBean.getLoginSignature());
            header.setLoginStamp(ucenterBean.getLoginStamp());
            header.setLoginCode(ucenterBean.getLoginCode());
            header.setSessionID("");
        } else {
            header.setAccountID(0L);
            header.setAccountIDSignature("");
            header.setLoginSignature("");
            header.setLoginStamp(0L);
            header.setLoginCode("");
            header.setSessionID("");
        }
        return header;
    }

    /**
     * Returns "" when the lookup fails, but null when the metadata key is missing, and getAppInfo
     * sends that null as an empty string.
     */
    public static String getUMENG_CHANNEL() {
        String channelName = "";
        try {
            ApplicationInfo appInfo = App.get().getPackageManager().getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        return channelName;
    }

    /**
     * Compares the size bits of screenLayout: large and xlarge give "2", while normal, small and
     * undefined give "1". getDeviceInfo parses this string back to an int.
     */
    public static String getTablet(Context ctx) {
        return ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? "2" : "1";
    }

    public static String getNetworkCategory() {
        // NET_NO and NET_UNKNOWN both become "0", Wi-Fi becomes "1", and 2G, 3G and 4G become
        // their own digit.
        String netStr = "0";
        NetState netCode = isConnected();
        switch (netCode) {

            case NET_NO:
                netStr = "0";
                break;
            case NET_2G:
                netStr = "2";
                break;
            case NET_3G:
                netStr = "3";
                break;
            case NET_4G:
                netStr = "4";
                break;
            case NET_WIFI:
                netStr = "1";
                break;
            case NET_UNKNOWN:
                netStr = "0";
                break;
            default:
                netStr = "0";
                break;
        }
        return netStr;
    }

    public static enum NetState {
        NET_NO,
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN
    }

    /**
     * With no active network, or one that is neither connected nor connecting, the result stays
     * NET_NO.
     */
    public static NetState isConnected() {
        NetState stateCode = NetState.NET_NO;
        final ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            // Only Wi-Fi and mobile types are classified; any other connection type yields
            // NET_UNKNOWN.
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    stateCode = NetState.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // LTE counts as 4G, the UMTS/HSPA/EVDO/eHRPD family as 3G, and
                    // GPRS/EDGE/CDMA/1xRTT/iDEN as 2G. Any subtype not listed here gives
                    // NET_UNKNOWN, which is sent as "0".
                    switch (ni.getSubtype()) {


                        case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                            stateCode = NetState.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3g
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            stateCode = NetState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            stateCode = NetState.NET_2G;
                            break;
                        default:
                            stateCode = NetState.NET_UNKNOWN;
                            break;

                    }
                    break;
                default:
                    stateCode = NetState.NET_UNKNOWN;
                    break;

            }
        }
        return stateCode;
    }

    /**
     * Returns "" if the package lookup throws. getAppInfo stores this value without URL encoding.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
