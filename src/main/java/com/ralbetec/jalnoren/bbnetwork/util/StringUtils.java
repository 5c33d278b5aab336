/*
 * Wraps AES encryption and decryption of strings using the project's secured server key.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.network.util.EncryptHelper;

public class StringUtils {

    public static String encrypt(String content) {
        // If encryption fails, null is returned, never the plain content.
        return EncryptHelper.encryptByAes(content, ProjectUtil.getSecuredServerKey());
    }

    public static String decrypt(String content) {
        final String decrypted = EncryptHelper.decryptByAes(content, ProjectUtil.getSecuredServerKey());
        // When decryptByAes returns null, the original content is returned instead.
        return decrypted != null ? decrypted : content;
    }

}
