/*
 * Presents an overlay for the empty and network-error states, each with an icon, a hint text and
 * an underlined retry link that only the error state shows. Icons come first from the optional
 * IErrorRes that ShopManager.callback supplies once at construction, and fall back to built-in
 * drawables otherwise. reSizeUi swaps the fallback empty icon and resizes the icon view, so it
 * must run before showEmpty for the swap to show. Callers attach the retry action through
 * setOnRetryListener and dismiss the overlay with hideLayout.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class ErrorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), IEshopErrorLayout {
    /**
     * These lazy lookups resolve on first access, which is after the inflate in init has added the
     * children.
     */
    private val retry: AutoTextView by lazy { findViewById(R.id.retry) }
    private val iconState: ImageView by lazy { findViewById(R.id.icon_state) }
    private val hintText: AutoTextView by lazy { findViewById(R.id.hint_text) }
    /**
     * Used by showEmpty only when errorRes or its emptyRes is null.
     */
    private var emptyRes: Int = R.drawable.eshop_icon_error
    private val errorRes : IErrorRes?

    init {
        RelativeLayout.inflate(context, R.layout.layout_error, this)
        retry.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        retry.paint.isAntiAlias = true
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views underneath.
        setOnClickListener { }
        // Read once, so a configuration the callback provides later is not picked up.
        errorRes = ShopManager.callback?.getNetErrorConfig()
    }

    fun reSizeUi() {
        // Already shown icons keep their drawable; only the next showEmpty uses this one.
        emptyRes = R.drawable.eshop_icon_empty
        LayoutUtil.adapterView4LL(iconState, 335f, 252f, 0f, 0f, 0f, 0f)
    }

    override fun setOnRetryListener(listener: OnClickListener?) {
        retry.setOnClickListener(listener)
    }

    @Deprecated("弃用")
    fun setOnRetry(listener: OnClickListener) {
        retry.setOnClickListener(listener)
    }

    override fun showEmpty() {
        // A configured empty icon wins over the field, so reSizeUi's swap matters only without
        // one.
        iconState.setBackgroundResource(errorRes?.emptyRes?:emptyRes)
        hintText.text = resources.getString(R.string.eshop_record_empty)
        retry.visibility = View.GONE
        visibility = View.VISIBLE
    }

    override fun showNetError() {
        iconState.setBackgroundResource(errorRes?.errorRes?:R.drawable.eshop_icon_network_error)
        hintText.text = resources.getString(R.string.eshop_net_error)
        retry.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Behaves exactly like showNetError but is not part of the interface.
     */
    fun showNoNet() {
        iconState.setBackgroundResource(errorRes?.errorRes?:R.drawable.eshop_icon_network_error)
        hintText.text = resources.getString(R.string.eshop_net_error)
        retry.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    override fun hideLayout() {
        visibility = View.GONE
    }
}
