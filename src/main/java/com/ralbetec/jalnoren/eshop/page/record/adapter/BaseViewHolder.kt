/*
 * Plain ViewHolder that wraps the inflated row view for BaseAdapter.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
