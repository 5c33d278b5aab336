/*
 * Stand-in for the maker's native security library (com.ralbetec.android.security.Core, backed by a
 * .so that is not available): AES/ECB/PKCS5 with Base64 in Java, and the secret key as the MD5 of the
 * app's signing certificate. It holds no keys of its own.
 */
package com.ralbetec.android.security

import android.content.pm.PackageManager
import android.util.Base64
import com.ralbetec.android.base.BBModuleManager
import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class Core {

    companion object {

        /** MD5 of the app's first signing certificate, "" when there is none. */
        fun stringForMd5(): String {
            val context = BBModuleManager.getContext() ?: return ""
            @Suppress("DEPRECATION")
            val signatures = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            if (signatures.isNullOrEmpty()) return ""
            return md5(signatures[0].toByteArray())
        }

        fun encryptAndBase64EncodeIndependence(content: ByteArray, key: String): String {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key))
            return Base64.encodeToString(cipher.doFinal(content), Base64.NO_WRAP)
        }

        fun base64DecodeAndDecryptIndependence(content: String, key: String): ByteArray {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key))
            return cipher.doFinal(Base64.decode(content, Base64.NO_WRAP))
        }

        /** A 16/24/32-byte key is used as is; any other is hashed with MD5 to 16 bytes. */
        private fun keySpec(key: String): SecretKeySpec {
            val bytes = key.toByteArray(Charsets.UTF_8)
            val raw = if (bytes.size == 16 || bytes.size == 24 || bytes.size == 32) bytes
            else MessageDigest.getInstance("MD5").digest(bytes)
            return SecretKeySpec(raw, "AES")
        }

        private fun md5(bytes: ByteArray): String =
            String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))
    }
}
