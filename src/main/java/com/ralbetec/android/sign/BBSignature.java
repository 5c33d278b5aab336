/*
 * Provides the signature check, key lookups and AES helpers of ISignature as one shared module,
 * registered with BBModuleManager under the name "signature". getInstance creates the single
 * instance, and init then registers it unless a signature module is already present. Most key
 * getters read an app meta-data entry whose name comes from a string resource or an argument. They
 * hand off to SignatureVerify when that value starts with "jalnoren". The AES methods delegate to
 * Core, and decryption falls back to returning its input.
 */
package com.ralbetec.android.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.BB;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.ISignature;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.security.Core;
import com.ralbetec.android.sign.util.GetMetadataUtil;
import com.ralbetec.android.sign.util.ProtectCheckHelper;
import com.ralbetec.jalnoren.sign.R;

import java.nio.charset.StandardCharsets;

/**
 * 签名验证相关的模块
 */
public class BBSignature extends BaseModule<BBSignature> implements ISignature {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile BBSignature bbSignature;
    private static final String SECURED_SERVER_KEY = "SECURED_SERVER_KEY";

    private BBSignature(Context context, boolean isDebug) {
        super(context, isDebug);
        // Copies the debug flag into a static field of ProtectCheckHelper, so the first instance's
        // setting applies there too.
        ProtectCheckHelper.IS_DEBUG = isDebug;
    }
    /**
     * Only the first call's context and isDebug are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static BBSignature getInstance(Context context, boolean isDebug) {
        if (bbSignature == null) {
            synchronized (BBSignature.class) {
                if (bbSignature == null) {
                    bbSignature = new BBSignature(context, isDebug);
                }
            }
        }
        return bbSignature;
    }

    public void init() {
        try {
            // The module is added only when BB reports no signature module. A ModuleExistException
            // from the manager is printed and swallowed.
            if (BB.getSignature() == null) {
                BBModuleManager.addModule(bbSignature.getModuleName(), bbSignature);
            }
            L.e("==bbSignature==添加到BBModuleManager");
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String desc() {
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public int getModuleVersion() {
        return 11000;
    }

    @Override
    public boolean checkSignature(Context context) {
        // The result comes entirely from the native check in SignatureVerify.
        return SignatureVerify.checkSignatureNative(context);
    }

    /**
     * 获取XXTeaKey
     *
     * @param context Context
     */
    @Override
    public String getXXTeaKey(Context context) {
        // The meta-data key name comes from a string resource, and the lookup uses the manager's
        // context; the context argument is only passed on to SignatureVerify.
        String name = BBModuleManager.getContext().getString(R.string.ndk_business_xxtea_key);
        String xxteaKey = String.valueOf(GetMetadataUtil.loadMetaData(BBModuleManager.getContext(), name));
        // A meta-data value starting with "jalnoren" is not used directly; the key comes from
        // SignatureVerify instead. Any other value, including "null", is returned as is.
        if (xxteaKey.startsWith("jalnoren")) {
            return SignatureVerify.getXXTeaKey(context);
        }
        return xxteaKey;
    }

    /**
     * 签名接口验签时用到的密钥key
     */
    @Override
    public String getSecretKey(Context context) {
        // Ignores the context; the key comes from Core.
        return Core.Companion.stringForMd5();
    }

    /**
     * 获取广告平台XXTeaKey
     *
     * @param context Context
     */
    @Override
    public String getADXXTeaKey(Context context) {
        String name = BBModuleManager.getContext().getString(R.string.ndk_ad_network_xxtea_key);
        String xxteaKey = String.valueOf(GetMetadataUtil.loadMetaData(BBModuleManager.getContext(), name));
        // Same meta-data rule as getXXTeaKey, using the ad network key resource name and
        // SignatureVerify's ad key.
        if (xxteaKey.startsWith("jalnoren")) {
            return SignatureVerify.getADXXTeaKey(context);
        }
        return xxteaKey;
    }

    @Override
    public String getADSecretKey(Context context) {
        String name = BBModuleManager.getContext().getString(R.string.ndk_ad_network_secret_key);
        String xxteaKey = String.valueOf(GetMetadataUtil.loadMetaData(BBModuleManager.getContext(), name));
        if (xxteaKey.startsWith("jalnoren")) {
            return SignatureVerify.getADSecretKey(context);
        }
        return xxteaKey;
    }

    @Override
    public String getCustomXXTeaKey(Context context, String name) {
        // Here the caller's name is itself the meta-data key and is also passed on to
        // SignatureVerify; a missing entry gives the text "null".
        String xxteaKey = String.valueOf(GetMetadataUtil.loadMetaData(BBModuleManager.getContext(), name));
        Log.e("asd", "==getCustomXXTeaKey==");

        if (xxteaKey.startsWith("jalnoren")) {
            return SignatureVerify.getCustomXXTeaKey(context, name);
        }
        return xxteaKey;
    }

    @Override
    public String getCustomSecretKey(Context context, String name) {
        String xxteaKey = String.valueOf(GetMetadataUtil.loadMetaData(BBModuleManager.getContext(), name));
        Log.e("asd", "==getCustomSecretKey==");

        if (xxteaKey.startsWith("jalnoren")) {
            return SignatureVerify.getCustomSecretKey(context, name);
        }
        return xxteaKey;
    }

    /**
     * 获取AES key
     * @param context Context
     * @return AES key
     */
    @Override
    public String getAesKey(Context context, String aesKeyName) {
        // Reads the fixed SECURED_SERVER_KEY entry whatever aesKeyName holds; when that entry is
        // absent, String.valueOf yields "null".
        return String.valueOf(GetMetadataUtil.loadMetaData(BBModuleManager.getContext(), SECURED_SERVER_KEY));
    }

    /**
     * AES加密
     * @param content 需要加密内容
     * @param key 密钥
     * @return 加密串
     */
    @Override
    public String encryptByAes(String content, String key) {
        // Content is encoded as UTF-8 before encryption, so a null content throws
        // NullPointerException.
        return Core.Companion.encryptAndBase64EncodeIndependence(content.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * AES解密
     * @param content 加密串
     * @param key 密钥
     * @return 解密String
     */
    @Override
    public String decryptByAes(String content, String key) {
        try {
            // Any exception or an empty decrypted string makes the method return the input
            // unchanged, so a failed decryption hands back the ciphertext as is.
            String result = new String(Core.Companion.base64DecodeAndDecryptIndependence(content, key), StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception ignored) {
        }

        return content;
    }

    @Override
    public BBSignature getIModuleImpl() {
        return this;
    }

    @Override
    public void release() {

    }

    @Override
    public String getModuleName() {
        // init uses this name as the key when adding the module to BBModuleManager.
        return "signature";
    }
}
