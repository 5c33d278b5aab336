/*
 * A PagerSnapHelper that logs its snap lookups and, for a LinearLayoutManager, prefers the end
 * items. It returns the last item when that item is completely visible, otherwise the first item
 * when that one is completely visible, and only then falls back to the default choice.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

public class CommonPageSnapHelper extends PagerSnapHelper {
    private static final String TAG = "CommonPageSnapHelper";

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        EshopLogUtil.d(TAG, "findTargetSnapPosition");
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }


    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        EshopLogUtil.d(TAG, "findSnapView");
        if (layoutManager instanceof LinearLayoutManager) {
            // On an empty list both this position and getItemCount() - 1 are -1, so the branch is
            // taken and findViewByPosition(-1) finds no view, which means no snap happens.
            int currentLastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            // Snap to the last item once it is fully visible
            if (currentLastItem == layoutManager.getItemCount() - 1) {
                EshopLogUtil.d(TAG, "findSnapView111111111111");
                return layoutManager.findViewByPosition(currentLastItem);
            }

            // Checked after the last item, so the last item wins when a short list shows both ends
            // fully.
            int currentFirstItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

            if (currentFirstItem == 0) {
                return layoutManager.findViewByPosition(currentFirstItem);
            }
        }
        return super.findSnapView(layoutManager);
    }


}
