/*
 * Holds only the name constant of the vivo union plugin; no behaviour is defined here.
 */
package com.jalnoren.plugins.pao

/**
 * vivo 联运插件的入口
 */
object VivoUnionPao {
    const val pluginName = "VivoUnion"
}
