/*
 * Binds a large goods item layout whose root holds text views for the goods' name, prices and
 * discount, several images, small container layouts, and a separate error layout with its own
 * image. inflate builds the tree and hands its root to bind, which looks up all thirteen children
 * by id and stops at the first missing one with a NullPointerException naming it. The root is kept
 * twice: privately for getRoot and again in the public rootView field. Both fields refer to one
 * and the same view.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopRecyclerItemCommonBigBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * holds the same object.
   */
  @NonNull
  private final AutoRelativeLayout rootView_;

  @NonNull
  public final AutoTextView eshopGoodsDiscountTxt;

  @NonNull
  public final ImageView eshopGoodsItemErrorImg;

  @NonNull
  public final AutoRelativeLayout eshopGoodsItemErrorLayout;

  @NonNull
  public final AutoTextView eshopGoodsName;

  @NonNull
  public final AutoTextView eshopGoodsOriginPrice;

  @NonNull
  public final AutoTextView eshopGoodsPrice;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final AutoRelativeLayout llPrice;

  @NonNull
  public final AutoRelativeLayout rlTag;

  /**
   * Public alias of the layout root: bind passes the same cast root for both this field and
   * rootView_, so a change made through either one affects a single view.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView tvPriceDes;

  private EshopRecyclerItemCommonBigBinding(@NonNull AutoRelativeLayout rootView_,
      @NonNull AutoTextView eshopGoodsDiscountTxt, @NonNull ImageView eshopGoodsItemErrorImg,
      @NonNull AutoRelativeLayout eshopGoodsItemErrorLayout, @NonNull AutoTextView eshopGoodsName,
      @NonNull AutoTextView eshopGoodsOriginPrice, @NonNull AutoTextView eshopGoodsPrice,
      @NonNull ImageView ivBg, @NonNull ImageView ivBtn, @NonNull ImageView ivProduct,
      @NonNull ImageView ivTag, @NonNull AutoRelativeLayout llPrice,
      @NonNull AutoRelativeLayout rlTag, @NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView tvPriceDes) {
    this.rootView_ = rootView_;
    this.eshopGoodsDiscountTxt = eshopGoodsDiscountTxt;
    this.eshopGoodsItemErrorImg = eshopGoodsItemErrorImg;
    this.eshopGoodsItemErrorLayout = eshopGoodsItemErrorLayout;
    this.eshopGoodsName = eshopGoodsName;
    this.eshopGoodsOriginPrice = eshopGoodsOriginPrice;
    this.eshopGoodsPrice = eshopGoodsPrice;
    this.ivBg = ivBg;
    this.ivBtn = ivBtn;
    this.ivProduct = ivProduct;
    this.ivTag = ivTag;
    this.llPrice = llPrice;
    this.rlTag = rlTag;
    this.rootView = rootView;
    this.tvPriceDes = tvPriceDes;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EshopRecyclerItemCommonBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopRecyclerItemCommonBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the inflater does not attach the view, so the
    // returned view is the item root; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.eshop_recycler_item_common_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopRecyclerItemCommonBigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.eshop_goods_discount_txt;
      AutoTextView eshopGoodsDiscountTxt = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsDiscountTxt == null) {
        break missingId;
      }

      id = R.id.eshop_goods_item_error_img;
      ImageView eshopGoodsItemErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsItemErrorImg == null) {
        break missingId;
      }

      id = R.id.eshop_goods_item_error_layout;
      AutoRelativeLayout eshopGoodsItemErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsItemErrorLayout == null) {
        break missingId;
      }

      id = R.id.eshop_goods_name;
      AutoTextView eshopGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsName == null) {
        break missingId;
      }

      id = R.id.eshop_goods_origin_price;
      AutoTextView eshopGoodsOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsOriginPrice == null) {
        break missingId;
      }

      id = R.id.eshop_goods_price;
      AutoTextView eshopGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsPrice == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.llPrice;
      AutoRelativeLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.rlTag;
      AutoRelativeLayout rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      // The cast comes before the last lookup. A root that is not an AutoRelativeLayout therefore
      // throws ClassCastException once the first twelve children are found, before tvPriceDes is
      // checked.
      AutoRelativeLayout rootView_ = (AutoRelativeLayout) rootView;

      id = R.id.tvPriceDes;
      AutoTextView tvPriceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDes == null) {
        break missingId;
      }

      // rootView_ appears twice because the constructor takes the root both as the private getRoot
      // value and as the public rootView field.
      return new EshopRecyclerItemCommonBigBinding(rootView_, eshopGoodsDiscountTxt,
          eshopGoodsItemErrorImg, eshopGoodsItemErrorLayout, eshopGoodsName, eshopGoodsOriginPrice,
          eshopGoodsPrice, ivBg, ivBtn, ivProduct, ivTag, llPrice, rlTag, rootView_, tvPriceDes);
    }
    // Only the first missing id in lookup order is reported: if both ivTag and tvPriceDes are
    // absent, the message names ivTag and tvPriceDes is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
