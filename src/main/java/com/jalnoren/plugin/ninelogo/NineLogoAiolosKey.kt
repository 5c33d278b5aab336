/*
 * Holds fixed analytics keys for the nine-logo feature, each returned by its own getter; the
 * presenter uses keyFive for exposure, keySix and keyTwo on clicks, and trackKey with startTrack,
 * and no setter changes them.
 */
package com.jalnoren.plugin.ninelogo

/**
 * Describe:九宫图打点Key
 */
object NineLogoAiolosKey {
    private var keyOne = "d3457da2-f77b-4594-b50a-99b23dc5c823"
    /*点击*/
    private var keyTwo = "a56b8878-36aa-4edc-a1a4-bdbee069f928"
    private var trackKey = "ZMT051"
    private var keyFour = "d993feb4-c3de-4fdc-a484-140d18ae3e8c"
    /*九宫格列表有效曝光*/
    private var keyFive = "QABA172B8_C480_6D2D_454F_AE0B91BCCFFC"
    /*九宫格点击跳转Google里的具体专题*/
    private var keySix = "R4C8FDA6E_2E90_D666_EF66_C9925FCC9FBE"

    fun getKeyFour(): String {
        return keyFour
    }

    fun getKeyOne(): String {
        return keyOne
    }

    fun getTrackKey(): String {
        return trackKey
    }

    fun getKeyTwo(): String {
        return keyTwo
    }

    fun getKeySix(): String {
        return keySix
    }

    fun getKeyFive(): String {
        return keyFive
    }
}
