/*
 * Binds the shop detail layout to a holder of its AutoRelativeLayout root and required children,
 * including a nested side bar binding. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first missing id; only when all are found does it build the
 * holder. The same bind is also applied to a view found inside the main shop layout, so its root
 * need not come from this class's inflate.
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
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class EshopActivityDetailBinding implements ViewBinding {
  /**
   * Actual root of the binding, returned by getRoot; it is the same object as the public root
   * field.
   */
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EshopDetailLayoutSidebarBinding layoutSideBar;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  @NonNull
  public final AutoRelativeLayout root;

  /**
   * Despite its name this is a child found by id rootView, not the binding's root.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final View viewSpan;

  private EshopActivityDetailBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull EshopDetailLayoutSidebarBinding layoutSideBar, @NonNull AutoLinearLayout llContent,
      @NonNull AutoRelativeLayout rlFullScreenView, @NonNull AutoRelativeLayout rlLeft,
      @NonNull AutoRelativeLayout root, @NonNull AutoRelativeLayout rootView,
      @NonNull RecyclerView rv, @NonNull View viewShadow, @NonNull View viewSpan) {
    this.rootLayout = rootLayout;
    this.bottomView = bottomView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutSideBar = layoutSideBar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.root = root;
    this.rootView = rootView;
    this.rv = rv;
    this.viewShadow = viewShadow;
    this.viewSpan = viewSpan;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EshopActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the layout's own root even when a parent is
    // given; attaching, if asked, follows explicitly.
    View root = inflater.inflate(R.layout.eshop_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopActivityDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    // Order matters for errors: with ivBg missing, bottomView passes, id is set to R.id.ivBg, the
    // break fires and ivClose and later ids are never checked.
    missingId: {
      id = R.id.bottomView;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_side_bar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      // The side bar's own bind runs immediately, so anything it throws ends this method before
      // llContent is looked up.
      EshopDetailLayoutSidebarBinding binding_layoutSideBar = EshopDetailLayoutSidebarBinding.bind(layoutSideBar);

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlFullScreenView;
      AutoRelativeLayout rlFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreenView == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      AutoRelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because the child search skips the root itself; a
      // non-AutoRelativeLayout root throws ClassCastException here, before the rootView id is
      // checked.
      AutoRelativeLayout root = (AutoRelativeLayout) rootView;

      id = R.id.rootView;
      // Named rootView_ because rootView is already the parameter holding the outer root; this is
      // the inner child with id rootView.
      AutoRelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.viewSpan;
      View viewSpan = ViewBindings.findChildViewById(rootView, id);
      if (viewSpan == null) {
        break missingId;
      }

      // The outer root fills both rootLayout and root, while rootView_ becomes the public rootView
      // field.
      return new EshopActivityDetailBinding((AutoRelativeLayout) rootView, bottomView, ivBg, ivClose,
          binding_layoutSideBar, llContent, rlFullScreenView, rlLeft, root, rootView_, rv,
          viewShadow, viewSpan);
    }
    // getResourceName turns the numeric id left by the break into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
