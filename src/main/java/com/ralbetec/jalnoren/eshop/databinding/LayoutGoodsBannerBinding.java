/*
 * Binds layout_goods_banner: an AutoRelativeLayout root with a ViewPager for banner images, a
 * LinearLayout for the indicator, a split-line view and a HeaderView. inflate creates the view
 * tree and passes its root to bind. bind resolves the four children by id and only then calls the
 * private constructor, so every field of a returned binding is non-null. A missing child makes
 * bind throw NullPointerException with that child's resource name.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.HeaderView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutGoodsBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ViewPager bannerImage;

  @NonNull
  public final LinearLayout bannerIndicator;

  @NonNull
  public final View bannerSplitLine;

  @NonNull
  public final HeaderView headerView;

  /**
   * Private; reached only from bind once all four views are found, and stores the references
   * unchanged.
   */
  private LayoutGoodsBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewPager bannerImage, @NonNull LinearLayout bannerIndicator,
      @NonNull View bannerSplitLine, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerIndicator = bannerIndicator;
    this.bannerSplitLine = bannerSplitLine;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the banner root; parent, when given, only
    // supplies layout params until the explicit addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_goods_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is reassigned before each lookup so that a break leaves the id of the failing view. With
    // banner_split_line absent, the image and indicator are found, and the message names
    // banner_split_line.
    missingId: {
      id = R.id.banner_image;
      ViewPager bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      LinearLayout bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_split_line;
      View bannerSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (bannerSplitLine == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      return new LayoutGoodsBannerBinding((AutoRelativeLayout) rootView, bannerImage,
          bannerIndicator, bannerSplitLine, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
