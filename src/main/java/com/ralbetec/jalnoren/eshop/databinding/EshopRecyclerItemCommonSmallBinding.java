/*
 * Turns the eshop_recycler_item_common_small layout into a holder of typed view fields, so callers
 * reach the goods name, prices, discount text, images, tag and error overlay without repeated id
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. bind finds every
 * required child and then calls the private constructor, which only stores the references. A
 * binding exists only when all thirteen child lookups succeed; otherwise bind throws. The root
 * must be an AutoRelativeLayout, because bind casts it to that type.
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

public final class EshopRecyclerItemCommonSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field refers to the same object, since bind passes
   * the cast root for both.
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
   * Same object as rootView_, exposed publicly; it comes from casting the root, not from an id
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView tvPriceDes;

  /**
   * Private, so instances come only from bind after every view has been checked non-null.
   */
  private EshopRecyclerItemCommonSmallBinding(@NonNull AutoRelativeLayout rootView_,
      @NonNull AutoTextView eshopGoodsDiscountTxt, @NonNull ImageView eshopGoodsItemErrorImg,
      @NonNull AutoRelativeLayout eshopGoodsItemErrorLayout,
      @NonNull AutoTextView eshopGoodsName, @NonNull AutoTextView eshopGoodsOriginPrice,
      @NonNull AutoTextView eshopGoodsPrice, @NonNull ImageView ivBg, @NonNull ImageView ivBtn,
      @NonNull ImageView ivProduct, @NonNull ImageView ivTag, @NonNull AutoRelativeLayout llPrice,
      @NonNull AutoRelativeLayout rlTag, @NonNull AutoRelativeLayout rootView2,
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
    this.rootView = rootView2;
    this.tvPriceDes = tvPriceDes;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EshopRecyclerItemCommonSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and has no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopRecyclerItemCommonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which is what bind needs,
    // while parent still supplies layout params. Attaching is done by hand afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.eshop_recycler_item_common_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order and only the first missing one is reported. Example: if
   * eshop_goods_name is absent, the three earlier lookups succeed, id is left at
   * R.id.eshop_goods_name, the break skips the rest, and the exception names that resource.
   */
  @NonNull
  public static EshopRecyclerItemCommonSmallBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break leaves this block with id still set to the id just looked up, which the code after
    // the block turns into a name.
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

      // The root is taken directly by a cast; a root of another type throws ClassCastException
      // here instead of the missing-view exception.
      AutoRelativeLayout rootView2 = (AutoRelativeLayout) rootView;

      id = R.id.tvPriceDes;
      AutoTextView tvPriceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDes == null) {
        break missingId;
      }

      return new EshopRecyclerItemCommonSmallBinding((AutoRelativeLayout) rootView,
          eshopGoodsDiscountTxt, eshopGoodsItemErrorImg, eshopGoodsItemErrorLayout,
          eshopGoodsName, eshopGoodsOriginPrice, eshopGoodsPrice, ivBg, ivBtn, ivProduct,
          ivTag, llPrice, rlTag, rootView2, tvPriceDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
