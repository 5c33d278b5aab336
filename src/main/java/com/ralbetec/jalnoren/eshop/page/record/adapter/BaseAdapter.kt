/*
 * Generic single-layout RecyclerView adapter: every row inflates the same layout into a
 * BaseViewHolder, and subclasses fill the row in convert from the item at that position.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单一布局的列表适配器，子类在 convert 中绑定数据
 */
abstract class BaseAdapter<T>(private val layoutRes: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    private var data: MutableList<T> = ArrayList()

    /**
     * The caller's list is kept by reference, so later edits to it show only after another notify
     * call.
     */
    fun setData(list: MutableList<T>) {
        data = list
        notifyDataSetChanged()
    }

    abstract fun convert(holder: BaseViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size
}
