/*
 * Reports whether the default locale's language code is "zh", ignoring region.
 */
package com.ralbetec.jalnoren.eshop.utils

import java.util.Locale

internal object LanguageUtil {
    fun isChineseLocale(): Boolean {
        return Locale.getDefault().language.equals("zh")
    }
}
