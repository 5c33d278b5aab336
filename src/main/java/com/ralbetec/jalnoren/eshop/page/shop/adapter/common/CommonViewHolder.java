/*
 * Holds one goods item view and passes a GoodsData to it only when the view is a
 * BaseGoodsItemView.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsItemView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setData(GoodsData data) {
        if (itemView instanceof BaseGoodsItemView) {
            ((BaseGoodsItemView) itemView).setData(data);
        }
    }
}
