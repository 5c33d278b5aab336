/*
 * Builds the shop page footer with restore-purchases, feedback or contact, transaction-record,
 * privacy-policy and terms buttons, plus an unread badge. Every click goes through onClick to the
 * UiCallback passed to the secondary constructor; built with the primary constructor alone, action
 * stays null and clicks do nothing. Labels and the restore button's visibility depend on
 * ShopManager.isInternationalApp and flags on that callback. While attached to a window the view
 * registers with ShopManager.callback for unread counts and repositions the badge on the UI
 * thread; it unregisters on detach.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.databinding.EshopLayoutFootViewBinding
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView
import com.superdo.magina.autolayout.AutoLayout

class FootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsGroupView(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: EshopLayoutFootViewBinding =
        EshopLayoutFootViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val listBox: View = binding.listBox
    private val refreshButton: RelativeLayout = binding.refreshButton
    private val feedbackButton: RelativeLayout = binding.feedbackButton
    private val transactionRecordButton: LinearLayout = binding.itemTransactionRecord
    private val privacyPolicyButton: LinearLayout = binding.itemPrivacyPolicy
    private val termsOfServiceButton: LinearLayout = binding.itemTermsOfService
    private val unreadNumber: UnreadNumberTextView = findViewById(R.id.unread_number)

    private var action: UiCallback? = null

    /**
     * The delegated primary constructor, including the property initializers and init, runs before
     * this body, so init sees action as null.
     */
    constructor(context: Context, action: UiCallback) : this(context) {
        this.action = action
        binding.termsOfService.text = resources.getString(R.string.eshop_terms_of_service)

        binding.userFeedback.text = " ${resources.getString(R.string.eshop_user_feedback)} "
        binding.userFeedbackIcon.setImageResource(R.drawable.eshop_icon_user_feedback)

        // Hidden by default; only a non-international app whose callback returns true from
        // isShowRestore shows it.
        refreshButton.visibility = View.GONE
        if (!ShopManager.isInternationalApp()) {
            binding.termsOfService.text = resources.getString(R.string.eshop_pay_policy)
            if (action.isShowContactUs()) {
                binding.userFeedback.text =
                    " ${resources.getString(R.string.eshop_contact_us)} "
                binding.userFeedbackIcon.setImageResource(R.drawable.eshop_icon_contact_us)
            }

            if (action.isShowRestore()) {
                refreshButton.visibility = View.VISIBLE
            }
        }
    }

    init {
        UIUtils.setButtonAni(refreshButton)
        UIUtils.setButtonAni(feedbackButton)
        refreshButton.setOnClickListener(this)
        feedbackButton.setOnClickListener(this)
        transactionRecordButton.setOnClickListener(this)
        privacyPolicyButton.setOnClickListener(this)
        termsOfServiceButton.setOnClickListener(this)

        // 底部vip数据
        val homeVipConfig = EshopConfigManager3.get().homeVipConfig
        // Both must hold: with a null callback the comparison yields false and the holder stays
        // GONE.
        if (homeVipConfig.isShow == 1 && ShopManager.callback?.haveSubscribe() == true) {
            binding.bottomHolder.visibility = View.VISIBLE
        } else {
            binding.bottomHolder.visibility = View.GONE
        }

    }

    override fun onClick(view: View) {
        // Locally bound so the later calls use a non-null value.
        val action = action ?: return
        when (view.id) {
            R.id.refresh_button -> {
                action.onRestorePurchases()
            }
            R.id.feedback_button -> {
                action.onUserFeedback()
            }
            R.id.item_transaction_record -> {
                action.onTransactionRecord()
            }
            R.id.item_privacy_policy -> {
                action.onPrivacyPolicy()
            }
            R.id.item_terms_of_service -> {
                action.onTermsOfService()
            }
        }
    }

    /**
     * Empty because the footer's content does not come from group data.
     */
    override fun setData(data: GoodsGroupData) {

    }

    override fun isHorizontalScroll(): Boolean {
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each new count is handed to resetUnreadNumber.
        ShopManager.callback?.registerUnreadNumber {
            resetUnreadNumber(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with the registration on attach, so a detached footer stops receiving counts.
        ShopManager.callback?.unregisterUnreadNumber()
    }

    private fun resetUnreadNumber(number: Int) {
        // Posting applies the badge update on the UI thread, after the current message.
        post {
            try {
                unreadNumber.setUnreadNumber(number)
                // If the badge is GONE after the update, its margins are left as they were.
                if (unreadNumber.visibility == View.GONE) {
                    return@post
                }
                val numText = unreadNumber.text.toString()
                // Single-digit badges get extra horizontal offset
                val wShift = -(UIUtils.calculateTextWidth(
                    numText,
                    unreadNumber.textSize + 1
                ).toInt() + (if (numText.length > 1) 0 else 20) * AutoLayout.getUnitSize()).toInt()
                // With a unit size of 2 this is -28, a negative top margin that lifts the badge
                // upward.
                val hShift = -(14 * AutoLayout.getUnitSize()).toInt()
                val params = unreadNumber.layoutParams as RelativeLayout.LayoutParams
                // The negative right and top margins push the badge past the view's top-right
                // edge.
                params.setMargins(0, hShift, wShift, 0)
            } catch (e: Exception) {
                // Any failure, including layout params that are not RelativeLayout's, is printed
                // and then ignored.
                e.printStackTrace()
            }
        }
    }
}
