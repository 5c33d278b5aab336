/*
 * Static helpers for the parent center: network state, phone-number checks, installed-app lookups,
 * launching WeChat or a QQ group page, screen metrics, duration text, resource-URL signing and an
 * RSA token. Most helpers reach Android services through the App singleton; the network and WeChat
 * checks use the Context they are given. setSign stores a sign with SpUtil under a fixed key, and
 * getPreSign reads it on every call to append it to URLs.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * 家长中心常用工具：网络、手机号、应用信息
 */
public class CommonUtil {

    private static final String WECHAT = "com.tencent.mm";
    private static final String SIGN = "PC_Sign";
    /**
     * Anchored at both ends: 1, then 3 to 9, then nine more digits. For example, 13812345678
     * matches, while 12812345678 and the 10-digit 1381234567 do not.
     */
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Delegates to isNetworkAvailable, so both spellings give the same answer.
     */
    public static boolean isNetWorkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 当前是否用移动数据上网
     */
    public static boolean is3gConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected network of type TYPE_MOBILE; Wi-Fi or no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isCellPhone(String phone) {
        // The null check returns false instead of letting the matcher throw.
        return phone != null && CELL_PHONE.matcher(phone).matches();
    }

    /**
     * 本应用的名称
     */
    public static String getApplicationName() {
        ApplicationInfo info = App.get().getApplicationInfo();
        return String.valueOf(App.get().getPackageManager().getApplicationLabel(info));
    }

    /**
     * 应用的版本名，未安装时为 ""
     */
    public static String getAppVersion(String packageName) {
        try {
            // Flags 0 asks only for basic package info; a missing package becomes "" rather than
            // an exception.
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用的图标，未安装时为 null
     */
    public static Drawable getAppIcon(String packageName) {
        try {
            return App.get().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 复制文字到剪贴板
     */
    public static void CopyManager(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 打开微信
     */
    public static void turnWechat(Context context) {
        // getLaunchIntentForPackage gives null when WeChat is absent or has no launch entry, and
        // then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 用 QQ 打开加群页（群 key 为 qq_group_key），未安装 QQ 时提示
     */
    public static void joinQQGroup() {
        // The inner page address, with the group key read from resources, is URI-encoded and
        // passed as the url parameter of the QQ scheme link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + App.get().getString(R.string.qq_group_key))));
        // NEW_TASK is required because the Activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort("请先安装QQ");
        }
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeigh() {
        return App.get().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转像素
     */
    public static int Dp2Px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28, so 28 px.
        return (int) (dp * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 视频时长（秒）显示为 分:秒，如 "125" 为 "02:05"；不是秒数时原样返回
     */
    public static String conversionDisplayTime(String videoTime) {
        try {
            // trim accepts surrounding spaces; null or non-numeric text throws and is caught
            // below.
            int seconds = Integer.parseInt(videoTime.trim());
            // Minutes are not folded into hours, so 3725 becomes 62:05; Locale.US keeps ASCII
            // digits whatever the device locale.
            return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            // Any exception is caught, so a null input comes back as null.
            return videoTime;
        }
    }

    /**
     * 服务器给的资源签名（Forum/get_autograph），没有时为 ""
     */
    public static String getSign() {
        return SpUtil.getString(SIGN, "");
    }

    /**
     * Overwrites the stored sign; getPreSign reads it on each call, so later URLs pick up the new
     * value at once.
     */
    public static void setSign(String sign) {
        SpUtil.putString(SIGN, sign);
    }

    /**
     * 资源地址加上签名参数；没有签名时原样返回
     */
    public static String getPreSign(String url) {
        String sign = getSign();
        // A null or empty url, or no stored sign, returns the url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sign)) {
            return url;
        }
        // The sign is appended as stored, without encoding. With sign s, v.mp4 gives v.mp4?s and
        // v.mp4?x=1 gives v.mp4?x=1&s.
        return url + (url.contains("?") ? "&" : "?") + sign;
    }

    /**
     * 参数转成 JSON，用调用方给的 RSA 私钥（PKCS8，Base64）分段加密，结果 Base64；私钥不对时为 ""
     */
    public static String getRsaToken(Map<String, String> map, String privateKey) {
        try {
            byte[] data = new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding uses 11 bytes per block, so each chunk holds the modulus bytes
            // minus 11; a 2048-bit key gives 256 - 11 = 245.
            int block = key.getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each chunk is encrypted on its own and the ciphertexts are concatenated. For
            // example, 600 bytes with a 2048-bit key split into 245, 245 and 110, giving 3 × 256 =
            // 768 output bytes.
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any exception ends here, including JSON or cipher errors, not only a bad key.
            LogUtil.e("getRsaToken: " + e);
            return "";
        }
    }
}
