/*
 * Logs Lua and u3d errors as error entries tagged Sentry, with a prefix naming the source; nothing
 * else is reported.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.utils.BBLogUtil

/**
 * Sentry 崩溃上报插件的入口。本程序中没有该插件，只记录日志
 */
class SentryPao {
    companion object {
        fun caughtLuaError(error: String) {
            BBLogUtil.e("Sentry", "lua error: $error")
        }

        fun caughtU3dError(error: String) {
            BBLogUtil.e("Sentry", "u3d error: $error")
        }
    }
}
