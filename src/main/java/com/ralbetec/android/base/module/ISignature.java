/*
 * Contract for the signature module that BB.getSignature returns. It covers a signature check
 * against a Context, lookups of fixed and named keys, and AES encryption and decryption of strings
 * with a given key.
 */
package com.ralbetec.android.base.module;

import android.content.Context;

/**
 * 签名与密钥模块
 */
public interface ISignature {

    boolean checkSignature(Context context);

    String getXXTeaKey(Context context);

    String getSecretKey(Context context);

    String getADXXTeaKey(Context context);

    String getADSecretKey(Context context);

    String getCustomXXTeaKey(Context context, String name);

    String getCustomSecretKey(Context context, String name);

    String getAesKey(Context context, String aesKeyName);

    String encryptByAes(String content, String key);

    String decryptByAes(String content, String key);
}
