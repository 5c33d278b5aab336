package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.network.util.EncryptHelper;

public class StringUtils {

    public static String e(String content) {
        final String encrypted = EncryptHelper.encryptByAes(content, ProjectUtil.getSecuredServerKey());
        // If encryption fails, the plain content is returned, so callers cannot tell the two
        // apart.
        return encrypted != null ? encrypted : content;
    }

    public static String d(String content) {
        final String decrypted = EncryptHelper.decryptByAes(content, ProjectUtil.getSecuredServerKey());
        // If decryption fails, the input is returned unchanged.
        return decrypted != null ? decrypted : content;
    }

}
