/*
 * Shows transaction records that arrive as JSON in the launching intent, so no network request is
 * made here. onCreate inflates the view, then initView wires the list adapter and buttons, then
 * initData parses the extra and passes the rows to setData. Each map key plus its order list
 * becomes one GoodsOrderBean row. The loading overlay stays up for about 800 ms from the start of
 * initData. The error layout shows the no-network state when the device is offline or parsing
 * fails, and the empty state when there are no rows.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.ActivityTransactionRecordsBinding
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseAdapter
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseViewHolder
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description:交易详情
 */
class TransactionRecordsActivity : BaseActivity() {

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call in
     * onCreate.
     */
    private val binding by lazy { ActivityTransactionRecordsBinding.inflate(layoutInflater) }
    /**
     * Assigned in initView, which must run before initData reaches setData.
     */
    private lateinit var mAdapter: BaseAdapter<GoodsOrderBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        LayoutUtil.setViewPadding(binding.goodsList,0f,40f,0f,40f)
        if (ShopManager.isInternationalApp()){
            binding.titleBackground.setBackgroundResource(R.drawable.eshop_shape_title)
        }
        binding.goodsList.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseAdapter<GoodsOrderBean>(R.layout.layout_transaction_records) {
            override fun convert(holder: BaseViewHolder, item: GoodsOrderBean) {
               holder.itemView.findViewById<AutoTextView>(R.id.goods_name).text = item.name
               // post waits until the row has been laid out, so content_box reports its real
               // height and the shadow view can be stretched to match it.
               holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).post {
                   val roundShadowView =  holder.itemView.findViewById<AutoRoundShadowView>(R.id.roundShadowView)
                   roundShadowView.layoutParams = roundShadowView.layoutParams.apply {
                       height =  holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).height
                   }
               }
            }
        }
        binding.goodsList.adapter = mAdapter
        // Retry runs initData again, which re-reads the same intent extra.
        binding.layoutError.setOnRetryListener {
            initData()
        }
        binding.buttonClose.setOnClickListener {
            finish()
        }
    }


    private fun initData() {
        // The records come from the intent, yet an inactive network still blocks showing them.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNoNet()
            return
        }

        val startTime = System.currentTimeMillis()
        binding.layoutLoading.showLoading()
        binding.layoutError.hideLayout()
        try {
            // The extra is expected to be a JSON object of key to order list; for example
            // {"A":[...],"B":[...]} produces two rows.
            val orderJson = this.intent.getStringExtra("json")
            val isFromPc = this.intent.getBooleanExtra("isFromPc", false)
            val data: MutableList<GoodsOrderBean> = mutableListOf<GoodsOrderBean>()
            orderJson?.let {
                // A null or blank extra leaves data empty, which setData shows as the empty state.
                if (it.isNotBlank()) {
                    val gson = Gson()
                    val type = object : TypeToken<Map<String?, MutableList<GoodsOrderBean>?>>() {}.type
                    val orderList = gson.fromJson<Map<String, MutableList<GoodsOrderBean>>>(orderJson, type)
                    for ((key, value) in orderList) {
                        data.add(GoodsOrderBean(key, value))
                    }
                }
            }
            // This flag only restyles the screen; the data path is the same either way.
            if (isFromPc) {
                refreshUi()
            }
            setData(data, startTime)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNoNet()
        }
    }

    /**
     * Exceptions are swallowed here, so initData goes on to setData even if restyling fails.
     */
    private fun refreshUi() {
        try {
            binding.titleBackground.setBackgroundColor(Color.parseColor("#27B1F1"))
            binding.layoutError.reSizeUi()
        } catch (e: Exception) {
        }
    }

    private fun setData(data: MutableList<GoodsOrderBean>, startTime: Long) {
        try {
            // An empty list shows the empty state without passing anything to the adapter.
            if (data.isEmpty()) {
                binding.layoutError.showEmpty()
            } else {
                mAdapter.setData(data)
            }
            val costTime = System.currentTimeMillis() - startTime
            // Pads the loading time to 800 ms. If parsing took 150 ms, the delay is 650 ms. If it
            // took longer than 800 ms, the delay is negative and the hide runs as soon as
            // possible.
            val delay = 800 - costTime
            binding.layoutLoading.postDelayed({
                binding.layoutLoading.hideLoading()
            }, delay)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNoNet()
        }
    }


    override fun onNotchUpdate(
        leftTopX: Int,
        leftTopY: Int,
        rightBottomX: Int,
        rightBottomY: Int
    ) {
        super.onNotchUpdate(leftTopX, leftTopY, rightBottomX, rightBottomY)
        // Shifts the close button right by the notch's left edge so the cutout does not cover it.
        binding.buttonClose.translationX = leftTopX.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }
}
