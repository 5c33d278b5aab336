/*
 * Wraps the eshop_detail_layout_sidebar layout and holds typed references to its 32 id-tagged
 * child views. The inflate overloads build the view tree and then hand it to bind. bind looks up
 * every child by id, stops at the first one that is absent and throws an exception naming that id.
 * Only when all lookups succeed does it pass every view to the private constructor. The instance
 * keeps no state beyond these final references, so callers read the public fields directly after
 * inflate or bind returns.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Instances come only from bind, directly or through inflate, so every field is guaranteed to be
 * non-null once an object exists.
 */
public final class EshopDetailLayoutSidebarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same View object that was passed to bind,
   * cast to AutoLinearLayout.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Each public field holds the child found for the matching R.id during bind. The references
   * never change for the life of the binding.
   */
  @NonNull
  public final AutoTextView eshopGoodsDiscountTxt;

  @NonNull
  public final ImageView ivBtnDiscount;

  @NonNull
  public final ImageView ivBtnGo;

  @NonNull
  public final ImageView ivBtnPay;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AutoRoundImageView ivPlaceHolder;

  @NonNull
  public final ImageView ivPurchased;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final AutoLinearLayout llBtnContainer;

  @NonNull
  public final AutoLinearLayout llProductInfo;

  @NonNull
  public final AutoLinearLayout llTips;

  /**
   * Kept as its own scroll container, separate from the text view tvGoodsDes that is looked up
   * later in bind.
   */
  @NonNull
  public final NestedScrollView nsTxtDes;

  @NonNull
  public final AutoRelativeLayout rlBtnBuy;

  @NonNull
  public final AutoRelativeLayout rlBtnDiscount;

  @NonNull
  public final AutoRelativeLayout rlBtnFree;

  @NonNull
  public final AutoRelativeLayout rlBtnGo;

  @NonNull
  public final AutoRelativeLayout rlIcon;

  @NonNull
  public final AutoRelativeLayout rlRewardTips;

  @NonNull
  public final AutoRelativeLayout rlTag;

  @NonNull
  public final AutoTextView tvDiscount;

  @NonNull
  public final AutoTextView tvFree;

  @NonNull
  public final AutoTextView tvGo;

  @NonNull
  public final AutoTextView tvGoodsDes;

  @NonNull
  public final AutoTextView tvGoodsName;

  @NonNull
  public final AutoTextView tvGoodsTips;

  @NonNull
  public final AutoTextView tvOriginPrice;

  @NonNull
  public final AutoTextView tvPay;

  @NonNull
  public final AutoTextView tvPrice;

  @NonNull
  public final AutoStrokeTextView tvTps;

  /**
   * Private so that no binding can be built with a null view. It only copies the arguments, in the
   * same order bind passes them.
   */
  private EshopDetailLayoutSidebarBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView eshopGoodsDiscountTxt, @NonNull ImageView ivBtnDiscount,
      @NonNull ImageView ivBtnGo, @NonNull ImageView ivBtnPay, @NonNull ImageView ivDefault,
      @NonNull ImageView ivFree, @NonNull ImageView ivIcon,
      @NonNull AutoRoundImageView ivPlaceHolder, @NonNull ImageView ivPurchased,
      @NonNull ImageView ivTag, @NonNull AutoLinearLayout llBtnContainer,
      @NonNull AutoLinearLayout llProductInfo, @NonNull AutoLinearLayout llTips,
      @NonNull NestedScrollView nsTxtDes, @NonNull AutoRelativeLayout rlBtnBuy,
      @NonNull AutoRelativeLayout rlBtnDiscount, @NonNull AutoRelativeLayout rlBtnFree,
      @NonNull AutoRelativeLayout rlBtnGo, @NonNull AutoRelativeLayout rlIcon,
      @NonNull AutoRelativeLayout rlRewardTips, @NonNull AutoRelativeLayout rlTag,
      @NonNull AutoTextView tvDiscount, @NonNull AutoTextView tvFree, @NonNull AutoTextView tvGo,
      @NonNull AutoTextView tvGoodsDes, @NonNull AutoTextView tvGoodsName,
      @NonNull AutoTextView tvGoodsTips, @NonNull AutoTextView tvOriginPrice,
      @NonNull AutoTextView tvPay, @NonNull AutoTextView tvPrice, @NonNull AutoStrokeTextView tvTps) {
    this.rootView = rootView;
    this.eshopGoodsDiscountTxt = eshopGoodsDiscountTxt;
    this.ivBtnDiscount = ivBtnDiscount;
    this.ivBtnGo = ivBtnGo;
    this.ivBtnPay = ivBtnPay;
    this.ivDefault = ivDefault;
    this.ivFree = ivFree;
    this.ivIcon = ivIcon;
    this.ivPlaceHolder = ivPlaceHolder;
    this.ivPurchased = ivPurchased;
    this.ivTag = ivTag;
    this.llBtnContainer = llBtnContainer;
    this.llProductInfo = llProductInfo;
    this.llTips = llTips;
    this.nsTxtDes = nsTxtDes;
    this.rlBtnBuy = rlBtnBuy;
    this.rlBtnDiscount = rlBtnDiscount;
    this.rlBtnFree = rlBtnFree;
    this.rlBtnGo = rlBtnGo;
    this.rlIcon = rlIcon;
    this.rlRewardTips = rlRewardTips;
    this.rlTag = rlTag;
    this.tvDiscount = tvDiscount;
    this.tvFree = tvFree;
    this.tvGo = tvGo;
    this.tvGoodsDes = tvGoodsDes;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsTips = tvGoodsTips;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTps = tvTps;
  }

  /**
   * Returns the view given to bind, not a new lookup, so it matches whatever tree the caller
   * inflated or supplied.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: no parent is used, so no layout params come from a parent and
   * nothing is attached.
   */
  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced directly to add
   * the view.
   */
  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root itself
    // and not the parent. That root is what bind must receive and cast. The parent, when given,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.eshop_detail_layout_sidebar, parent, false);
    // Adding the view manually, after an inflate that does not attach, still places the layout
    // root under parent while keeping root as the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks as a direct bind call, so a layout missing any id fails here as
    // well.
    return bind(root);
  }

  /**
   * The rootView must be the layout's top-level AutoLinearLayout, or the cast at the end throws
   * ClassCastException. Each child must exist under it with the expected type.
   */
  @NonNull
  public static EshopDetailLayoutSidebarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this labelled block early skips the constructor call and falls through to the error
    // path. At that point id still holds the id whose lookup just failed.
    missingId: {
      id = R.id.eshop_goods_discount_txt;
      // Lookups run in a fixed order, and only the first absent view is reported. For example, if
      // both ivBtnGo and tvPay are missing, the loop breaks at ivBtnGo with id = R.id.ivBtnGo, so
      // the message names ivBtnGo and never reaches tvPay.
      AutoTextView eshopGoodsDiscountTxt = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsDiscountTxt == null) {
        break missingId;
      }

      id = R.id.ivBtnDiscount;
      ImageView ivBtnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDiscount == null) {
        break missingId;
      }

      id = R.id.ivBtnGo;
      ImageView ivBtnGo = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnGo == null) {
        break missingId;
      }

      id = R.id.ivBtnPay;
      ImageView ivBtnPay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPay == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivFree;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlaceHolder;
      AutoRoundImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivPurchased;
      ImageView ivPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchased == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      AutoLinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.llProductInfo;
      AutoLinearLayout llProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProductInfo == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.nsTxtDes;
      NestedScrollView nsTxtDes = ViewBindings.findChildViewById(rootView, id);
      if (nsTxtDes == null) {
        break missingId;
      }

      id = R.id.rlBtnBuy;
      AutoRelativeLayout rlBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnBuy == null) {
        break missingId;
      }

      id = R.id.rlBtnDiscount;
      AutoRelativeLayout rlBtnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnDiscount == null) {
        break missingId;
      }

      id = R.id.rlBtnFree;
      AutoRelativeLayout rlBtnFree = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnFree == null) {
        break missingId;
      }

      id = R.id.rlBtnGo;
      AutoRelativeLayout rlBtnGo = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnGo == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      AutoRelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rlRewardTips = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardTips == null) {
        break missingId;
      }

      id = R.id.rlTag;
      AutoRelativeLayout rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      AutoTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvFree;
      AutoTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvGo;
      AutoTextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvGoodsDes;
      AutoTextView tvGoodsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDes == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      AutoTextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsTips;
      AutoTextView tvGoodsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTips == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      AutoTextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AutoTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AutoTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTps;
      // Last check. Reaching the return below means all 32 lookups found a view.
      AutoStrokeTextView tvTps = ViewBindings.findChildViewById(rootView, id);
      if (tvTps == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of another type throws ClassCastException here instead of
      // the missing-view error.
      return new EshopDetailLayoutSidebarBinding((AutoLinearLayout) rootView,
          eshopGoodsDiscountTxt, ivBtnDiscount, ivBtnGo, ivBtnPay, ivDefault, ivFree, ivIcon,
          ivPlaceHolder, ivPurchased, ivTag, llBtnContainer, llProductInfo, llTips, nsTxtDes,
          rlBtnBuy, rlBtnDiscount, rlBtnFree, rlBtnGo, rlIcon, rlRewardTips, rlTag, tvDiscount,
          tvFree, tvGo, tvGoodsDes, tvGoodsName, tvGoodsTips, tvOriginPrice, tvPay, tvPrice, tvTps);
    }
    // Converts the numeric id left over from the failed lookup into its resource name. The message
    // then ends with something like "id/ivBtnGo" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Callers catching a
    // missing-view failure must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
