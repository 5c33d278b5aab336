/*
 * Supplies the horizontal goods row inside one goods group, with one item view per GoodsData of
 * that group. Each item gets a big or small CommonGoodsItemView from its image type, and on bind
 * it is stamped with the group's area id, area name and style module before being shown.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.List;

public class CommonGoodsAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private final static int COMMON_VIEW_TYPE_SMALL = 1;
    private final static int COMMON_VIEW_TYPE_BIG = 2;

    private GoodsGroupData groupData;
    private final List<GoodsData> dataSet;
    private final UiCallback callback;

    public CommonGoodsAdapter(GoodsGroupData groupData, UiCallback callback) {
        this.groupData = groupData;
        this.dataSet = groupData.getGoodsData();
        this.callback = callback;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only image type 2 gives the big layout; type 1 and any other value fall to the small
        // one.
        if (viewType == COMMON_VIEW_TYPE_BIG) {
            return new CommonViewHolder(new CommonGoodsItemView(parent.getContext(), true, callback));
        }
        return new CommonViewHolder(new CommonGoodsItemView(parent.getContext(), false, callback));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        try {
            GoodsData model = dataSet.get(position);
            // These setters change the group's own GoodsData objects, so each item carries its
            // group's identity and style into the item view.
            model.setGroupId(groupData.getAreaID());
            model.setGroupName(groupData.getAreaName());
            model.setStyleModule(groupData.getStyleModule());
            holder.setData(model);
        } catch (Exception e) {
            EshopLogUtil.test("onBindViewHolder:" + e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Stays at the small type when the lookup throws, e.g. for a null list or an out-of-range
        // position.
        int type = 1;
        try {
            type = dataSet.get(position).getGoodImageType();
        } catch (Exception exception) {
            EshopLogUtil.test("获取视图类型异常");
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

}
