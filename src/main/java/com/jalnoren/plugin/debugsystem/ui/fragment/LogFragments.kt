package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * 调试中心的日志、广告管理、路由页：没有记录时显示提示文字
 */
open class LogFragment(private val emptyText: String) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = emptyText }
}

class AppLogFragment : LogFragment("暂无应用日志")
class AnalyticsFragment : LogFragment("暂无统计日志")
class AdInfoFragment : LogFragment("暂无广告日志")
class NetworkFragment : LogFragment("暂无网络日志")
class GameLogFragment : LogFragment("暂无游戏日志")
class AdManagerFragment : LogFragment("暂无广告配置")
class SdkLogFragment : LogFragment("暂无SDK日志")
class WeMediaFragment : LogFragment("暂无自媒体日志")
class RouteFragment : LogFragment("暂无路由记录")
