/*
 * Defines how debug app info, widgets, pages, controllers, ad adapters and entry filters are
 * registered, and how the test helper is reached. The nested Default does nothing: it discards
 * every add and filter call, and its testUtil returns IDebugTestUtil.Default. Callers can use it
 * wherever no real debug system is wanted.
 */
package com.ralbetec.jalnoren.ds.base.base

interface IDebugSystem {

    object Default : IDebugSystem {
        override fun testUtil(): IDebugTestUtil {
            return IDebugTestUtil.Default
        }

        override fun addAdWidget(ad: IDebugAdapter) {
        }

        override fun addAppInfo(key: String, value: String) {

        }

        override fun addController(controller: BaseController) {

        }

        override fun addDomainController(controller: BaseController) {

        }

        override fun addPage(page: BasePage) {

        }

        override fun addWidget(widget: BaseWidget) {

        }

        override fun filterDebugEntry(activityName: String) {
        }

    }

    fun addAppInfo(key: String, value: String)

    fun addWidget(widget: BaseWidget)

    fun addPage(page: BasePage)

    fun addController(controller: BaseController)

    fun addDomainController(controller: BaseController)

    fun addAdWidget(ad: IDebugAdapter)

    fun filterDebugEntry(activityName: String)

    fun testUtil():IDebugTestUtil

}
