/*
 * Binds the eshop_layout_goods_item layout, whose root is an AutoFrameLayout, to typed fields for
 * its child views. The inflate overloads create the view tree and pass its root to bind. bind
 * takes goodsBox as the root itself, then looks up fourteen children by ID in a fixed order and
 * hands them to the private constructor. A missing child stops binding at the first absent ID and
 * throws a NullPointerException naming it, so any returned instance has every field non-null.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class EshopLayoutGoodsItemBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot; it is the same object as goodsBox.
   */
  @NonNull
  private final AutoFrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root to fill both fields, so changes made through
   * either field reach the same view.
   */
  @NonNull
  public final AutoFrameLayout goodsBox;

  @NonNull
  public final AutoFrameLayout goodsButton;

  @NonNull
  public final ImageView goodsButtonBackground;

  @NonNull
  public final AutoLinearLayout goodsButtonContent;

  @NonNull
  public final ButtonLoadingView goodsButtonLoading;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final AutoStrokeTextView goodsOldPrice;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoRoundLinearLayout goodsPlaceholderBox;

  @NonNull
  public final AutoStrokeTextView goodsPrice;

  @NonNull
  public final ImageView goodsShadowImage;

  @NonNull
  public final ImageView goodsTag;

  @NonNull
  public final AutoStrokeTextView goodsTitle;

  @NonNull
  public final ImageView iconPurchased;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Private; bind is the only caller and has already rejected any missing child.
   */
  private EshopLayoutGoodsItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout goodsBox, @NonNull AutoFrameLayout goodsButton,
      @NonNull ImageView goodsButtonBackground, @NonNull AutoLinearLayout goodsButtonContent,
      @NonNull ButtonLoadingView goodsButtonLoading, @NonNull GoodsImageView goodsImage,
      @NonNull AutoStrokeTextView goodsOldPrice, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoRoundLinearLayout goodsPlaceholderBox, @NonNull AutoStrokeTextView goodsPrice,
      @NonNull ImageView goodsShadowImage, @NonNull ImageView goodsTag,
      @NonNull AutoStrokeTextView goodsTitle, @NonNull ImageView iconPurchased,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.goodsBox = goodsBox;
    this.goodsButton = goodsButton;
    this.goodsButtonBackground = goodsButtonBackground;
    this.goodsButtonContent = goodsButtonContent;
    this.goodsButtonLoading = goodsButtonLoading;
    this.goodsImage = goodsImage;
    this.goodsOldPrice = goodsOldPrice;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
    this.goodsPrice = goodsPrice;
    this.goodsShadowImage = goodsShadowImage;
    this.goodsTag = goodsTag;
    this.goodsTitle = goodsTitle;
    this.iconPurchased = iconPurchased;
    this.shareIcon = shareIcon;
  }

  /**
   * Returns the root passed to bind, which is also goodsBox.
   */
  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static EshopLayoutGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, letting the parent
    // only supply LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.eshop_layout_goods_item, parent, false);
    // Requires a non-null parent when true; with a null parent addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsItemBinding bind(@NonNull View rootView) {
    // Kept outside the block so that after a break it holds the last ID tried, which is the
    // missing one.
    int id;
    // Breaking out of this block on any null skips construction and falls through to the exception
    // below.
    missingId: {
      // The root is cast rather than looked up, because findChildViewById only searches the root's
      // descendants and would not find the root itself; a root of another type throws
      // ClassCastException here.
      AutoFrameLayout goodsBox = (AutoFrameLayout) rootView;

      // Lookups run in this order, so if both goods_button and goods_title were absent, only
      // goods_button would be reported.
      id = R.id.goods_button;
      AutoFrameLayout goodsButton = ViewBindings.findChildViewById(rootView, id);
      if (goodsButton == null) {
        break missingId;
      }

      id = R.id.goods_button_background;
      ImageView goodsButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonBackground == null) {
        break missingId;
      }

      id = R.id.goods_button_content;
      AutoLinearLayout goodsButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonContent == null) {
        break missingId;
      }

      id = R.id.goods_button_loading;
      ButtonLoadingView goodsButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonLoading == null) {
        break missingId;
      }

      id = R.id.goods_image;
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_old_price;
      AutoStrokeTextView goodsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsOldPrice == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoRoundLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      id = R.id.goods_price;
      AutoStrokeTextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goods_shadow_image;
      ImageView goodsShadowImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsShadowImage == null) {
        break missingId;
      }

      id = R.id.goods_tag;
      ImageView goodsTag = ViewBindings.findChildViewById(rootView, id);
      if (goodsTag == null) {
        break missingId;
      }

      id = R.id.goods_title;
      AutoStrokeTextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.icon_purchased;
      ImageView iconPurchased = ViewBindings.findChildViewById(rootView, id);
      if (iconPurchased == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root is passed twice, once as rootView and once as
      // goodsBox.
      return new EshopLayoutGoodsItemBinding((AutoFrameLayout) rootView, goodsBox, goodsButton,
          goodsButtonBackground, goodsButtonContent, goodsButtonLoading, goodsImage, goodsOldPrice,
          goodsPlaceholder, goodsPlaceholderBox, goodsPrice, goodsShadowImage, goodsTag, goodsTitle,
          iconPurchased, shareIcon);
    }
    // Converts the numeric ID held in id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
