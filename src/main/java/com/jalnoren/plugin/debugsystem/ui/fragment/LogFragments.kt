/*
 * Keeps debug log buffers by category and shows them filtered by the shared search keyword.
 * Writers call add with one of the companion lists. Each list is locked while it is written or
 * filtered and keeps at most 200 lines, dropping the oldest. Each subclass pairs an empty-state
 * text with one buffer or with none; with none, the empty text is always shown. The text refreshes
 * on resume and whenever the keyword LiveData changes.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import java.util.LinkedList

/**
 * 调试中心的日志、广告管理、路由页：列出本类日志（新的在后）中含搜索关键字的行，没有时显示提示文字
 */
open class LogFragment(private val emptyText: String, private val lines: MutableList<String>? = null) : Fragment() {

    /**
     * Looked up in the activity's ViewModelStore, so every log page in one activity shares a
     * single keyword.
     */
    private val keyWordData
        get() = ViewModelProvider(requireActivity().viewModelStore, MenuViewModel.MenuViewModelFactory()).get(MenuViewModel::class.java).keyWordData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = emptyText }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        keyWordData.observe(viewLifecycleOwner, Observer { show() })
    }

    override fun onResume() {
        super.onResume()
        show()
    }

    private fun show() {
        val keyWord = keyWordData.value.orEmpty()
        // With no keyword the empty string matches every line, so all lines show. Matching ignores
        // case, and the copy is made under the list's lock.
        val shown = lines?.let { synchronized(it) { it.filter { line -> line.contains(keyWord, true) } } }.orEmpty()
        (view as TextView).text = if (shown.isEmpty()) emptyText else shown.joinToString("\n")
    }

    companion object {
        // 每类只留最近的行
        private const val MAX_LINES = 200

        @JvmField val APP: MutableList<String> = LinkedList()
        @JvmField val ANALYTICS: MutableList<String> = LinkedList()
        @JvmField val AD: MutableList<String> = LinkedList()
        @JvmField val NETWORK: MutableList<String> = LinkedList()
        @JvmField val GAME: MutableList<String> = LinkedList()
        @JvmField val ROUTE: MutableList<String> = LinkedList()

        @JvmStatic
        fun add(lines: MutableList<String>, line: String) {
            synchronized(lines) {
                lines.add(line)
                // Removing one line is enough because each add grows the list by one. For example,
                // a 201st line evicts the oldest and leaves 200.
                if (lines.size > MAX_LINES) lines.removeAt(0)
            }
        }
    }
}

class AppLogFragment : LogFragment("暂无应用日志", APP)
class AnalyticsFragment : LogFragment("暂无统计日志", ANALYTICS)
class AdInfoFragment : LogFragment("暂无广告日志", AD)
class NetworkFragment : LogFragment("暂无网络日志", NETWORK)
class GameLogFragment : LogFragment("暂无游戏日志", GAME)
class AdManagerFragment : LogFragment("暂无广告配置")
class SdkLogFragment : LogFragment("暂无SDK日志")
class WeMediaFragment : LogFragment("暂无自媒体日志")
class RouteFragment : LogFragment("暂无路由记录", ROUTE)
