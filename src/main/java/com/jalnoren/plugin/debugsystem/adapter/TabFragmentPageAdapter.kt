/*
 * Turns a list of (title, fragment) pairs into tabs. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets
 * only the visible page reach the resumed state.
 */
package com.jalnoren.plugin.debugsystem.adapter

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 调试中心的分页：标题取 Pair.first，页面取 Pair.second
 */
class TabFragmentPageAdapter(fm: FragmentManager, private val pages: MutableList<Pair<String, Fragment>>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * position must lie in 0 until pages.size.
     */
    override fun getItem(position: Int): Fragment = pages[position].second

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence? = pages[position].first
}
