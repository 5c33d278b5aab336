/*
 * Binds layout_goods_banner_item, whose AutoFrameLayout root holds a GoodsImageView plus a
 * placeholder image inside a placeholder box. Callers either inflate the layout, optionally into a
 * parent, or bind an existing root. Both routes go through bind, which resolves goods_image,
 * goods_placeholder and goods_placeholder_box in that order. The binding is created only when all
 * three are found; a missing one ends in a NullPointerException naming it.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsBannerItemBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoLinearLayout goodsPlaceholderBox;

  private LayoutGoodsBannerItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull GoodsImageView goodsImage, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoLinearLayout goodsPlaceholderBox) {
    this.rootView = rootView;
    this.goodsImage = goodsImage;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns it for bind; addView then attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_goods_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsBannerItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The first null lookup exits the block with id holding that view's id, and the later views
    // are not searched.
    missingId: {
      id = R.id.goods_image;
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      // The root must be an AutoFrameLayout for this cast; the three children are stored exactly
      // as found.
      return new LayoutGoodsBannerItemBinding((AutoFrameLayout) rootView, goodsImage,
          goodsPlaceholder, goodsPlaceholderBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
