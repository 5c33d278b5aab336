/*
 * Binds the eshop_layout_goods_navigation_item layout to typed fields: the AutoRelativeLayout
 * root, which is also exposed as giftItem, plus six children found by ID. The inflate overloads
 * produce the view tree and call bind, which checks the children in a fixed order. bind stops at
 * the first missing child and throws a NullPointerException with its resource name; otherwise it
 * passes all of them to the private constructor.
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

public final class EshopLayoutGoodsNavigationItemBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind stores the same object in giftItem.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Same instance as rootView, not a separate child.
   */
  @NonNull
  public final AutoRelativeLayout giftItem;

  @NonNull
  public final AutoRelativeLayout giftItemContent;

  @NonNull
  public final ImageView giftItemGoodsImg;

  @NonNull
  public final AutoRelativeLayout giftItemLabelBottom;

  @NonNull
  public final AutoTextView giftItemLabelTextBottom;

  @NonNull
  public final AutoTextView giftItemLabelTextTop;

  @NonNull
  public final AutoRelativeLayout giftItemTopLabel;

  /**
   * Only bind calls this, after every child lookup returned a view.
   */
  private EshopLayoutGoodsNavigationItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout giftItem, @NonNull AutoRelativeLayout giftItemContent,
      @NonNull ImageView giftItemGoodsImg, @NonNull AutoRelativeLayout giftItemLabelBottom,
      @NonNull AutoTextView giftItemLabelTextBottom, @NonNull AutoTextView giftItemLabelTextTop,
      @NonNull AutoRelativeLayout giftItemTopLabel) {
    this.rootView = rootView;
    this.giftItem = giftItem;
    this.giftItemContent = giftItemContent;
    this.giftItemGoodsImg = giftItemGoodsImg;
    this.giftItemLabelBottom = giftItemLabelBottom;
    this.giftItemLabelTextBottom = giftItemLabelTextBottom;
    this.giftItemLabelTextTop = giftItemLabelTextTop;
    this.giftItemTopLabel = giftItemTopLabel;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  @NonNull
  public static EshopLayoutGoodsNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root, not the parent, is passed to bind; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_item, parent, false);
    // Needs a non-null parent when true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationItemBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the exception code can read the last ID tried.
    int id;
    missingId: {
      // The root is cast, not looked up, since findChildViewById searches only below the root; a
      // root of another type throws ClassCastException here.
      AutoRelativeLayout giftItem = (AutoRelativeLayout) rootView;

      // For example, if gift_item_label_bottom were absent, the lookups for content and goods
      // image would pass, id would be left at gift_item_label_bottom, and that name would appear
      // in the message.
      id = R.id.gift_item_content;
      AutoRelativeLayout giftItemContent = ViewBindings.findChildViewById(rootView, id);
      if (giftItemContent == null) {
        break missingId;
      }

      id = R.id.gift_item_goods_img;
      ImageView giftItemGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (giftItemGoodsImg == null) {
        break missingId;
      }

      id = R.id.gift_item_label_bottom;
      AutoRelativeLayout giftItemLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLabelBottom == null) {
        break missingId;
      }

      id = R.id.gift_item_label_text_bottom;
      AutoTextView giftItemLabelTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLabelTextBottom == null) {
        break missingId;
      }

      id = R.id.gift_item_label_text_top;
      AutoTextView giftItemLabelTextTop = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLabelTextTop == null) {
        break missingId;
      }

      id = R.id.gift_item_top_label;
      AutoRelativeLayout giftItemTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftItemTopLabel == null) {
        break missingId;
      }

      return new EshopLayoutGoodsNavigationItemBinding((AutoRelativeLayout) rootView, giftItem,
          giftItemContent, giftItemGoodsImg, giftItemLabelBottom, giftItemLabelTextBottom,
          giftItemLabelTextTop, giftItemTopLabel);
    }
    // Resolves the failing ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
