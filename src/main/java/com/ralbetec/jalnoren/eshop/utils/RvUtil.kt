/*
 * Wraps a RecyclerView to read visible positions and item views from its layout manager, and to
 * run a callback once scrolling settles. setActionOnScrollEnd registers the scroll listener, and
 * onScrolled marks any real movement. The idle state then clears that mark and schedules a delayed
 * check, which invokes the callback only if no new movement occurred meanwhile.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.utils.HandlerUtil

class RvUtil(private val recyclerView: RecyclerView) {
    private var mScrolled = false

    /**
     * Captured once at construction, so a layout manager set later is not seen, and non-linear
     * managers make the position getters return 0.
     */
    private val manager: RecyclerView.LayoutManager? = recyclerView.layoutManager

    val firstVisibleItemPosition: Int
        get() = if (manager is LinearLayoutManager) {
            manager.findFirstVisibleItemPosition()
        } else {
            0
        }

    val firstVisibleItemView: View?
        get() = getViewByPosition(firstVisibleItemPosition)

    /**
     * The next position may not be laid out, in which case the lookup returns null.
     */
    val secondVisibleItemView: View?
        get() = getViewByPosition(firstVisibleItemPosition + 1)

    private val mScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Requiring mScrolled skips idle transitions that had no actual movement, such as a
            // touch that never dragged.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false
                runActionOnScrollEnd()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0 || dy != 0) {
                mScrolled = true
            }
        }
    }

    fun getViewByPosition(position: Int) = (manager?.findViewByPosition(position)) ?: null

    fun getFirstCompletelyVisibleItemPosition(): Int {
        return if (manager is LinearLayoutManager) {
            manager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }
    private var actionOnScrollEnd: (() -> Unit)? = null

    /**
     * Replaces any earlier action, and the listener must be registered for the action ever to run.
     */
    fun setActionOnScrollEnd(action: () -> Unit) {
        actionOnScrollEnd = action
        recyclerView.addOnScrollListener(mScrollListener)
    }

    /**
     * The mScrolled flag is reset before this is called from the listener. If a new scroll starts
     * within the 200 ms wait, it sets the flag again and the action is skipped.
     */
    fun runActionOnScrollEnd() {
        // Run only if no new scroll started within the delay
        HandlerUtil.postTaskDelay(Runnable {
            if (!mScrolled) {
                actionOnScrollEnd?.invoke()
            }
        }, 200)
    }

}
