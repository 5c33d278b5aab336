/*
 * Shows one product's banner image. Glide first tries its memory and disk caches only, then falls
 * back to a network download if that fails. A placeholder box stays visible until an image
 * arrives, and is shown instead of the image if the download fails too. setData picks the
 * placeholder by app region and starts loading. While the view is attached, it listens on the bus
 * for a refresh action and loads again, so a banner that failed gets another try when the network
 * changes.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.stream.StreamModelLoader
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers
import java.io.IOException
import java.io.InputStream

class GoodsBannerItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseGoodsItemView(context, attrs, defStyleAttr) {
    /**
     * Set only once an image is shown. After that, initImageView returns at once, so refresh
     * events and later setData calls do not reload.
     */
    private var isImageLoaded = false

    /**
     * Non-null while subscribed. registerListener checks it so that a repeated attach does not
     * subscribe twice.
     */
    private var refreshListener: Subscription? = null

    private val goodsImage ://商品封面
            GoodsImageView
    private val goodsPlaceholder: ImageView
    private val goodsPlaceholderBox: View

    init {
        AutoFrameLayout.inflate(context, R.layout.layout_goods_banner_item, this)
        goodsImage = findViewById(R.id.goods_image)
        goodsPlaceholder = findViewById(R.id.goods_placeholder)
        goodsPlaceholderBox = findViewById(R.id.goods_placeholder_box)
    }

    /**
     * Builds the view and loads the given goods right away.
     */
    constructor(context: Context, data: GoodsData) : this(context) {
        setData(data)
    }

    @SuppressLint("CheckResult")
    override fun setData(data: GoodsData) {
        super.setData(data)
        // Overseas and inland builds get different placeholder artwork.
        goodsPlaceholder.setImageResource(if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder else R.drawable.eshop_inland_placeholder)
        initImageView(data)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterListener()
    }

    @SuppressLint("CheckResult")
    private fun registerListener() {
        if (refreshListener != null) return
        refreshListener = RxBus.get().autoUnRegister(
            "HOME_REFRESH_ACTION",
            Action::class.java
        ).observeOn(Schedulers.io()).subscribe(object : Subscriber<Action>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {}
            override fun onNext(t: Action) {
                // Bus events arrive on an io thread, so the reload is posted to the view's thread.
                // Actions with other keys, or a null getData(), do nothing.
                if (t.key == "KEY_REFRESH_ITEM_WHEN_NET_CHANGE") post { getData()?.let { initImageView(it) } }
            }

        })
    }

    private fun unregisterListener() {
        if (refreshListener != null) {
            refreshListener?.unsubscribe()
            // Cleared so that the next attach subscribes again.
            refreshListener = null
        }
    }

    @SuppressLint("CheckResult")
    private fun initImageView(data: GoodsData, useCache: Boolean = true) {
        if (isImageLoaded) return
        // The img field is preferred. An empty img falls back to goodsIcon.
        val url = data.goodsDetail.img.takeIf { it.isNotEmpty() } ?: data.goodsDetail.goodsIcon
        val glide = GlideApp.with(this)
        // The first try may not use the network: its fetcher fails instead of downloading, so only
        // Glide's memory and disk caches can answer it.
        (if (useCache) glide.using(CACHE_ONLY).load(url) else glide.load(url))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .listener(object : RequestListener<String, GlideDrawable> {
                // A cache-only miss is counted and retried once with useCache false, which
                // downloads. A download failure is recorded with the url and error message, and
                // the placeholder is shown. Returning true keeps Glide from handling the failure
                // itself.
                override fun onException(
                    e: Exception?,
                    model: String?,
                    target: Target<GlideDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    post {
                        if (useCache) {
                            EshopAioManager.recordHomeImageRequest()
                            initImageView(data, false)
                        } else {
                            EshopAioManager.recordImageLoad(false, url + "_" + e?.message)
                            goodsPlaceholderBox.visibility = VISIBLE
                            goodsImage.visibility = GONE
                        }
                    }
                    return true
                }

                override fun onResourceReady(
                    resource: GlideDrawable,
                    model: String?,
                    target: Target<GlideDrawable>?,
                    isFromMemoryCache: Boolean,
                    isFirstResource: Boolean
                ): Boolean {
                    post {
                        // Only network loads are recorded as successes. Cache hits are not logged.
                        if (!useCache) EshopAioManager.recordImageLoad(true, "$url" + "_加载成功")
                        isImageLoaded = true
                        goodsPlaceholderBox.visibility = GONE
                        goodsImage.visibility = VISIBLE
                        goodsImage.setImageDrawable(resource)
                    }
                    return true
                }

            }).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    /**
     * Banner items do nothing for this call.
     */
    override fun sendPurchased() {}

    companion object {
        /**
         * A loader whose fetcher always throws IOException, so a request made with it can only
         * succeed from Glide's caches. getId returns the url as the fetcher's id.
         */
        private val CACHE_ONLY = StreamModelLoader<String> { model, _, _ ->
            object : DataFetcher<InputStream> {
                override fun loadData(priority: Priority?): InputStream = throw IOException("not in cache")
                override fun cleanup() {}
                override fun getId(): String = model
                override fun cancel() {}
            }
        }
    }
}
