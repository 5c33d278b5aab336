/*
 * Debug console screen with two parts. First, the search box and the view model's keyword stay in
 * sync in both directions. Second, a tabbed pager mixes fixed log and tool pages with pages built
 * from the command pages that CommandManager holds. The search box writes the keyword on each
 * edit, and the observer only writes back when the text differs, which stops the two listeners
 * from triggering each other endlessly.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalnoren.debug.CommandPage
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.ui.fragment.AdInfoFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AdManagerFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AnalyticsFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AppLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.CommandFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.GameLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.NetworkFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.RouteFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.SdkLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.WeMediaFragment
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_console.*

/**
 * @desc   : 调试中心
 */
class ConsoleActivity : AppCompatActivity() {

    var menuViewModel: MenuViewModel? = null
    private lateinit var mAdapter: TabFragmentPageAdapter
    val handler = Handler()
    var run: Runnable? = null

    // setText fires afterTextChanged, which sets the keyword again and notifies this observer;
    // TextUtils.equals compares content, so an equal value ends the cycle.
    private val observer: Observer<String> = Observer { o ->
        if (!TextUtils.equals(o, et_search.text)) {
            et_search.setText(o)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_console)
        initView()
        initViewPage()
    }

    private fun initView() {
        // Stored in the activity's viewModelStore, so the keyword survives configuration changes
        // along with the view model.
        menuViewModel = ViewModelProvider(viewModelStore, MenuViewModel.MenuViewModelFactory()).get(MenuViewModel::class.java)
        // Observing with this activity as owner delivers values only while it is active and stops
        // on destroy.
        menuViewModel?.keyWordData?.observe(this, observer)
        // 搜索框内容同步到关键字
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit pushes the full current text; a null Editable sets a null keyword.
                menuViewModel?.keyWordData?.value = s?.toString()
            }
        })
    }

    private fun initViewPage() {
        val viewPageViews: MutableList<Pair<String, Fragment>> = ArrayList()
        // Command page 0 always becomes the first tab, so at least one command page must exist and
        // it must be a CommandPage, or this line throws.
        viewPageViews.add(Pair((CommandManager.getInstance().commandPages[0] as CommandPage).title, CommandFragment.newInstance(0)))
        viewPageViews.add(Pair("应用日志", AppLogFragment()))
        viewPageViews.add(Pair("统计日志", AnalyticsFragment()))
        viewPageViews.add(Pair("广告日志", AdInfoFragment()))
        viewPageViews.add(Pair("网络日志", NetworkFragment()))
        viewPageViews.add(Pair("游戏日志", GameLogFragment()))
        viewPageViews.add(Pair("广告管理", AdManagerFragment()))
        // Remaining command pages go after the fixed tabs; e.g. with 3 pages, pages 1 and 2 become
        // tabs 7 and 8 and the total is 12 tabs, while with 1 page the loop adds none.
        var size = CommandManager.getInstance().commandPages.size
        for (i in 1 until size) {
            viewPageViews.add(Pair((CommandManager.getInstance().commandPages[i] as CommandPage).title, (CommandFragment.newInstance(i))))
        }
        viewPageViews.add(Pair("SDK日志", SdkLogFragment()))
        viewPageViews.add(Pair("自媒体日志", WeMediaFragment()))
        viewPageViews.add(Pair("路由相关", RouteFragment()))
        mAdapter = TabFragmentPageAdapter(supportFragmentManager, viewPageViews)
        tab_vp.adapter = mAdapter
        // Keeps up to five pages on each side of the current one alive instead of recreating their
        // fragments.
        tab_vp.offscreenPageLimit = 5
        // Tab labels come from the adapter, which receives the titles in the pairs above.
        tab_layout.setupWithViewPager(tab_vp)
    }
}
