/*
 * Holds the constant values shared by the update plugin.
 */
package com.jalnoren.plugin.googleupdate.common

object Constant {
    /** 默认（自动检查）的更新标记：更新失败时不提示 */
    const val DEFAULT_UPDATE_FLAG = 0
}
