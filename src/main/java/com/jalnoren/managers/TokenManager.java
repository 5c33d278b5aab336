/*
 * Keeps one random request token and one 16-byte AES key per process, hands them out
 * Base64-encoded, and decrypts server data with that key. The getters and AESDeData each call
 * startUp first, so the pair is created lazily. renew discards both and builds a new pair, after
 * which AESDeData cannot read data made for the old key.
 */
package com.jalnoren.managers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：请求令牌和数据密钥（每次启动生成一次）
 */
public class TokenManager {

    public static TokenManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final TokenManager INSTANCE = new TokenManager();
    }

    private String mToken;
    private byte[] mAesKey;

    /**
     * 初始化Token和AES密钥
     */
    public synchronized void startUp() {
        if (mToken == null) {
            // A UUID without its dashes is 32 hex characters, so getEnToken encodes those 32 ASCII
            // bytes.
            mToken = UUID.randomUUID().toString().replace("-", "");
            mAesKey = new byte[16];
            new SecureRandom().nextBytes(mAesKey);
        }
    }

    /**
     * 换一个Token和AES密钥
     */
    public synchronized void renew() {
        // Clearing mToken alone is enough, because startUp checks only mToken and then replaces
        // the key as well.
        mToken = null;
        startUp();
    }

    public String getEnToken() {
        startUp();
        return Base64.encodeToString(mToken.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String getEnAesKey() {
        startUp();
        return Base64.encodeToString(mAesKey, Base64.NO_WRAP);
    }

    /**
     * 用本次的AES密钥解密服务器返回的Base64数据
     */
    public String AESDeData(String data) throws Exception {
        startUp();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mAesKey, "AES"));
        byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
