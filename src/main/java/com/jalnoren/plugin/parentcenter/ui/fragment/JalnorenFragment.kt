/*
 * Shows the app's own identity, and AboutUsFragment uses it as tab 1. onCreate sets
 * fragment_aboutus and then runs initializationData. initViews fills the logo, application name
 * and version text from CommonUtil lookups keyed on App.get().packageName. Unlike
 * InformationFragment, it applies no LayoutUtil sizing and sets no click listeners.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil

class JalnorenFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_aboutus)
        initializationData()
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initViews() {
        val holderFrame = this.holderFrame
        (holderFrame.findViewById(R.id.iv_logo) as ImageView?)?.setImageDrawable(CommonUtil.getAppIcon(App.get().packageName))
        (holderFrame.findViewById(R.id.tv_appname) as TextView?)?.setText(CommonUtil.getApplicationName())
        (holderFrame.findViewById(R.id.tv_versionname) as TextView?)?.setText(CommonUtil.getAppVersion(App.get().packageName))
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}
}
