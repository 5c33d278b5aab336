/*
 * A RecyclerView subclass with only the XML constructor and no added behavior.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.impl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 商品网格列表
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
