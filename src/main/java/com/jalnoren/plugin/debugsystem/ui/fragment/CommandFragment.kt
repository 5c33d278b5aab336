/*
 * Shows the title of one command page, chosen by an index carried in the fragment arguments.
 * newInstance stores the index in a Bundle so it survives the fragment being recreated.
 * onCreateView reads it back, using 0 when there are no arguments, and looks the page up in
 * CommandManager's list.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalnoren.debug.CommandPage
import com.jalnoren.plugin.debugsystem.manage.CommandManager

/**
 * 调试命令页，按下标取 CommandManager 中的命令页
 */
class CommandFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = arguments?.getInt(KEY_INDEX) ?: 0
        // An index outside the list throws here.
        val page = CommandManager.getInstance().commandPages[index] as CommandPage
        return TextView(inflater.context).apply { text = page.title }
    }

    companion object {
        private const val KEY_INDEX = "index"

        @JvmStatic
        fun newInstance(index: Int): Fragment {
            val fragment = CommandFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_INDEX, index) }
            return fragment
        }
    }
}
