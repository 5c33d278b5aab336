/*
 * Binds the main shop layout to a holder of its AutoRelativeLayout root, the arrow and background
 * images, the goods list and the other required children. The detail panel is embedded: the view
 * with id eshopDetail is passed to EshopActivityDetailBinding.bind, so the holder carries a full
 * detail binding whose fields point into that subtree. bind stops at the first missing id, whether
 * at this level or inside the detail panel, and throws instead of returning a partial holder.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ShopToTopButton;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopActivityMainBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final AutoRelativeLayout arrowBox;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ShopToTopButton buttonToTop;

  /**
   * Nested binding rooted at the eshopDetail view; its getRoot returns that view, not this
   * layout's root.
   */
  @NonNull
  public final EshopActivityDetailBinding eshopDetail;

  @NonNull
  public final ImageView gesture;

  @NonNull
  public final RecyclerView goodsInfoList;

  private EshopActivityMainBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull ImageView arrow3,
      @NonNull AutoRelativeLayout arrowBox, @NonNull ImageView backgroundImage,
      @NonNull BottomView bottomView, @NonNull ShopToTopButton buttonToTop,
      @NonNull EshopActivityDetailBinding eshopDetail, @NonNull ImageView gesture,
      @NonNull RecyclerView goodsInfoList) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrowBox = arrowBox;
    this.backgroundImage = backgroundImage;
    this.bottomView = bottomView;
    this.buttonToTop = buttonToTop;
    this.eshopDetail = eshopDetail;
    this.gesture = gesture;
    this.goodsInfoList = goodsInfoList;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view handed to bind is always this layout's root and never the
    // parent.
    View root = inflater.inflate(R.layout.eshop_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    // Ids are checked from arrow_1 to goods_info_list; the first null breaks out with id still
    // naming it.
    missingId: {
      id = R.id.arrow_1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow_2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow_3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow_box;
      AutoRelativeLayout arrowBox = ViewBindings.findChildViewById(rootView, id);
      if (arrowBox == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_to_top;
      ShopToTopButton buttonToTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonToTop == null) {
        break missingId;
      }

      id = R.id.eshopDetail;
      // Looked up as a plain View; EshopActivityDetailBinding.bind casts it to AutoRelativeLayout
      // and checks its children.
      View eshopDetail = ViewBindings.findChildViewById(rootView, id);
      if (eshopDetail == null) {
        break missingId;
      }
      // The detail bind searches only inside this view, and it runs before gesture and
      // goods_info_list are looked up, so a view missing in the detail panel throws from there
      // with the inner id's name.
      EshopActivityDetailBinding binding_eshopDetail = EshopActivityDetailBinding.bind(eshopDetail);

      id = R.id.gesture;
      ImageView gesture = ViewBindings.findChildViewById(rootView, id);
      if (gesture == null) {
        break missingId;
      }

      id = R.id.goods_info_list;
      RecyclerView goodsInfoList = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfoList == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new EshopActivityMainBinding((AutoRelativeLayout) rootView, arrow1, arrow2, arrow3,
          arrowBox, backgroundImage, bottomView, buttonToTop, binding_eshopDetail, gesture,
          goodsInfoList);
    }
    // Only reached via a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
