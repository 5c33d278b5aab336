/*
 * Width and height of one grid cell, as reported by the implementer.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean;

/**
 * 网格中一项的尺寸
 */
public interface GridItemSize {
    int getWidth();

    int getHeight();
}
