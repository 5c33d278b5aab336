/*
 * Lazily builds one shared BBInterstitialService through NetworkManager.createString. The second
 * null check inside the lock keeps concurrent first callers from creating it twice.
 */
package com.jalnoren.plugin.babybusinterstitial.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

object BBInterstitialApiManager {
    private var service: BBInterstitialService? = null

    fun getService(): BBInterstitialService {
        if (service == null) {
            synchronized(BBInterstitialApiManager::class.java) {
                if (service == null) {
                    service = NetworkManager.createString(BBInterstitialService::class.java)
                }
            }
        }
        return service ?: throw NullPointerException()
    }
}
