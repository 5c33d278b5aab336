/*
 * Stores and reads string settings in either the keychain store or shared preferences, picked on
 * each call by App.writeSDCard.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.app.App

object PC_KeyChainUtils {

    fun setKeyData(key: String, value: String) {
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(key, value)
        } else {
            SpUtil.putString(key, value)
        }
    }

    @JvmOverloads
    fun getValues(key: String, default: String = ""): String {
        var result: String = if (App.writeSDCard) {
            KeyChainUtil.get().getKeyChain(key, default)
        } else {
            SpUtil.getString(key, default)
        }
        // An empty stored value also falls back to default, so missing and empty entries read the
        // same.
        if (TextUtils.isEmpty(result)) {
            result = default
        }
        return result
    }

    fun setUpdateValues() {
        setKeyData("PC_Updateinfo", "1")
    }

}
