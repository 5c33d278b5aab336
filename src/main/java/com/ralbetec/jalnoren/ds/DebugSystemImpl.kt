/*
 * Collects debug-panel content by writing each IDebugSystem call straight into shared collections
 * held by DebugSystemConfig. Whatever reads that config later sees everything registered here.
 * Each method is one write with no checks, and the list-style adds keep call order.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BasePage
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem
import com.ralbetec.jalnoren.ds.base.base.IDebugTestUtil
import com.ralbetec.jalnoren.ds.utils.DebugTestUtil

internal object DebugSystemImpl : IDebugSystem {
    override fun addAppInfo(key: String, value: String) {
        // Indexed assignment, so a second call with the same key writes over the value already
        // stored under that key.
        DebugSystemConfig.appInfoStr[key] = value
    }

    override fun addWidget(widget: BaseWidget) {
        DebugSystemConfig.widgets.add(widget)
    }

    override fun addPage(page: BasePage) {
        DebugSystemConfig.pages.add(page)
    }

    override fun addController(controller: BaseController) {
        DebugSystemConfig.controllers.add(controller)
    }

    override fun addDomainController(controller: BaseController) {
        DebugSystemConfig.domainControllers.add(controller)
    }

    override fun addAdWidget(ad: IDebugAdapter) {
        DebugSystemConfig.ads.add(ad)
    }

    /**
     * Only records the activity name; no matching against activities happens here.
     */
    override fun filterDebugEntry(activityName: String) {
        DebugSystemConfig.filterDebugEntrys.add(activityName)
    }

    /**
     * Returns the shared DebugTestUtil object itself rather than a new instance on each call.
     */
    override fun testUtil(): IDebugTestUtil {
        return DebugTestUtil
    }
}
