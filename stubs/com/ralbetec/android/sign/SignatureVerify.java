/*
 * Stand-in for the maker's native signature library (com.ralbetec.android.sign.SignatureVerify, JNI).
 * The native code and the keys it holds are not available: the signature check always fails and no
 * key is handed out.
 */
package com.ralbetec.android.sign;

import android.content.Context;

public class SignatureVerify {

    public static boolean checkSignatureNative(Context context) {
        return false;
    }

    public static String getXXTeaKey(Context context) {
        return "";
    }

    public static String getADXXTeaKey(Context context) {
        return "";
    }

    public static String getADSecretKey(Context context) {
        return "";
    }

    public static String getCustomXXTeaKey(Context context, String name) {
        return "";
    }

    public static String getCustomSecretKey(Context context, String name) {
        return "";
    }
}
