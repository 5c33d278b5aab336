/*
 * Wraps Core.Companion encryption calls with UTF-8 conversion, and provides an md5 hex digest that
 * BaseHeader uses for the fkey signature.
 */
package com.ralbetec.jalnoren.network.util;

import com.ralbetec.android.security.Core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * AES加解密，失败时返回null
 */
public class EncryptHelper {

    public static String encryptByAes(String content, String key) {
        // A null content or key returns null without calling Core.
        if (content == null || key == null) {
            return null;
        }
        try {
            return Core.Companion.encryptAndBase64EncodeIndependence(content.getBytes(StandardCharsets.UTF_8), key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptByAes(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            return new String(Core.Companion.base64DecodeAndDecryptIndependence(content, key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 32位小写md5
     */
    public static String md5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads it to 32 hex
            // digits, so a digest starting with byte 0x00 keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // On failure this returns an empty string rather than null; a null content also ends
            // here through the caught NullPointerException.
            return "";
        }
    }
}
