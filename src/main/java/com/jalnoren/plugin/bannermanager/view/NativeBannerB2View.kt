/*
 * Builds the second slot of a native banner from an ad response: it either reuses the view the ad
 * renders itself or inflates a local layout, then fills the title and description text and shows
 * or hides an ad marker icon. A lazily created map remembers views looked up by id, so repeated
 * lookups skip findViewById until clearCachedViews empties it.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.base.BaseBannerBView

class NativeBannerB2View : BaseBannerBView {

    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * 所属的activity
     */
    override var activityName: String = ""

    /**
     * Whichever source supplies the view, it must contain tv_title, tv_des and iv_ad_tip, because
     * all three are looked up and used without null checks.
     */
    override fun createAdView(response: NativeAdResponse, config: AdConfigItemBean): ViewGroup {
        var nativeView: ViewGroup
        if (response.isRenderByAd) {
            nativeView = response.adView
        } else {
            nativeView = View.inflate(context, R.layout.plugin_banner_manager_layout_native_b2, null) as ViewGroup
        }
        val title = nativeView.findViewById<TextView>(R.id.tv_title)
        val des = nativeView.findViewById<TextView>(R.id.tv_des)
        // 描述比标题短（或没有标题）时，标题和描述对调显示
        if (!TextUtils.isEmpty(response.desc) && (TextUtils.isEmpty(response.title) || response.desc.length < response.title.length)) {
            // Example: title "Play now" (8 chars) and desc "Fun" (3 chars) give tv_title "Fun" and
            // tv_des "Play now"; an empty desc always keeps the original order.
            title.text = response.desc
            des.text = response.title
        } else {
            title.text = response.title
            des.text = response.desc
        }

        val adTip: ImageView = nativeView.findViewById(R.id.iv_ad_tip)
        // Read once into a local, so the null check and the advertiserType read see the same
        // value.
        val adConfig: AdConfigItemBean? = tempAdConfig
        // Only a non-null config whose advertiserType equals "13" hides the marker; a missing
        // config or any other type shows it.
        if (adConfig != null && adConfig.advertiserType == "13") {
            adTip.visibility = View.GONE
        } else {
            adTip.visibility = View.VISIBLE
        }
        return nativeView
    }

    /**
     * 缓存View2
     */
    private var viewCache2: HashMap<Int, View?>? = null

    fun findCachedViewById(resId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }

        // A lookup that found nothing is stored as null, and a null entry counts as a miss, so
        // that id is searched again on every call.
        var cachedView = viewCache2!![resId]
        if (cachedView == null) {
            cachedView = findViewById(resId)
            viewCache2!![resId] = cachedView
        }
        return cachedView
    }

    fun clearCachedViews() {
        // Only empties the map; it stays allocated for later lookups.
        viewCache2?.clear()
    }

    override fun getPositionStr(): String {
        return "BannerB2"
    }
}
