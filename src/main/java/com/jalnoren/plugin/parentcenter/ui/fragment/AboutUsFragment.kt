/*
 * Hosts a two-tab about page on the shared fragment_helpfeedback layout. Tab 0 is
 * InformationFragment and tab 1 is JalnorenFragment. Each tab's fragment is created on first use
 * and cached in fragments, so later switches hand loadFragment the same instance. onCreate loads
 * tab 0 before initializationData runs. initViews relabels the two radio buttons, sizes the
 * header, and maps checked-button ids to tab positions.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * 关于我们
 */
class AboutUsFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {

    /**
     * Cache indexed by tab position; a slot stays null until that tab is first requested.
     */
    private val fragments = arrayOfNulls<BaseFragment<*, *>>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_helpfeedback)
        loadNewFragment(0)
        initializationData()
    }

    private fun loadNewFragment(pos: Int) {
        // Only positions 0 and 1 pass this bound check, so the else branch below is never reached
        // with the current array size of 2.
        if (pos <= fragments.size - 1) {
            if (fragments[pos] == null) {
                when (pos) {
                    0 -> fragments[pos] = InformationFragment()
                    1 -> fragments[pos] = JalnorenFragment()
                    else -> fragments[pos] = InformationFragment()
                }
            }
            // The cached instance is passed on every switch, so a tab's fragment object is built
            // at most once per AboutUsFragment.
            loadFragment(fragments[pos]!! as Fragment)
        }
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}

    override fun initViews() {
        // The layout's rb_time and rb_restTip buttons are relabelled here as 联系方式 (contact) and
        // 示例乐园; their ids are matched again in the listener below.
        val holderFrame = holderFrame
        (holderFrame.findViewById(R.id.rb_time) as RadioButton).text = "联系方式"
        (holderFrame.findViewById(R.id.rb_restTip) as RadioButton).text = "示例乐园"

        // The fragment container's fourth argument, 156, equals the second argument given to the
        // tab bar rg_titleTop.
        initNormalView(holderFrame.findViewById(R.id.iv_topbg) as ImageView?, 0f, 185f, 0f, 0f, 0f, 0f)
        initNormalView(holderFrame.findViewById(R.id.rg_titleTop) as RadioGroup?, 0f, 156f, 0f, 0f, 0f, 0f)
        initNormalView(holderFrame.findViewById(R.id.fl_fragment) as FrameLayout?, 0f, 0f, 0f, 156f, 0f, 0f)

        (holderFrame.findViewById(R.id.rb_time) as RadioButton?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 55 * App.get().appUnit)
        (holderFrame.findViewById(R.id.rb_restTip) as RadioButton?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 55 * App.get().appUnit)
        //titleTop
        (holderFrame.findViewById(R.id.rg_titleTop) as RadioGroup?)?.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                // Each checked id maps to a fixed tab position; any other id is ignored.
                R.id.rb_time -> loadNewFragment(0)
                R.id.rb_restTip -> loadNewFragment(1)
            }
        }
    }
}
