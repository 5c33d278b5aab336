/*
 * Gives typed access to the five child views of the eshop_layout_goods_navigation layout, rooted
 * at an AutoRelativeLayout. Inflation goes through bind, which looks up the two arrow images, the
 * ViewPager, the HeaderView and the tab view by ID, in that order. It constructs the binding only
 * when every lookup succeeds; otherwise it throws a NullPointerException naming the first missing
 * ID.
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
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationTabView;
import com.ralbetec.jalnoren.eshop.page.shop.view.HeaderView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutGoodsNavigationBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView giftListToLeft;

  @NonNull
  public final ImageView giftListToRight;

  @NonNull
  public final ViewPager giftListVp;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final GoodsNavigationTabView tabview;

  /**
   * Private; instances come only from bind once all five views were found.
   */
  private EshopLayoutGoodsNavigationBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView giftListToLeft, @NonNull ImageView giftListToRight,
      @NonNull ViewPager giftListVp, @NonNull HeaderView headerView,
      @NonNull GoodsNavigationTabView tabview) {
    this.rootView = rootView;
    this.giftListToLeft = giftListToLeft;
    this.giftListToRight = giftListToRight;
    this.giftListVp = giftListVp;
    this.headerView = headerView;
    this.tabview = tabview;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static EshopLayoutGoodsNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so bind gets the layout root, not the parent; the parent, if
    // given, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so it still holds the failing ID after a break.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id at the view that was not found.
      id = R.id.gift_list_to_left;
      ImageView giftListToLeft = ViewBindings.findChildViewById(rootView, id);
      if (giftListToLeft == null) {
        break missingId;
      }

      id = R.id.gift_list_to_right;
      ImageView giftListToRight = ViewBindings.findChildViewById(rootView, id);
      if (giftListToRight == null) {
        break missingId;
      }

      id = R.id.gift_list_vp;
      ViewPager giftListVp = ViewBindings.findChildViewById(rootView, id);
      if (giftListVp == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tabview;
      GoodsNavigationTabView tabview = ViewBindings.findChildViewById(rootView, id);
      if (tabview == null) {
        break missingId;
      }

      // Casting the root to AutoRelativeLayout throws ClassCastException if the layout root is
      // another type.
      return new EshopLayoutGoodsNavigationBinding((AutoRelativeLayout) rootView, giftListToLeft,
          giftListToRight, giftListVp, headerView, tabview);
    }
    // Builds the message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
