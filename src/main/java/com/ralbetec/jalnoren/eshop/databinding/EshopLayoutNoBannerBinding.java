/*
 * Binds the no-banner layout, exposing its root, a header view and a background image as typed
 * fields. inflate builds the view tree and passes it to bind, which requires both children and
 * throws with the name of the first one missing. Fields are final, so a binding stays tied to one
 * inflated tree.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.HeaderView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopLayoutNoBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * bind only checks that a view with the ID header_view exists below the root and can be assigned
   * to HeaderView; it makes no other call on it.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView noBannerBg;

  private EshopLayoutNoBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull HeaderView headerView, @NonNull ImageView noBannerBg) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.noBannerBg = noBannerBg;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutNoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutNoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.eshop_layout_no_banner, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutNoBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID so the error can name it.
    int id;
    missingId: {
      // header_view is checked before no_banner_bg, so if both are absent the error names
      // header_view.
      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.no_banner_bg;
      ImageView noBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (noBannerBg == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new EshopLayoutNoBannerBinding((AutoRelativeLayout) rootView, headerView, noBannerBg);
    }
    // Converts the failed ID held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
