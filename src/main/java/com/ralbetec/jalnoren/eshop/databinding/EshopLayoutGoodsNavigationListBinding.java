/*
 * Binds the eshop_layout_goods_navigation_list layout, an AutoRelativeLayout root with a
 * background image and a RecyclerView, to typed fields. The inflate overloads build the tree and
 * call bind, which looks up the image, then the RecyclerView, and throws a NullPointerException
 * naming the first ID it cannot find.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutGoodsNavigationListBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView giftListBg;

  @NonNull
  public final RecyclerView giftRv;

  private EshopLayoutGoodsNavigationListBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView giftListBg, @NonNull RecyclerView giftRv) {
    this.rootView = rootView;
    this.giftListBg = giftListBg;
    this.giftRv = giftRv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutGoodsNavigationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; a true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutGoodsNavigationListBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the exception below can name it after a break.
    int id;
    missingId: {
      id = R.id.gift_list_bg;
      ImageView giftListBg = ViewBindings.findChildViewById(rootView, id);
      if (giftListBg == null) {
        break missingId;
      }

      id = R.id.gift_rv;
      RecyclerView giftRv = ViewBindings.findChildViewById(rootView, id);
      if (giftRv == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the root cast throws ClassCastException for a
      // root of another type.
      return new EshopLayoutGoodsNavigationListBinding((AutoRelativeLayout) rootView, giftListBg,
          giftRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
