/*
 * Lazily creates one BBUpdateService through NetworkManager.create and returns that same instance
 * on every call, using double-checked locking on the class object so concurrent first calls create
 * it once.
 */
package com.jalnoren.plugin.googleupdate.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

/**
 * Describe: 更新网络请求管理类
 */
object BBUpdateManager {

    private var updateService: BBUpdateService? = null

    fun getUpdateService(): BBUpdateService {
        if (updateService == null) {
            synchronized(BBUpdateManager::class.java) {
                if (updateService == null) {
                    updateService = NetworkManager.create(BBUpdateService::class.java)
                }
            }
        }
        return updateService!!
    }

}
